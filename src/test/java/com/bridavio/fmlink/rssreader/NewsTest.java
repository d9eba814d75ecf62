/*
 * Opens the news tab from the launch flow and checks the RSS list screen: its rows as the feed
 * first gives them, a refresh that reloads the list from RssDatabase, and a tap that opens an
 * item's link. A second test points the feed URL at a page that cannot be read and checks that a
 * refresh still shows the stored items. Refreshes are awaited by waiting for the list adapter
 * object to be replaced.
 */
package com.bridavio.fmlink.rssreader;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.bridavio.RadioXMLPull.model.Config;
import com.bridavio.fmlink.R;
import com.bridavio.fmlink.Screens;
import com.bridavio.fmlink.rssreader.data.RSSItem;
import com.bridavio.fmlink.rssreader.data.RssDatabase;
import com.bridavio.fmlink.rssreader.ui.RSSListActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {

	/** Each row's title, or the texts of the row with that title. */
	private static List<String> shown(RSSListActivity news, String title) {
		List<String> titles = new ArrayList<String>();
		ListAdapter adapter = news.getListAdapter();
		// Each row is inflated fresh, with no view to recycle, so its texts are read as the
		// adapter binds them.
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, news.getListView());
			String rowTitle = ((TextView) row.findViewById(R.id.txtTitle)).getText().toString();
			// With a null title no row matches, so the method returns every title. For example,
			// shown(news, null) gives the three titles.
			if (rowTitle.equals(title)) {
				return Collections.singletonList(Screens.texts(row));
			}
			titles.add(rowTitle);
		}
		return titles;
	}

	@Test
	public void showsTheFeedRefreshesItThroughTheDatabaseAndOpensAnItem() throws Exception {
		RSSListActivity news = (RSSListActivity) Screens.start(Screens.tab(Screens.launch(), "news"));
		assertEquals("[Concierto de invierno, Feliz año nuevo, Nueva programacion]", shown(news, null).toString());
		String row = "[Feliz año nuevo on Thu, 10 Dec 2026 08:00:00 GMT Programa especial de fin de año.]";
		assertEquals(row, shown(news, "Feliz año nuevo").toString());

		ListAdapter before = news.getListAdapter();
		news.findViewById(R.id.refreshing).performClick();
		Screens.waitUntil(() -> news.getListAdapter() != before);
		// The old adapter still holds 3 rows after the new one has been set.
		assertEquals(3, before.getCount()); // the list on screen is left alone while the refresh runs
		// read back from the database, in its order
		assertEquals("[Nueva programacion, Feliz año nuevo, Concierto de invierno]", shown(news, null).toString());
		assertEquals(row, shown(news, "Feliz año nuevo").toString());
		// A new RssDatabase on the activity reads the same stored rows that the refreshed list
		// shows.
		List<RSSItem> stored = new RssDatabase(news).getAllRssItem();
		assertEquals(3, stored.size());
		assertEquals("http://radio-host.example/img/news3.png", stored.get(0).imagelink);

		// In the refreshed order, position 1 is "Feliz año nuevo", whose link is the one expected
		// below.
		shadowOf(news.getListView()).performItemClick(1);
		Intent open = shadowOf(news).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals("http://radio-host.example/news/nuevo", open.getDataString());
	}

	@Test
	public void refreshThatCannotReadTheFeedKeepsTheStoredNews() throws Exception {
		RSSListActivity news = (RSSListActivity) Screens.start(Screens.tab(Screens.launch(), "news"));
		// Set after the screen is built and before the click, so only the refresh tries this URL.
		Config.getRadio().setRSSURL("http://radio-host.example/news/gone.xml");
		ListAdapter before = news.getListAdapter();
		news.findViewById(R.id.refreshing).performClick();
		Screens.waitUntil(() -> news.getListAdapter() != before);
		// This is the same database order as the first test's refresh, so the rows come from
		// storage and not from the feed.
		assertEquals("[Nueva programacion, Feliz año nuevo, Concierto de invierno]", shown(news, null).toString());
		assertEquals(3, new RssDatabase(news).getAllRssItem().size());
	}

}
