/*
 * Collects RSS items from SAX events into the caller's list, which it appends to and never clears.
 * Text is buffered between tags, and an item is added only at its closing tag, so a feed that ends
 * inside an item leaves that item out.
 */
package com.bridavio.radioconinfo.rssreader.xmlparser;

import com.bridavio.fmlink.rssreader.data.RSSItem;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler for an RSS 2.0 feed: appends one RSSItem per item element to the given list.
 */
public class RSSParser extends DefaultHandler {

	private final ArrayList<RSSItem> items;
	private RSSItem current = null;
	private final StringBuilder text = new StringBuilder();

	public RSSParser(ArrayList<RSSItem> items) {
		this.items = items;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		// Each opening tag clears the buffer, so a field gets only the text since its own start,
		// even when that text arrives in several characters calls.
		text.setLength(0);
		if (qName.equals("item")) {
			current = new RSSItem();
		} else if (current != null && qName.equals("enclosure")) {
			current.imagelink = attributes.getValue("url");
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		text.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		// Elements outside any item, such as the channel's own title, are ignored.
		if (current == null) {
			return;
		}
		String value = text.toString().trim();
		if (qName.equals("item")) {
			items.add(current);
			current = null;
		} else if (qName.equals("title")) {
			current.title = value;
		} else if (qName.equals("pubDate")) {
			current.date = value;
		} else if (qName.equals("link")) {
			current.link = value;
		} else if (qName.equals("description")) {
			current.description = value;
		}
	}

}
