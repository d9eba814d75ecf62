/*
 * Round-trips RSSItem rows through RssDatabase. Items without an id are inserted, and inserts b,
 * c, a read back as c, b, a. Updating a stored item keeps its id, and deleteEntry removes a row by
 * id.
 */
package com.bridavio.fmlink.rssreader;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import com.bridavio.fmlink.rssreader.data.RSSItem;
import com.bridavio.fmlink.rssreader.data.RssDatabase;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RssDatabaseTest {

	private static RSSItem item(String title) {
		RSSItem item = new RSSItem();
		item.title = title;
		item.link = "http://radio-host.example/" + title;
		// A 20 by 10 bitmap whose width is read back later, showing that the image survives
		// storage.
		item.bitmap = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
		return item;
	}

	@Test
	public void insertsNewItemsUpdatesStoredOnesAndDeletesById() {
		RssDatabase db = new RssDatabase(RuntimeEnvironment.getApplication());
		// Clears any earlier rows so that the counts below are exact.
		db.deleteAllRows();
		db.updateRssItem(item("b"));
		db.updateRssItem(item("c"));
		db.updateRssItem(item("a"));

		ArrayList<RSSItem> stored = db.getAllRssItem();
		assertEquals(3, stored.size());
		assertEquals("c", stored.get(0).title);
		assertEquals("b", stored.get(1).title);
		assertEquals("a", stored.get(2).title);
		assertEquals("http://radio-host.example/a", stored.get(2).link);
		assertEquals(20, stored.get(2).bitmap.getWidth());

		RSSItem first = stored.get(0);
		first.title = "d";
		// first carries the id it got from storage, so this changes that row rather than adding
		// one. After one delete, 2 rows remain, and the first keeps the same id.
		db.updateRssItem(first);
		db.deleteEntry(stored.get(1).id);
		stored = db.getAllRssItem();
		assertEquals(2, stored.size());
		assertEquals("d", stored.get(0).title);
		assertEquals(first.id, stored.get(0).id);
		assertEquals("a", stored.get(1).title);
	}

}
