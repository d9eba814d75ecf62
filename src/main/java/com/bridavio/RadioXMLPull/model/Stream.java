/*
 * Data holder for one stream entry: five strings that start empty rather than null, plus an
 * optional Bitmap.
 */
package com.bridavio.RadioXMLPull.model;

import android.graphics.Bitmap;

public class Stream {
	private String name = "";
	private String streamLogo = "";
	private String xmlStatus = "";
	private String encoding = "";
	private String lastBuildDate = "";
	
	/**
	 * Stays null until setBit is called, so callers of getBit must handle null.
	 */
	private Bitmap bit = null;
	
	/**
	 * Lists the text fields in alphabetical order and leaves out the bitmap.
	 */
	@Override
	public String toString() {
		return "Stream [encoding=" + encoding + ", lastBuildDate=" + lastBuildDate + ", name=" + name
				+ ", streamLogo=" + streamLogo + ", xmlStatus=" + xmlStatus + "]";
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getStreamLogo() {
		return streamLogo;
	}
	public void setStreamLogo(String streamLogo) {
		this.streamLogo = streamLogo;
	}
	public String getXmlStatus() {
		return xmlStatus;
	}
	public void setXmlStatus(String xmlStatus) {
		this.xmlStatus = xmlStatus;
	}
	public String getEncoding() {
		return encoding;
	}
	public void setEncoding(String encoding) {
		this.encoding = encoding;
	}
	public String getLastBuildDate() {
		return lastBuildDate;
	}
	public void setLastBuildDate(String lastBuildDate) {
		this.lastBuildDate = lastBuildDate;
	}
	public Bitmap getBit() {
		return bit;
	}

	public void setBit(Bitmap bit) {
		this.bit = bit;
	}

}
