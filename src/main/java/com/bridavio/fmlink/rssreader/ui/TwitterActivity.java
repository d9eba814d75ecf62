/*
 * Shows the station's recent posts as a list. onCreate starts a background task on the configured
 * posts address, and the task pull-parses that XML into a Twitter collection. onPostExecute then
 * wraps the result in a TweetAdapter on the UI thread. Config must already hold a radio, because
 * onCreate dereferences it.
 */
package com.bridavio.fmlink.rssreader.ui;

import android.app.ListActivity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.bridavio.RadioXMLPull.XMLPull;
import com.bridavio.RadioXMLPull.model.Config;
import com.bridavio.fmlink.R;

import java.io.InputStreamReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Lists the station's last posts, read from the config's twitter-xml-last-posts address.
 */
public class TwitterActivity extends ListActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.twit_list);
		new RetrieveTweets().execute(Config.getRadio().getTwitterxmllastposts());
	}

	/**
	 * Reads <statuses><status><created_at/><text/></status>...</statuses> off the UI thread.
	 */
	private class RetrieveTweets extends AsyncTask<String, Void, Twitter> {

		@Override
		protected Twitter doInBackground(String... urls) {
			Twitter tweets = new Twitter();
			try {
				XmlPullParser xrp = XmlPullParserFactory.newInstance().newPullParser();
				xrp.setInput(new InputStreamReader(XMLPull.getUrlData(urls[0].trim())));
				String tag = "";
				String date = "";
				String text = "";
				int eventType;
				while ((eventType = xrp.next()) != XmlPullParser.END_DOCUMENT) {
					if (eventType == XmlPullParser.START_TAG) {
						tag = xrp.getName();
					} else if (eventType == XmlPullParser.END_TAG) {
						// A post is added at each closing status tag with the date and text seen
						// last; they are not reset, so a status that lacks one of them takes the
						// previous post's value.
						if (xrp.getName().equals("status")) {
							tweets.add(new Tweet(date, text));
						}
						// Clearing the tag keeps the whitespace between elements from overwriting
						// date or text.
						tag = "";
					} else if (eventType == XmlPullParser.TEXT) {
						if (tag.equals("created_at")) {
							date = xrp.getText();
						} else if (tag.equals("text")) {
							text = xrp.getText();
						}
					}
				}
			} catch (Exception e) {
				// Any failure, from the network or the parser, is only logged, and the posts read
				// up to that point are still returned and shown.
				Log.w("error reading posts", e.toString());
			}
			return tweets;
		}

		@Override
		protected void onPostExecute(Twitter tweets) {
			setListAdapter(new TweetAdapter(TwitterActivity.this, tweets));
		}
	}

}
