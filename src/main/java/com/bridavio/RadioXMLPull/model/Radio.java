/*
 * Holds one station's settings as plain values, each text field starting as an empty string rather
 * than null. allStream keeps the station's streams in the order they were added. getAllStream
 * returns the vector itself rather than a copy, so a caller that edits it changes this radio.
 * setAllStream replaces the vector outright.
 */
package com.bridavio.RadioXMLPull.model;

import java.util.Vector;

public class Radio {
	private String name = "";
	private String banner = "";
	private String bannerlink = "";
	private String facebook = "";
	private String twitter = "";
	/**
	 * Address of an XML list of the station's recent posts; TwitterActivity trims it and fetches
	 * it as its feed.
	 */
	private String twitterxmllastposts = "";
	private String email = "";
	private String web = "";
	private String RSSURL = "";
	private String lastBuildDate = "";

	/**
	 * Starts as an empty vector, so getAllStream gives a list rather than null until setAllStream
	 * replaces it.
	 */
	private Vector<Stream> allStream = new Vector<Stream>();

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getBanner() {
		return banner;
	}
	public void setBanner(String banner) {
		this.banner = banner;
	}
	public String getBannerlink() {
		return bannerlink;
	}
	public void setBannerlink(String bannerlink) {
		this.bannerlink = bannerlink;
	}
	public String getFacebook() {
		return facebook;
	}
	public void setFacebook(String facebook) {
		this.facebook = facebook;
	}
	public String getTwitter() {
		return twitter;
	}
	public void setTwitter(String twitter) {
		this.twitter = twitter;
	}
	public String getTwitterxmllastposts() {
		return twitterxmllastposts;
	}
	public void setTwitterxmllastposts(String twitterxmllastposts) {
		this.twitterxmllastposts = twitterxmllastposts;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public void setWeb(String web) {
		this.web = web;
	}
	public String getRSSURL() {
		return RSSURL;
	}
	public void setRSSURL(String RSSURL) {
		this.RSSURL = RSSURL;
	}
	public void setLastBuildDate(String lastBuildDate) {
		this.lastBuildDate = lastBuildDate;
	}
	public Vector<Stream> getAllStream() {
		return allStream;
	}
	public void setAllStream(Vector<Stream> allStream) {
		this.allStream = allStream;
	}

}
