/*
 * Stores RSS items in one SQLite table, one row per item, with the item's picture kept as a JPEG
 * blob. The constructor opens a writable database through the inner helper, which creates the
 * table on first open, and every method then uses that one handle. updateRssItem writes an item's
 * text and compressed bitmap, inserting or updating by its id. getAllRssItem reads every row back
 * and decodes each blob into a bitmap no larger than about 150 pixels on a side.
 */
package com.bridavio.fmlink.rssreader.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class RssDatabase {

	/**
	 * Database file name given to the helper.
	 */
	private static final String DB_NAME = "RssItem";

	/**
	 * With version 1, the helper only ever runs onCreate, on the first open.
	 */
	private static final int DB_VERSION = 1;
	public static final String TABLE_QUESTION = "rssitem";

	MyDatabaseHelper dbOpenHelper;
	SQLiteDatabase db;

	/**
	 * Opens the database at construction, so the first call can create the table on the caller's
	 * thread.
	 */
	public RssDatabase(Context con) {
		dbOpenHelper = new MyDatabaseHelper(con);
		db = dbOpenHelper.getWritableDatabase();
	}

	/**
	 * No where clause, so every row goes; with autoincrement, later inserts still get new ids
	 * rather than reusing old ones.
	 */
	public void deleteAllRows() {
		db.delete(TABLE_QUESTION, null, null);
	}

	public void deleteEntry(int rowID) {
		db.delete(TABLE_QUESTION, "ID = " + rowID, null);

		Log.d("data is deleted from  database ", "data is deleted " + rowID);

	}

	public ArrayList<RSSItem> getAllRssItem() {

		ArrayList<RSSItem> set = new ArrayList<RSSItem>();

		// All seven column names travel as one string, and SQLite splits them itself; cursor
		// indexes 0 to 6 follow this order. Rows come back sorted by title descending, not in feed
		// order.
		Cursor cursor = db.query(TABLE_QUESTION, new String[] { " ID, title, date, link, description,photo,imageLink" }, null,
				null, null, null, "title desc");

		// An empty table skips the loop and returns an empty list.
		if (cursor.moveToFirst()) {
			do {
				RSSItem q = new RSSItem();
				q.id = cursor.getInt(0);
				Log.w("rssItem ID: ", q.id + "");
				q.title = cursor.getString(1);
				q.date = cursor.getString(2);
				q.link = cursor.getString(3);
				q.description = cursor.getString(4);
				q.bitmap = decodeScaled(cursor.getBlob(5));
				q.imagelink = cursor.getString(6);

				set.add(q);
			} while (cursor.moveToNext());
		}
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		return set;
	}
	
	
	/**
	 * Quality 70 is lossy, so each save of an already decoded picture compresses it again.
	 */
	private byte[] saveAsJpeg(Bitmap bitmap) {

		ByteArrayOutputStream jpegByteArrayOutputStream = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 70, jpegByteArrayOutputStream);

		return jpegByteArrayOutputStream.toByteArray();
	}

	/**
	 * The first pass reads only the dimensions; the second decodes with a sample size. For a
	 * 600x300 picture, the wider branch gives 150x75, and the sample size is 600 / 150 = 4. A
	 * 300x600 picture gives 75x150, and the sample size is 300 / 75 = 4.
	 */
	private Bitmap decodeScaled(byte[] data) {
		int wid = 150;
		int hight = 150;
		Bitmap bm = null;
		BitmapFactory.Options options = null;
		int length = data.length;

		try {
			// An empty blob skips decoding and returns null.
			if (length > 0) {
				options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;

				bm = BitmapFactory.decodeByteArray(data, 0, data.length,
						options);

				int width_tmp = options.outWidth;
				int height_tmp = options.outHeight;

				if (width_tmp > height_tmp) {
					wid = 150;
					hight = wid * height_tmp / width_tmp;
				} else {
					hight = 150;
					wid = hight * width_tmp / height_tmp;
				}

				options.inJustDecodeBounds = false;
				options.inSampleSize =  width_tmp / wid;
				bm = BitmapFactory.decodeByteArray(data, 0, data.length,
						options);

				return bm;
			}

		} catch (Exception e) {

		}

		return null;
	}

	/**
	 * Inserts when id is -1, giving q the new row's id, otherwise updates the row with that id;
	 * every column is rewritten each time.
	 */
	public void updateRssItem(RSSItem q) {

		ContentValues cv = new ContentValues();
		cv.put("title", q.title);
		cv.put("date", q.date);
		cv.put("link", q.link);
		cv.put("description", q.description);
		
		cv.put("photo", saveAsJpeg(q.bitmap));
		
		cv.put("imageLink", q.imagelink);

		// The id acts as the switch: -1 means not yet stored.
		if (q.id != -1) {
			db.update(TABLE_QUESTION, cv, "ID = " + q.id, null);
			Log.d("data is updaetd to database ", "data is updated" + q.id);
		} else {

			// insertOrThrow throws on failure instead of returning -1, so q.id gets a real row id
			// or the call fails.
			long pr = db.insertOrThrow(TABLE_QUESTION, null, cv);
			q.id = (int) pr;

			Log.d("long printing", pr + "");

			Log.d("data is added to database ", "data is added");
		}
	}

	public class MyDatabaseHelper extends SQLiteOpenHelper {

		/**
		 * The autoincrement ID column is the key that update and delete match on.
		 */
		private static final String CREATE_TABLE_Question = "create table "
				+ TABLE_QUESTION + " ( " + "ID"
				+ " integer primary key autoincrement, " + "title" + " TEXT,  "
				+ "date" + " TEXT , " + "link" + " TEXT, " + "description"
				+ " TEXT, " + "photo" + " BLOB, " + "imageLink" + " TEXT )";

		public MyDatabaseHelper(Context context) {
			super(context, RssDatabase.DB_NAME, null, RssDatabase.DB_VERSION);

		}

		@Override
		public void onCreate(SQLiteDatabase sqLiteDatabase) {

			sqLiteDatabase.execSQL(CREATE_TABLE_Question);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		
		}
	}
}
