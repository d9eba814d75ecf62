/*
 * Holds the status fields of one stream server as strings, each empty by default, and builds a
 * playback URL from the address, port, mount and server type.
 */
package com.bridavio.RadioXMLPull.model;

public class StreamDetails  {

	private String genre = "";
	private String url = "";
	private String title = "";
	private String currentsong = "";
	private String bitrate = "";
	private String ipaddress = "";
	private String mount = "";
	private String baseURL = "";

	private String port = "";
	private String servertype = "";
	
	
	
	public String getBaseURL() {
		return baseURL;
	}

	public void setBaseURL(String baseURL) {
		this.baseURL = baseURL;
	}

	public String getMount() {
		return mount;
	}

	public void setMount(String mount) {
		this.mount = mount;
	}


	public String getStreamURL() {
		String s = null;
		if(this.getServertype().equalsIgnoreCase("IceCast")){
			s = "http://" + this.getIpaddress().trim() + ":" + this.getPort().trim() + "/" + this.getMount();
			
		}else{
			s = "http://" + this.getIpaddress().trim() + ":" + this.getPort().trim();
			
		}
		
		
		return s;
	}

	public boolean isValidURL(){
		boolean status = false;
		
		if (this.getIpaddress().trim().length()  > 6){
			status = true;
		}

		return status;
	}

	/**
	 * Leaves out mount and baseURL.
	 */
	@Override
	public String toString() {
		return "StreamDetails [bitrate=" + bitrate + ", currentsong="
				+ currentsong + ", genre=" + genre + ", ipaddress=" + ipaddress
				+ ", port=" + port + ", servertype=" + servertype + ", title="
				+ title + ", url=" + url + "]";
	}

	public String getGenre() {
		return genre;
	}

	public void setGenre(String genre) {
		this.genre = genre;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCurrentsong() {
		return currentsong;
	}

	public void setCurrentsong(String currentsong) {
		this.currentsong = currentsong;
	}

	public String getBitrate() {
		return bitrate;
	}

	public void setBitrate(String bitrate) {
		this.bitrate = bitrate;
	}

	public String getIpaddress() {
		return ipaddress;
	}

	public void setIpaddress(String ipaddress) {
		this.ipaddress = ipaddress;
	}

	public String getPort() {
		return port;
	}

	public void setPort(String port) {
		this.port = port;
	}

	public String getServertype() {
		return servertype;
	}

	public void setServertype(String servertype) {
		this.servertype = servertype;
	}

}
