/*
 * Downloads an XML document by HTTP GET and walks it event by event with a pull parser, copying
 * attributes into the model. A config start tag gives Config its version and host, a radio start
 * tag builds a Radio, and each stream start tag builds a Stream that is appended to one local
 * Vector. When streams closes, that Vector is attached to the current Radio, and when radio
 * closes, the Radio is handed to Config, so radio must open before streams. Parse and I/O failures
 * return false; otherwise the method returns true.
 */
package com.bridavio.RadioXMLPull;

import android.content.Context;
import android.util.Log;

import com.bridavio.RadioXMLPull.model.Config;
import com.bridavio.RadioXMLPull.model.Radio;
import com.bridavio.RadioXMLPull.model.Stream;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Vector;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class XMLPull {

	public static boolean XMLparse(Context con, final String url) {
		boolean passTag = true;

		try {
			// get a new instance of a pull parser
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();

			factory.setNamespaceAware(true);

			// get a new pull parser
			XmlPullParser xrp = factory.newPullParser();

			try {
				// The HTTP request runs here on the calling thread, and the body is read through
				// an InputStreamReader with the platform default charset.
				xrp.setInput(new InputStreamReader(getUrlData(url)));
			} catch (URISyntaxException e1) {
			}
			int eventType;
			Radio rd = null;
			Vector<Stream> allStream = new Vector<Stream>();
			// The loop reads the current event at the top and advances with next() at the bottom,
			// starting from START_DOCUMENT.
			while ((eventType = xrp.getEventType()) != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.START_TAG) {

					passTag = true;

					String startTag = xrp.getName();

					// Attributes are read by position, not by name, so version must come first and
					// host second; an element with fewer attributes throws
					// IndexOutOfBoundsException, which none of these catches handle.
					if (startTag.equals("config")) {

						Log.d("version ", xrp.getAttributeValue(0));
						Log.d("host ", xrp.getAttributeValue(1));
						Config.setVersion(xrp.getAttributeValue(0));
						Config.setHost(xrp.getAttributeValue(1));
					}

					if (startTag.equals("radio")) {
						Log.w(" radio ", "created");

						Log.d("name ", xrp.getAttributeValue(0));
						Log.d("banner ", xrp.getAttributeValue(1));
						Log.d("bannerlink ", xrp.getAttributeValue(2));
						Log.d("facebook ", xrp.getAttributeValue(3));
						Log.d("twitter ", xrp.getAttributeValue(4));
						Log.d("twitter-xml-last-posts ",
								xrp.getAttributeValue(5));
						Log.d("email ", xrp.getAttributeValue(6));
						Log.d("web ", xrp.getAttributeValue(7));
						Log.d("rss-url ", xrp.getAttributeValue(8));
						Log.d("lastBuildDate ", xrp.getAttributeValue(9));

						// Each radio start tag creates a new Radio; a later radio replaces the
						// reference held in rd.
						rd = new Radio();

						rd.setName(xrp.getAttributeValue(0));
						rd.setBanner(xrp.getAttributeValue(1));
						rd.setBannerlink(xrp.getAttributeValue(2));
						rd.setFacebook(xrp.getAttributeValue(3));
						rd.setTwitter(xrp.getAttributeValue(4));
						rd.setTwitterxmllastposts(xrp.getAttributeValue(5));
						rd.setEmail(xrp.getAttributeValue(6));
						rd.setWeb(xrp.getAttributeValue(7));
						rd.setRSSURL(xrp.getAttributeValue(8));
						rd.setLastBuildDate(xrp.getAttributeValue(9));
					}

					if (startTag.equals("stream")) {
						Log.w(" stream ", "created");

						Log.d("name ", xrp.getAttributeValue(0));
						Log.d("stream-logo ", xrp.getAttributeValue(1));
						Log.d("xml-status ", xrp.getAttributeValue(2));
						Log.d("encoding ", xrp.getAttributeValue(3));
						Log.d("lastBuildDate ", xrp.getAttributeValue(4));

						Stream st = new Stream();
						st.setName(xrp.getAttributeValue(0));
						st.setStreamLogo(xrp.getAttributeValue(1));
						st.setXmlStatus(xrp.getAttributeValue(2));
						st.setEncoding(xrp.getAttributeValue(3));
						st.setLastBuildDate(xrp.getAttributeValue(4));
						
						Log.d("stream objegt is  ",st.toString());

						// One Vector serves the whole document, so streams under every radio
						// element collect in the same list.
						allStream.addElement(st);
					}

				} else if (eventType == XmlPullParser.END_TAG) {
					String EndTag = xrp.getName();
					passTag = false;

					// The same Vector instance is attached, not a copy, so streams added later
					// also show up in this Radio.
					if (EndTag.equals("streams")) {
						rd.setAllStream(allStream);
					}

					if (EndTag.equals("radio")) {
						Config.setRadio(rd);

					}
				} else if (eventType == XmlPullParser.TEXT && passTag) {

					xrp.getText();

				}
				xrp.next();
			}
		} catch (XmlPullParserException e) {
			// Values already passed to Config before the failure stay there.
			return false;
		} catch (IOException e) {
			return false;
		}

		return true;
	}

	/**
	 * Builds a URI (malformed input throws URISyntaxException), sends a GET with a new
	 * DefaultHttpClient and returns the response body stream without checking the status code.
	 */
	public static InputStream getUrlData(String url)
			throws URISyntaxException, ClientProtocolException, IOException {
		DefaultHttpClient client = new DefaultHttpClient();
		HttpGet method = new HttpGet(new URI(url));
		HttpResponse res = client.execute(method);
		return res.getEntity().getContent();
	}

}
