/*
 * Fetches an XML document by HTTP GET and fills one StreamDetails from field elements, each of
 * which names a property in its first attribute and holds the value as text. The name of the last
 * field seen is kept in tagValue, and each text event that follows a start tag is matched
 * case-insensitively against nine property names to pick a setter. Any exception ends parsing
 * early, and the object is returned with whatever was filled so far, so the caller never gets
 * null; properties not found stay empty.
 */
package com.bridavio.RadioXMLPull.model;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URISyntaxException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class StreamParse {

	public static StreamDetails XMLparse(Context con, final String url) {
		boolean passTag = true;
		// Set only by field start tags; other start tags leave it as it was, so text right after a
		// non-field start tag is stored under the last field name.
		String tagValue = "";

		StreamDetails sd = new StreamDetails();
		
		// Set before the fetch, so the base URL is kept even when the request or parsing fails.
		sd.setBaseURL(url);

		try {
			// get a new instance of a pull parser
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();

			factory.setNamespaceAware(true);

			// get a new pull parser
			XmlPullParser xrp = factory.newPullParser();

			try {
				xrp.setInput(new InputStreamReader(getUrlData(url)));
			} catch (URISyntaxException e1) {
				e1.printStackTrace();

			}
			int eventType;
			while ((eventType = xrp.getEventType()) != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.START_TAG) {

					passTag = true;

					String startTag = xrp.getName();

					// the first attribute of a field tag names the value in its text
					if (startTag.equals("field")) {
						tagValue = xrp.getAttributeValue(0);
					}

				} else if (eventType == XmlPullParser.END_TAG) {
					xrp.getName();

					// Blocks text between a closing tag and the next opening tag, such as
					// indentation whitespace, from overwriting a property.
					passTag = false;


				} else if (eventType == XmlPullParser.TEXT && passTag) {

					// For example, <field name="port">8000</field> leaves tagValue as "port", so
					// this text reaches setPort("8000").
					String text = xrp.getText();
					if (tagValue.equalsIgnoreCase("genre")) {
						Log.d("genre is ", text);
						sd.setGenre(text);
					} else if (tagValue.equalsIgnoreCase("mount")) {
						Log.d("mount is ", text);
						sd.setMount(text);
					} else if (tagValue.equalsIgnoreCase("url")) {
						Log.d("url is ", text);
						sd.setUrl(text);
					} else if (tagValue.equalsIgnoreCase("title")) {
						Log.d("title is ", text);
						sd.setTitle(text);
					} else if (tagValue.equalsIgnoreCase("currentsong")) {
						Log.d("currentsong is ", text);
						sd.setCurrentsong(text);
					} else if (tagValue.equalsIgnoreCase("bitrate")) {
						Log.d("bitrate is ", text);
						sd.setBitrate(text);
					} else if (tagValue.equalsIgnoreCase("ipaddress")) {
						Log.d("ipaddress is ", text);
						sd.setIpaddress(text);
					} else if (tagValue.equalsIgnoreCase("port")) {
						Log.d("port is ", text);
						sd.setPort(text);
					} else if (tagValue.equalsIgnoreCase("servertype")) {
						Log.d("servertype is ", text);
						sd.setServertype(text);
					}

				}

				xrp.next();
			}

		} catch (XmlPullParserException e) {
			return sd;

		} catch (IOException e) {
			return sd;
		} catch (Exception e) {
			return sd;
		}

		return sd;
	}

	/**
	 * Same request as in XMLPull: a new client, a GET to the parsed URI, and the body stream
	 * returned whatever the status code is.
	 */
	public static InputStream getUrlData(String url)
			throws URISyntaxException, ClientProtocolException, IOException {
		DefaultHttpClient client = new DefaultHttpClient();
		HttpGet method = new HttpGet(new URI(url));
		HttpResponse res = client.execute(method);
		return res.getEntity().getContent();
	}

}
