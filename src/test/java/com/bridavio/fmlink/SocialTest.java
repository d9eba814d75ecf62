/*
 * Presses the banner, Facebook and Twitter buttons on each of the three tabs and checks what they
 * start. The banner starts a view intent for the station link, Facebook starts WebViewSimple with
 * the page address in its URL extra, and Twitter starts TwitterActivity. The intent from the last
 * tab is then started, to check that the web view loads that address and that the posts list fills
 * from the served XML.
 */
package com.bridavio.fmlink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.bridavio.fmlink.rssreader.ui.TwitterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The banner, Facebook and Twitter buttons of the three tabs, and the screens they open. */
@RunWith(RobolectricTestRunner.class)
public class SocialTest {

	/** Presses the button on the tab's screen and returns what it starts. */
	private static Intent opened(Intent main, String tag, int button) throws Exception {
		// A controller is kept, not just the activity, so the screen can be destroyed once its
		// started intent has been read.
		ActivityController<? extends Activity> screen = Screens.controller(Screens.tab(main, tag));
		screen.get().findViewById(button).performClick();
		Intent started = shadowOf(screen.get()).getNextStartedActivity();
		screen.destroy();
		return started;
	}

	@Test
	public void bannerOpensTheStationsLinkFromEachTab() throws Exception {
		// launch serves the station and runs the splash until MainPlayer is due, so Config holds
		// the links that the buttons read.
		Intent main = Screens.launch();
		for (String tag : new String[] { "player", "news", "contact" }) {
			Intent link = opened(main, tag, R.id.banner);
			assertEquals(tag, Intent.ACTION_VIEW, link.getAction());
			assertEquals(tag, "http://radio-host.example/", link.getDataString());
		}
	}

	@Test
	public void facebookOpensTheStationsPageFromEachTab() throws Exception {
		Intent main = Screens.launch();
		Intent page = null;
		for (String tag : new String[] { "player", "news", "contact" }) {
			page = opened(main, tag, R.id.openFacebook);
			assertEquals(tag, WebViewSimple.class.getName(), page.getComponent().getClassName());
			assertEquals(tag, "http://radio-host.example/facebook", page.getStringExtra("URL"));
		}
		Activity web = Screens.start(page);
		assertEquals("http://radio-host.example/facebook",
				shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
		// WebViewSimple started with no URL extra loads nothing, so its last loaded URL stays
		// null.
		Activity blank = Screens.start(new Intent(web, WebViewSimple.class)); // started with no link
		assertNull(shadowOf((WebView) blank.findViewById(R.id.web_view)).getLastLoadedUrl());
	}

	@Test
	public void twitterListsTheStationsLastPostsFromEachTab() throws Exception {
		Intent main = Screens.launch();
		Intent posts = null;
		for (String tag : new String[] { "player", "news", "contact" }) {
			posts = opened(main, tag, R.id.openTwitter);
			assertEquals(tag, TwitterActivity.class.getName(), posts.getComponent().getClassName());
		}
		TwitterActivity twitter = (TwitterActivity) Screens.start(posts);
		// The posts are fetched by a background task, so the main looper is run until the adapter
		// is set.
		Screens.waitUntil(() -> twitter.getListAdapter() != null);
		ListAdapter adapter = twitter.getListAdapter();
		// The served list holds two statuses; the first row's date view and the second row's text
		// view are checked through the adapter's row views.
		assertEquals(2, adapter.getCount());
		TextView date = (TextView) adapter.getView(0, null, twitter.getListView()).findViewById(R.id.fechaTweet);
		assertEquals("Fri Dec 11 09:30:00 +0000 2026", date.getText().toString());
		TextView text = (TextView) adapter.getView(1, null, twitter.getListView()).findViewById(R.id.descripcionTweet);
		assertEquals("Nueva programacion desde el lunes.", text.getText().toString());
	}

}
