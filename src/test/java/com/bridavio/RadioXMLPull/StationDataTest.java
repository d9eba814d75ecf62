/*
 * Checks the station data as the parsers read it. StreamDetails builds a stream address from its
 * parts, XMLPull fills Config from the station config, StreamParse reads one stream's status, and
 * RSSParser turns SAX events into RSSItems. The config test starts StationServer first, and the
 * feed test calls the handler directly with no network.
 */
package com.bridavio.RadioXMLPull;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bridavio.RadioXMLPull.model.Config;
import com.bridavio.RadioXMLPull.model.Radio;
import com.bridavio.RadioXMLPull.model.StreamDetails;
import com.bridavio.RadioXMLPull.model.StreamParse;
import com.bridavio.fmlink.StationServer;
import com.bridavio.fmlink.rssreader.data.RSSItem;
import com.bridavio.radioconinfo.rssreader.xmlparser.RSSParser;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xml.sax.helpers.AttributesImpl;

/** The station's configuration, stream status and feed, as the parsers read them. */
@RunWith(RobolectricTestRunner.class)
public class StationDataTest {

	@Test
	public void streamUrlDependsOnTheServerTypeAndValidityOnTheAddressLength() {
		StreamDetails sd = new StreamDetails();
		// The padded host and port come back trimmed in the built address.
		sd.setIpaddress(" radio-host.example ");
		sd.setPort("8000 ");
		sd.setMount("live");
		sd.setServertype("icecast");
		assertEquals("http://radio-host.example:8000/live", sd.getStreamURL());
		// With server type ShoutCast the mount is left out, leaving only host and port.
		sd.setServertype("ShoutCast");
		assertEquals("http://radio-host.example:8000", sd.getStreamURL());

		assertTrue(sd.isValidURL());
		sd.setIpaddress(" 1.2.3.4 ");
		assertTrue(sd.isValidURL());
		// As the test name says, validity depends on the address length: the trimmed
		// seven-character address passes and the six-character one fails.
		sd.setIpaddress(" 1.2.34 ");
		assertFalse(sd.isValidURL());
	}

	@Test
	public void configIsReadByPositionAndStatusByFieldName() throws Exception {
		// The host names are pointed at the local machine, so XMLparse reads the file that the
		// local server serves.
		StationServer.start();
		XMLPull.XMLparse(RuntimeEnvironment.getApplication(), "http://stream-config.example/cast/config-fmlink.xml");
		Radio radio = Config.getRadio();
		assertEquals("FM Link", radio.getName());
		assertEquals("http://radio-host.example/img/banner.png", radio.getBanner());
		assertEquals("http://radio-host.example/", radio.getBannerlink());
		assertEquals("http://radio-host.example/facebook", radio.getFacebook());
		assertEquals("http://radio-host.example/twitter", radio.getTwitter());
		assertEquals("http://radio-host.example/cast/lastposts.xml", radio.getTwitterxmllastposts());
		assertEquals("studio@radio-host.example", radio.getEmail());
		assertEquals("http://radio-host.example/news/rss.xml", radio.getRSSURL());
		assertEquals(2, radio.getAllStream().size());
		assertEquals("http://radio-host.example/img/logo2.png", radio.getAllStream().get(1).getStreamLogo());
		assertEquals("http://radio-host.example/cast/status2.xml", radio.getAllStream().get(1).getXmlStatus());

		// The second stream's status address, taken from the config, is fetched and parsed into
		// its details.
		StreamDetails sd = StreamParse.XMLparse(RuntimeEnvironment.getApplication(),
				radio.getAllStream().get(1).getXmlStatus());
		assertEquals("Pop", sd.getGenre());
		assertEquals("Marea Alta - Olas de enero", sd.getCurrentsong());
		assertEquals("64", sd.getBitrate());
		// The stream address is rebuilt from the status's host, port and mount, and the port is
		// kept in the address even when it is 80.
		assertEquals("http://radio-host.example:80/live/dos.aac", sd.getStreamURL());
		assertEquals("http://radio-host.example/cast/status2.xml", sd.getBaseURL());
	}

	@Test
	public void unreachableStatusGivesEmptyDetails() {
		// Nothing listens on port 9, so the fetch fails.
		StreamDetails sd = StreamParse.XMLparse(RuntimeEnvironment.getApplication(), "http://radio-host.example:9/status.xml");
		// A failed fetch still yields details, with an empty current song and an invalid address,
		// and the base address is still recorded.
		assertEquals("", sd.getCurrentsong());
		assertFalse(sd.isValidURL());
		assertEquals("http://radio-host.example:9/status.xml", sd.getBaseURL());
	}

	@Test
	public void feedGivesOneItemPerItemElement() {
		ArrayList<RSSItem> items = new ArrayList<RSSItem>();
		RSSParser parser = new RSSParser(items);
		// The channel and its title come before any item, so they add nothing to the list.
		element(parser, "channel", null);
		element(parser, "title", "Noticias");
		// The title arrives in two characters calls, the second taking 8 chars from offset 1 of
		// its array, which leaves the markers at both ends out, and the buffer joins the two
		// chunks into the full title.
		parser.startElement("", "", "item", new AttributesImpl());
		parser.startElement("", "", "title", new AttributesImpl());
		parser.characters("Feliz a".toCharArray(), 0, 7);
		parser.characters("xño nuevox".toCharArray(), 1, 8);
		parser.endElement("", "", "title");
		element(parser, "link", "http://radio-host.example/news/nuevo");
		element(parser, "pubDate", "Thu, 10 Dec 2026");
		element(parser, "description", "Especial");
		// The enclosure's url comes after another attribute, so it has to be found by name and not
		// by position.
		AttributesImpl enclosure = new AttributesImpl();
		enclosure.addAttribute("", "", "length", "CDATA", "120");
		enclosure.addAttribute("", "", "url", "CDATA", "http://radio-host.example/img/news2.png");
		parser.startElement("", "", "enclosure", enclosure);
		parser.endElement("", "", "enclosure");
		parser.endElement("", "", "item");
		parser.startElement("", "", "item", new AttributesImpl());
		element(parser, "title", "Otra");
		parser.endElement("", "", "item");

		assertEquals(2, items.size());
		RSSItem item = items.get(0);
		assertEquals("Feliz año nuevo", item.title);
		assertEquals("http://radio-host.example/news/nuevo", item.link);
		assertEquals("Thu, 10 Dec 2026", item.date);
		assertEquals("Especial", item.description);
		assertEquals("http://radio-host.example/img/news2.png", item.imagelink);
		assertEquals("Otra", items.get(1).title);
		// The second item has no enclosure, so its imagelink stays null.
		assertNull(items.get(1).imagelink);
	}

	/**
	 * Opens an element and, when text is given, feeds that text in one call and closes the
	 * element. With null text the element stays open, as channel does.
	 */
	private static void element(RSSParser parser, String name, String text) {
		parser.startElement("", "", name, new AttributesImpl());
		if (text != null) {
			parser.characters(text.toCharArray(), 0, text.length());
			parser.endElement("", "", name);
		}
	}

}
