/*
 * Holds a fixed URL string and a static, mutable list of RSSItem objects that any caller can
 * change.
 */
package com.bridavio.RadioXMLPull.model;

import com.bridavio.fmlink.rssreader.data.RSSItem;

import java.util.ArrayList;

public class Constants {

	public static final String URL = "http://radio-host.example/cast/config.xml" ;
	
	public static ArrayList<RSSItem> itemList = new ArrayList<RSSItem>();

}
