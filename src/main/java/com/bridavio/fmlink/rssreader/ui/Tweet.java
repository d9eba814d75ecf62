package com.bridavio.fmlink.rssreader.ui;

/**
 * One of the station's posts: when it was made and what it says.
 */
public class Tweet {

	/**
	 * Kept as the feed's text and never parsed, for example "Fri Dec 11 09:30:00 +0000 2026".
	 */
	private String dateCreated;
	private String text;

	public Tweet(String dateCreated, String text) {
		this.dateCreated = dateCreated;
		this.text = text;
	}

	public String getDateCreated() {
		return dateCreated;
	}

	public String getText() {
		return text;
	}

}
