package com.bridavio.fmlink;

import static org.junit.Assert.assertEquals;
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

/** The Facebook and Twitter buttons of the three tabs, and the screens they open. */
@RunWith(RobolectricTestRunner.class)
public class SocialTest {

	@Test
	public void facebookOpensTheStationsPageFromEachTab() throws Exception {
		Intent main = Screens.launch();
		Intent page = null;
		for (String tag : new String[] { "player", "news", "contact" }) {
			ActivityController<? extends Activity> screen = Screens.controller(Screens.tab(main, tag));
			screen.get().findViewById(R.id.openFacebook).performClick();
			page = shadowOf(screen.get()).getNextStartedActivity();
			assertEquals(tag, WebViewSimple.class.getName(), page.getComponent().getClassName());
			assertEquals(tag, "http://radio-host.example/facebook", page.getStringExtra("URL"));
			screen.destroy();
		}
		Activity web = Screens.start(page);
		assertEquals("http://radio-host.example/facebook",
				shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
	}

	@Test
	public void twitterListsTheStationsLastPostsFromEachTab() throws Exception {
		Intent main = Screens.launch();
		Intent posts = null;
		for (String tag : new String[] { "player", "news", "contact" }) {
			ActivityController<? extends Activity> screen = Screens.controller(Screens.tab(main, tag));
			screen.get().findViewById(R.id.openTwitter).performClick();
			posts = shadowOf(screen.get()).getNextStartedActivity();
			assertEquals(tag, TwitterActivity.class.getName(), posts.getComponent().getClassName());
			screen.destroy();
		}
		TwitterActivity twitter = (TwitterActivity) Screens.start(posts);
		Screens.waitUntil(() -> twitter.getListAdapter() != null);
		ListAdapter adapter = twitter.getListAdapter();
		assertEquals(2, adapter.getCount());
		TextView date = (TextView) adapter.getView(0, null, twitter.getListView()).findViewById(R.id.fechaTweet);
		assertEquals("Fri Dec 11 09:30:00 +0000 2026", date.getText().toString());
		TextView text = (TextView) adapter.getView(1, null, twitter.getListView()).findViewById(R.id.descripcionTweet);
		assertEquals("Nueva programacion desde el lunes.", text.getText().toString());
	}

}
