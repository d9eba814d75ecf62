package com.bridavio.fmlink.rssreader.data;

import android.graphics.Bitmap;

public class RSSItem {

	public RSSItem() {
	}

	/**
	 * An id of -1 marks an item not yet stored; updateRssItem inserts it instead of updating.
	 */
	public int id = -1;
	public String title;
	public String date;
	public String link;
	public String description;
	public String imagelink;

	public Bitmap bitmap = null;

}
