/*
 * Lists RSS items with a thumbnail, title, date and description, and opens an item's link when it
 * is tapped. At start it shows the list held in Constants as it is. The refresh button runs
 * RetrieveRSSFeeds, which parses the configured feed on a background thread, rewrites the stored
 * rows, reads them back and starts one ImageThread per item. Each ImageThread stores its item's
 * downloaded picture and posts dataSet to redraw the list. itemList, rssAdaptor and defaultBitmap
 * are shared between the UI thread and these workers.
 */
package com.bridavio.fmlink.rssreader.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bridavio.RadioXMLPull.ImageDownload;
import com.bridavio.RadioXMLPull.MyUtils;
import com.bridavio.RadioXMLPull.model.Config;
import com.bridavio.RadioXMLPull.model.Constants;
import com.bridavio.fmlink.AlertMessage;
import com.bridavio.fmlink.R;
import com.bridavio.fmlink.SharedPreferencesHelper;
import com.bridavio.fmlink.WebViewSimple;
import com.bridavio.fmlink.rssreader.data.RSSItem;
import com.bridavio.fmlink.rssreader.data.RssDatabase;
import com.bridavio.radioconinfo.rssreader.xmlparser.RSSParser;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class RSSListActivity extends ListActivity {

	// ===========================================================
	// Constants
	// ===========================================================
	public static final String PREFS_NAME = "MyPrefsFile";

	// ===========================================================
	// Fields
	// ===========================================================
	private ArrayList<RSSItem> itemList = null;
	/**
	 * Each refresh builds a new adapter off the UI thread, and onPostExecute installs it.
	 */
	private RSSListAdaptor rssAdaptor = null;
	private Context mCon;

	/**
	 * Set to the row being bound on each getView call.
	 */
	private RSSItem data;
	private SharedPreferences myPrefer;
	private SharedPreferences.Editor editor;
	private ImageView refreshButton;
	private RssDatabase rssDataBase;
	private ImageView facebook;
	private ImageView twitter;
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mainrss);
		defaultBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.square);

		mCon = this;

		LinearLayout banner = (LinearLayout) findViewById(R.id.banner);
		banner.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				try {
					// Any failure here, such as a missing banner link or no app to view it, is
					// swallowed, so the tap simply does nothing.
					Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(
							Config.getRadio().getBannerlink().toString().trim()));
					startActivity(myIntent);
				} catch (Exception e) {

				}

			}
		});

		itemList = new ArrayList<RSSItem>();
		rssDataBase = new RssDatabase(mCon);

		// Replaces the square bitmap decoded above; items without a picture get this icon.
		defaultBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.icon);

		itemList = new ArrayList<RSSItem>();

		myPrefer = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);

		editor = myPrefer.edit();

		// Resets the "flag" preference to false on every start.
		editor.putBoolean("flag", false);
		editor.commit();

		refreshButton = (ImageView) findViewById(R.id.refreshing);

		refreshButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Each tap starts a new task and a new progress dialog.
				new RetrieveRSSFeeds().execute();
			}
		});

		// The value was just committed as false above, so this only logs false.
		Boolean f = myPrefer.getBoolean("flag", false);

		Log.w("flag is :", "" + f);

		
		Log.d("from --> else", "true");

		// The shared list is shown without a network request; only a refresh loads the feed.
		itemList = Constants.itemList;

		rssAdaptor = new RSSListAdaptor(this, R.layout.rssitemview,
				itemList);

		setListAdapter(rssAdaptor);

		Log.d("rss reader :", "updated --all-size - " + itemList.size());

		// get a reference to the ImageView in the layout
		facebook = (ImageView) findViewById(R.id.openFacebook);
		twitter = (ImageView) findViewById(R.id.openTwitter);

		// apply the listener to the buttons

		facebook.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				if (!SharedPreferencesHelper.isOnline(mCon)) {
					AlertMessage.showMessage(mCon, "Error", "No Internet");
				} else {

					// A link must have more than one character before it is opened.
					if (Config.getRadio().getFacebook().length() > 1) {

						Intent i = new Intent(RSSListActivity.this,
								WebViewSimple.class);
						// The page address reaches WebViewSimple through the "URL" extra.
						i.putExtra(
								"URL",
								Config
										.getRadio()
										.getFacebook().toString().trim());
						startActivity(i);

						Toast.makeText(mCon, "Facebook msg", Toast.LENGTH_LONG)
								.show();

					} else {

						AlertMessage.showMessage(mCon, "Error",
								"No facebook link");
					}
				}
			}
		});

		twitter.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (!SharedPreferencesHelper.isOnline(mCon)) {
					AlertMessage.showMessage(mCon, "Error", "No Internet");
				} else {

					if (Config.getRadio().getTwitter().length() > 1) {
					

						Intent i = new Intent(RSSListActivity.this,
								TwitterActivity.class);
						startActivity(i);

						Toast.makeText(mCon, "Twitter msg", Toast.LENGTH_LONG)
								.show();
					} else {
						AlertMessage.showMessage(mCon, "Error",
								"No twitter link");
					}

				}
			}
		});

	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		// The clicked row's item comes from itemList by position, and its link is parsed as the
		// URI to view.
		RSSItem data = itemList.get(position);
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(data.link));
		startActivity(intent);

	}

	/**
	 * Parses the feed at the given address and appends the items into list. Any failure is only
	 * printed, leaving list as filled so far, and gives false.
	 */
	private boolean retrieveRSSFeed(String urlToRssFeed, ArrayList<RSSItem> list) {
		try {
			// setup the url
			URL url = new URL(urlToRssFeed);
			// create the factory
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// create a parser
			SAXParser parser = factory.newSAXParser();
			// create the reader (scanner)
			XMLReader xmlreader = parser.getXMLReader();
			// keep external entities out of the feed, where the parser allows it
			try {
				// A parser that rejects these features throws SAXException, which is ignored, so
				// parsing goes on with its defaults.
				xmlreader.setFeature("http://xml.org/sax/features/external-general-entities", false);
				xmlreader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (SAXException e) {
			}
			// instantiate our handler
			RSSParser theRssHandler = new RSSParser(list);
			// assign our handler
			xmlreader.setContentHandler(theRssHandler);

			// try-with-resources closes the stream even when parsing throws.
			try (InputStream in = url.openStream()) {
				InputSource is = new InputSource(in);
				// ISO-8859-1 maps each byte to one char, so getView can get the original bytes
				// back with getBytes("ISO-8859-1") and decode them as UTF-8.
				is.setEncoding("ISO-8859-1");

				// parse the xml
				xmlreader.parse(is);
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Posted to the UI thread by each ImageThread after it stores a picture; the null check covers
	 * a tap before any adapter exists.
	 */
	private final Runnable dataSet = new Runnable() {
		public void run() {
			
			
			if(rssAdaptor!=null){
			rssAdaptor.notifyDataSetChanged();
			getListView().invalidate();
			}

		}
	};

	/**
	 * Reloads the feed, replaces all stored rows if it was read, reads them back, then starts one
	 * image thread per item.
	 */
	private class RetrieveRSSFeeds extends AsyncTask<Void, Void, Void> {

		private ProgressDialog progress = null;

		@Override
		protected Void doInBackground(Void... params) {

			// A new list, so the one the current adapter shows is not touched from this thread.
			itemList = new ArrayList<RSSItem>();

			// A feed that could not be read keeps the stored rows, which are read back below.
			if (retrieveRSSFeed(
					Config.getRadio().getRSSURL(),
					itemList)) {

				// The rows are cleared only after a successful parse, and the parsed items, all
				// with id -1, are inserted as new rows.
				rssDataBase.deleteAllRows();

				Log.d("Now Total item -->", itemList.size() + "");
				for (int i = 0; i < itemList.size(); i++) {

					if (itemList.get(i).bitmap == null) {
						// Stored rows need a bitmap, since updateRssItem compresses it.
						itemList.get(i).bitmap = defaultBitmap;
						Log.println(1, "Null found---------", "for loop");
					}

					rssDataBase.updateRssItem(itemList.get(i));
				}
			}

			// The list is rebuilt from the database, so the items carry row ids and decoded
			// bitmaps, sorted by title descending.
			itemList.clear();

			itemList = rssDataBase.getAllRssItem();

			// The threads start here, before onPostExecute installs the adapter, and they read
			// this same itemList.
			downloadImage();

			Log.d("Thread is running", "Updating");

			// The adapter is only built here; the list view gets it on the UI thread in
			// onPostExecute.
			rssAdaptor = new RSSListAdaptor(RSSListActivity.this,
					R.layout.rssitemview, itemList);

			return null;
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onPreExecute() {
			// Create a progress dialog
			progress = ProgressDialog.show(RSSListActivity.this, null,
					"Loading RSS Feeds...");
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(Void result) {

			setListAdapter(rssAdaptor);

			progress.dismiss();
			super.onPostExecute(result);
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
		}

	}

	/**
	 * Threads are named t0, t1 and so on, one per current item. Each starts itself and is never
	 * joined.
	 */
	private void downloadImage() {
		Log.w("item size : ", itemList.size() + "");

		for (int i = 0; i < itemList.size(); i++) {
			@SuppressWarnings("unused")
			ImageThread myimage = new ImageThread("t" + i, i);

		}
	}

	private class ImageThread implements Runnable {

		Thread t;
		int pos;

		public ImageThread(String name, int pos) {
			t = new Thread(this, name);
			// pos is set before start, so run always sees its own index.
			this.pos = pos;
			t.start();

		}

		public void run() {

			try {

				try {
					Log.w(" original size of bit ", "testing in try ");
					Bitmap bit = null;

					// Only items that already have a bitmap are refreshed; a row whose blob did
					// not decode is skipped.
					if (itemList.get(pos).bitmap != null) {

						RSSItem res = itemList.get(pos);

						Log.w(" original size of bit ", "testing ");

						try {
							// A null result makes getWidth throw NullPointerException, which falls
							// back to defaultBitmap, as any other exception does.
							bit = ImageDownload.DownloadImage(res.imagelink, 1);

							Log.w(" original size of bit ", bit.getWidth()
									+ "," + bit.getHeight());
							bit = MyUtils.rescaledBitmap(bit, 70, 70, true);

						} catch (NullPointerException e) {
							bit = defaultBitmap;

						} catch (Exception e) {
							bit = defaultBitmap;
						}

						itemList.get(pos).bitmap = bit;

						// The item already has its row id, so this updates its row rather than
						// inserting a new one.
						rssDataBase.updateRssItem(itemList.get(pos));
						
						runOnUiThread(dataSet);

						// Asks for a collection after each image, since many threads each hold a
						// bitmap.
						System.gc();
					}

				} catch (IndexOutOfBoundsException e) {
					// A later refresh has replaced the list under this thread.
				}// end of try
			} catch (OutOfMemoryError e) {
				System.gc();

			}

		}

	}// end of ImageThread

	/**
	 * Holds the given list by reference, so changes to that list show after notifyDataSetChanged.
	 */
	private class RSSListAdaptor extends ArrayAdapter<RSSItem> {

		// ===========================================================
		// Fields
		// ===========================================================
		private List<RSSItem> objects = null;

		// ===========================================================
		// Constructors
		// ===========================================================
		public RSSListAdaptor(Context context, int textviewid,
				List<RSSItem> objects) {

			super(context, textviewid, objects);
			this.objects = objects;

		}

		@Override
		public int getCount() {
			// A null list counts as empty.
			return ((null != objects) ? objects.size() : 0);
		}

		@Override
		public long getItemId(int position) {
			// The row position serves as the id.
			return position;
		}

		@Override
		public RSSItem getItem(int position) {
			return ((null != objects) ? objects.get(position) : null);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;

			if (view == null) {
				LayoutInflater vi = (LayoutInflater) RSSListActivity.this
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				// No view holder is kept, so each bind looks up its child views again.
				view = vi.inflate(R.layout.rssitemview, null);

			}

			data = objects.get(position);

			if (data != null) {

				TextView title = (TextView) view.findViewById(R.id.txtTitle);
				TextView date = (TextView) view.findViewById(R.id.txtDate);
				TextView description = (TextView) view
						.findViewById(R.id.txtDescription);

				ImageView icon = (ImageView) view.findViewById(R.id.image);

				DisplayMetrics metrics = new DisplayMetrics();

				getWindowManager().getDefaultDisplay().getMetrics(metrics);

				// Scales the bitmap by the screen's scaledDensity; at 2.0, a 150x75 thumbnail
				// becomes 300x150. A failure only logs, and the icon keeps whatever it showed
				// before.
				if (data.bitmap != null) {

					try {

						DisplayMetrics metrics2 = new DisplayMetrics();

						getWindowManager().getDefaultDisplay().getMetrics(
								metrics2);

						int width = data.bitmap.getWidth();
						int height = data.bitmap.getHeight();

						float scaleWidth = metrics.scaledDensity;
						float scaleHeight = metrics.scaledDensity;

						Matrix matrix = new Matrix();

						matrix.postScale(scaleWidth, scaleHeight);

						Bitmap resizedBitmap = Bitmap.createBitmap(data.bitmap,
								0, 0, width, height, matrix, true);

						icon.setImageBitmap(resizedBitmap);

						icon.setScaleType(ImageView.ScaleType.CENTER_CROP);

						Log.w("bitmap OK  :", position + data.imagelink);

					} catch (Exception e) {

						Log.w("bitmap error :", e);
					}

				}

				byte[] b = null;
				try {
					// This undoes the ISO-8859-1 read. For example, a UTF-8 "é" arrives as bytes
					// C3 A9, which were read as two chars; getBytes gives C3 A9 back, and decoding
					// them as UTF-8 yields "é".
					b = data.title.getBytes("ISO-8859-1");
				} catch (UnsupportedEncodingException e) {

					e.printStackTrace();
				}

				title.setText(new String(b, Charset.forName("UTF-8")));

				byte[] fecha = null;
				try {
					// Android's default charset is UTF-8, so this round trip leaves the date
					// unchanged.
					fecha = data.date.getBytes("UTF-8");
				} catch (UnsupportedEncodingException e) {

					e.printStackTrace();
				}

				date.setText("on " + new String(fecha));

				String descripcion = null;
				try {
					Spanned sdescription;
					@SuppressWarnings("unused")
					String dDescription;

					String htmlDesc = data.description;

					sdescription = Html.fromHtml(htmlDesc);
					dDescription = sdescription.toString();

					// Removes every percent sign from the item itself, so URLDecoder meets no
					// broken escape, which would throw IllegalArgumentException, an exception not
					// caught here. Running it again on the next bind changes nothing.
					data.description = data.description.replaceAll("%", "");

					descripcion = URLDecoder.decode(data.description, "UTF-8");

					// Overwrites the decoded text, so only the HTML-stripped description is shown,
					// decoded once more from its ISO-8859-1 bytes as the title is.
					descripcion = Html.fromHtml(new String(data.description.getBytes("ISO-8859-1"), "UTF-8")).toString();

				} catch (UnsupportedEncodingException e) {

					e.printStackTrace();
				}
				description.setText(descripcion);

				view.setBackgroundResource(R.drawable.rounded_corners);

			}

			return view;

		}

		// escapes non-ASCII characters and HTML special characters as numeric entities

		public String escapeHTML(String s) {
			// Each non-ASCII char and each of " < > & becomes a decimal entity; for example "é<"
			// gives "&#233;&#60;". The buffer starts with room for at least 16 chars.
			StringBuilder out = new StringBuilder(Math.max(16, s.length()));
			for (int i = 0; i < s.length(); i++) {
				char c = s.charAt(i);
				if (c > 127 || c == '"' || c == '<' || c == '>' || c == '&') {
					out.append("&#");
					out.append((int) c);
					out.append(';');
				} else {
					out.append(c);
				}
			}
			return out.toString();
		}

	}

	/**
	 * Set in onCreate and read by the refresh task and the image threads.
	 */
	public Bitmap defaultBitmap;

	/**
	 * Dialog ids passed to showDialog and matched in onCreateDialog.
	 */
	private static final int q_update_exit_dialog = 1;
	private static final int MESSAGE = 2;

	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		AlertDialog alertDialog;
		switch (id) {
		case q_update_exit_dialog:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			alertDialog = builder.create();
			dialog = alertDialog;

			alertDialog.setMessage("¿Esta seguro de salir de la aplicación?");
			// The labels are attached to opposite constants: the positive button reads "No" and
			// only dismisses, while the negative one reads "Yes" and finishes.
			alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "No",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

						}
					});
			alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Yes",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					});
			break;

		case MESSAGE:
			alertDialog = new AlertDialog.Builder(this).create();
			dialog = alertDialog;
			alertDialog.setTitle("Alert");
			alertDialog.setIcon(R.drawable.icon);
			// Tapping Ok closes the activity.
			alertDialog.setMessage("Internet is not available.");
			alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Ok",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							finish();

						}
					});
			break;

		default:
			// Unknown ids go to the platform, which returns null for them.
			dialog = super.onCreateDialog(id);
			break;
		}

		return dialog;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back is always consumed and opens the exit dialog; the platform builds it through
			// onCreateDialog once and reuses it. Other keys return false, so they are not handled
			// here.
			showDialog(q_update_exit_dialog);
		} else {
			result = false;
		}
		return result;
	}

}
