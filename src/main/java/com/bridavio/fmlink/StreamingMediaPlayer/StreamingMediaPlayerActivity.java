/*
 * Plays an internet radio stream picked from a cover-flow of station logos, and shows its song
 * name, bitrate, genre and play state next to social links, a volume bar and an exit prompt.
 * onCreate wires the views, then takes the stream held in the static currentStream, or else the
 * first entry of AllStreamDetails, and calls startPlayer. startPlayer starts a Timer that
 * re-parses the stream's XML every 50 seconds and an AACPlayer that plays the stream URL. The
 * player reports back through the PlayerCallback methods, which post their view changes on
 * uiHandler. The play button, a ringing phone, the exit dialog and onDestroy all stop playback
 * through stopAAC.
 */
package com.bridavio.fmlink.StreamingMediaPlayer;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bridavio.RadioXMLPull.model.AllStreamDetails;
import com.bridavio.RadioXMLPull.model.Config;
import com.bridavio.RadioXMLPull.model.StreamDetails;
import com.bridavio.RadioXMLPull.model.StreamParse;
import com.bridavio.fmlink.AlertMessage;
import com.bridavio.fmlink.NotifierHelper;
import com.bridavio.fmlink.R;
import com.bridavio.fmlink.SharedPreferencesHelper;
import com.bridavio.fmlink.WebViewSimple;
import com.bridavio.fmlink.rssreader.ui.TwitterActivity;
import com.example.coverflow.CoverFlow;
import com.spoledge.aacdecoder.AACPlayer;
import com.spoledge.aacdecoder.PlayerCallback;

import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

public class StreamingMediaPlayerActivity extends Activity implements
		PlayerCallback {

	private Context mCon;
	/**
	 * Replaced in getScreenSize by the size in pixels that ImageAdapter.getView gives each cover,
	 * not by the display size.
	 */
	int screenX = 320;

	int screenY = 480;

	/**
	 * Decoded once in onCreate and used as the cover of any stream whose getBit() is null.
	 */
	private Bitmap defaultBitmap = null;
	CoverFlow coverFlow;
	ImageAdapter coverImageAdapter;
	private ImageView twitter;
	private ImageView facebook;
	LinearLayout banner;
	// timer
	private Timer myTimer;
	// stream
	private ImageButton streamButton;
	/**
	 * Static, so it outlives this activity: a later onCreate finds it non-null and restarts that
	 * stream instead of the first one. TimerMethod also replaces it with freshly parsed details on
	 * every tick.
	 */
	private static StreamDetails currentStream = null; // current playing
														// stream
	private static boolean isMP3 = true;

	/**
	 * Null whenever nothing is playing; the play button checks for null to choose between starting
	 * and stopping.
	 */
	private AACPlayer aacPlayer;

	private TextView songNameView;
	private TextView songBitRateView;
	private TextView songTypeView;
	private TextView songStatusView;
	private SeekBar seekbarVolume;
	/**
	 * Created in onCreate on the main thread, so the runnables that the player callbacks post to
	 * it run there.
	 */
	private Handler uiHandler;

	/**
	 * Run on the UI thread by TimerMethod after each refresh. A genre of 8 or more characters is
	 * cut to its first 7, so "Electronic" shows as "Electro", while a 7-character genre stays
	 * whole.
	 */
	private Runnable Timer_Tick = new Runnable() {
		public void run() {
			songBitRateView.setText(currentStream.getBitrate() + " kbps");
			songNameView.setText(currentStream.getCurrentsong());
			String type = currentStream.getGenre();
			
			if(currentStream.getGenre().length() >=8)
			{
				type = currentStream.getGenre().substring(0,7);
			}
			songTypeView.setText(type + "  |");
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mCon = this;
		setContentView(R.layout.mediaplayer);
		banner = (LinearLayout) findViewById(R.id.banner);
		// Opens the configured banner link with ACTION_VIEW; any exception, such as a bad link or
		// no app to handle it, is caught, and the tap then does nothing.
		banner.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri
							.parse(Config.getRadio().getBannerlink().toString()
									.trim()));
					startActivity(myIntent);
				} catch (Exception e) {
				}

			}
		});
		// Created before any player starts, because playerStarted and playerStopped post to it.
		uiHandler = new Handler();

		initFB();
		initTwitter();
		songNameView = (TextView) findViewById(R.id.songname);
		songStatusView = (TextView) findViewById(R.id.playstatus);
		songBitRateView = (TextView) findViewById(R.id.songbitrate);
		songTypeView = (TextView) findViewById(R.id.songtype);
		// Must be decoded before initCoverflow, whose adapter falls back to this bitmap.
		defaultBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.backarrow);
		// Runs before initCoverflow because getView reads screenX and screenY for each cover's
		// layout size.
		getScreenSize();
		initCoverflow();
		// Runs before playback can start, because stopAAC and the player callbacks set the image
		// on streamButton.
		initControls();

		// A stream kept from an earlier instance is restarted directly, skipping the list lookup.
		if (currentStream != null) {
			Log.d("this is old stream ", currentStream.getStreamURL());
			// directly start stream
			try {
				startPlayer(isMP3);
			} catch (Exception e) {
			}

		} else {
			// First run: the first listed stream plays if its URL is valid; an empty list or an
			// invalid URL shows an error instead.
			int size = AllStreamDetails.getAllStreamDetails().size();
			if (size != 0) {
				currentStream = AllStreamDetails.getAllStreamDetails().elementAt(
						0);
				Log.d("length is ", ""
						+ currentStream.getIpaddress().trim().length());

				if (size != 0
						&& currentStream.isValidURL()) {
					Log.d("String url is ", currentStream.getStreamURL());
					try {
						startPlayer(isMP3);
					} catch (Exception e) {
					}
				} else {
					AlertMessage.showMessage(mCon, "Error",
							"No stream  found");
				}
			} else {
				AlertMessage.showMessage(mCon, "Error",
						"No available radio found!");
			}
		}

		// Listens for call-state changes so a ringing phone stops playback; onDestroy removes the
		// listener with LISTEN_NONE.
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		tm.listen(myPhoneListener, PhoneStateListener.LISTEN_CALL_STATE);

	}

	/**
	 * Runs on the Timer's own thread, so the XML parse happens off the UI thread and only the view
	 * update goes through runOnUiThread. Each tick parses from the base URL of the current details
	 * and stores the result as the new currentStream.
	 */
	private void TimerMethod() {
		Log.w("timer is firing again", "yes.. I need to pull the song name");
		currentStream = StreamParse.XMLparse(mCon, currentStream.getBaseURL());
		runOnUiThread(Timer_Tick);
	}

	/**
	 * requestWindowFeature only takes effect when called before setContentView.
	 */
	private void makeFullScreen() {
		// make full screen
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	/**
	 * The parameter hides the static field. Status text reads "Buffering" until the player calls
	 * playerStarted.
	 */
	private void startPlayer(boolean isMP3) {
		// call timer
		if (isMP3) {
			startTimer();
			startAAC();
			updateStatusView(currentStream);
		}
		updateStatusView(currentStream);
	}

	/**
	 * A new Timer is needed each time because a cancelled Timer cannot take new tasks.
	 */
	private void startTimer() {
		// A new Timer is made on each start because a cancelled Timer cannot be scheduled again;
		// the one of the stream played before is cancelled first.
		cancelTimer();
		// Delay 0 means the first refresh runs at once; later ones run every 50000 ms.
		myTimer = new Timer();
		// refresh the song info every 50 seconds
		myTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				TimerMethod();
			}
		}, 0, 50000);
	}

	/**
	 * myTimer stays non-null after cancel; Timer.cancel may be called again with no effect, so
	 * repeated stops are fine.
	 */
	private void cancelTimer() {
		// and cancel if it exists
		if (myTimer != null) {
			myTimer.cancel();
		}

	}

	// //////////////start aacplayer codes /////////////////////////////////
	private void startAAC() {
		// Stops any earlier player first so that only one stream plays at a time when the user
		// switches covers.
		stop();
		// Passing this registers the activity as the PlayerCallback; playAsync returns at once and
		// playback runs on the player's own threads.
		aacPlayer = new AACPlayer(this, 1500, 700);
		aacPlayer.playAsync(currentStream.getStreamURL());

	}

	/**
	 * The shared stop path for the play button, a ringing phone, resetAll and onDestroy: it resets
	 * the button icon, drops the player and ends the song-info refresh.
	 */
	private void stopAAC() {
		streamButton.setImageResource(R.drawable.play);
		stop();
		cancelTimer();

	}

	/**
	 * Setting the field to null is what the play button reads as "not playing".
	 */
	private void stop() {
		if (aacPlayer != null) {
			aacPlayer.stop();
			aacPlayer = null;
		}

	}

	// //////////////end aacplayer codes /////////////////////////////////

	private void updateStatusView(StreamDetails st) {

		// Uses the same 7-character genre cut as Timer_Tick and also resets the play state to
		// Buffering.
		songBitRateView.setText(st.getBitrate() + " kbps");
		songNameView.setText(st.getCurrentsong());
		String type = st.getGenre();
		
		if(st.getGenre().length() >=8)
		{
			type = st.getGenre().substring(0,7);
		}
		songTypeView.setText(type + "  |");


		songStatusView.setText("Buffering  |");
	}

	/**
	 * Opens TwitterActivity only when online and when the configured Twitter value has more than
	 * one character, so an empty or one-character value counts as no link.
	 */
	private void initTwitter() {
		twitter = (ImageView) findViewById(R.id.openTwitter);
		twitter.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (SharedPreferencesHelper.isOnline(mCon)) {
					if (Config.getRadio().getTwitter().length() > 1) {
						Intent myIntent = new Intent(
								StreamingMediaPlayerActivity.this,
								TwitterActivity.class);
						StreamingMediaPlayerActivity.this
								.startActivity(myIntent);
						Toast.makeText(mCon, "Twitter msg",
								Toast.LENGTH_LONG).show();
					} else {

						AlertMessage.showMessage(mCon, "Error",
								"No twitter link");

					}

				} else {
					AlertMessage.showMessage(mCon, "Error",
							"No Internet");

				}

			}

		});
	}

	/**
	 * Passes the trimmed Facebook URL to WebViewSimple under the extra key "URL", with the same
	 * online and length checks as initTwitter.
	 */
	private void initFB() {
		facebook = (ImageView) findViewById(R.id.openFacebook);

		facebook.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (SharedPreferencesHelper.isOnline(mCon)) {
					if (Config.getRadio().getFacebook().length() > 1) {
						Intent myIntent = new Intent(
								StreamingMediaPlayerActivity.this,
								WebViewSimple.class);
						myIntent.putExtra("URL", Config.getRadio()
								.getFacebook().toString().trim());
						StreamingMediaPlayerActivity.this
								.startActivity(myIntent);
						Toast.makeText(mCon, "Facebook msg",
								Toast.LENGTH_LONG).show();
					} else {

						AlertMessage.showMessage(mCon, "Error",
								"No facebook link");

					}
				} else {
					AlertMessage.showMessage(mCon, "Error",
							"No Internet");

				}
			}

		});
	}

	@Override
	public void onStart() {
		super.onStart();
		Log.i(getClass().getName(), "onStart");

	}

	/**
	 * Maps exact display sizes to a cover size. For example, 480x800 gives 250x350 and 1080x1920
	 * gives 500x700, any display up to 320x480 gives 120x180, and any other size, such as 720x1280
	 * or a landscape 800x480, gives 300x360.
	 */
	private void getScreenSize() {
		Display display = ((WindowManager) getSystemService(WINDOW_SERVICE))
				.getDefaultDisplay();
		screenX = display.getWidth();
		screenY = display.getHeight();
		if (screenX <= 320 && screenY <= 480) {
			screenX = 120;
			screenY = 180;
		} else if (screenX == 480 && screenY == 800) {
			screenX = 250;
			screenY = 350;
		} else if (screenX == 480 && screenY == 854) {
			screenX = 200;
			screenY = 300;
		}

		else if (screenX == 1080 && screenY == 1920) {
			screenX = 500;
			screenY = 700;
		} else {
			screenX = 300;
			screenY = 360;
		}

		Log.w(" x  " + screenX, "y  " + screenY);

	}

	private void initCoverflow() {

		coverFlow = (CoverFlow) findViewById(R.id.coverflow);
		coverFlow.setGravity(Gravity.CENTER_VERTICAL);
		coverFlow.setBackgroundColor(Color.BLACK);

		// This local adapter is the one handed to the CoverFlow.
		ImageAdapter coverImageAdapter = new ImageAdapter(this);

		coverFlow.setAdapter(coverImageAdapter);

		// A negative spacing makes neighbouring covers overlap by 10 pixels.
		coverFlow.setSpacing(-10);
		coverFlow.setSelection(0, true);
		coverFlow.setAnimationDuration(1000);
		coverFlow.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The MyDialog constructor shows the dialog itself; the cover position is later
				// used as an index into AllStreamDetails.
				new MyDialog(position);
			}

		});
	}

	/**
	 * Acts as both the dialog builder and the listener for both of its buttons, and keeps the
	 * tapped cover position in pos.
	 */
	private class MyDialog implements DialogInterface.OnClickListener {

		int pos;

		public MyDialog(int position) {
			pos = position;

			AlertDialog.Builder alertbuilder = new AlertDialog.Builder(mCon);
			alertbuilder.setTitle("Info");
			alertbuilder.setMessage("Quiere escuchar esta radio?");		
			alertbuilder.setNeutralButton("Ok", this);
			alertbuilder.setNegativeButton("Cerrar",this);
			alertbuilder.setCancelable(true);
			alertbuilder.show();

		}

		/**
		 * Only the negative button only dismisses; the neutral "Ok" switches the stream.
		 */
		public void onClick(DialogInterface dialog, int which) {
			
			// The negative button is "Cerrar". Any other button,
			// including the neutral "Ok", switches the stream.
			if(which == DialogInterface.BUTTON_NEGATIVE)
			{
				dialog.dismiss();
			}
			else
			{
				int size = AllStreamDetails.getAllStreamDetails().size();
				Log.d("length is ", ""
                        + currentStream.getIpaddress().trim().length());
                Log.d("length is ", ""
                        + currentStream.getIpaddress().trim().length());

				// The cover count comes from Config.getRadio().getAllStream(), but the stream is
				// looked up in AllStreamDetails, so a position past that list's end shows an
				// error. With an invalid URL, currentStream still changes but nothing starts.
				if (pos < size) {
					currentStream = AllStreamDetails.getAllStreamDetails()
							.elementAt(pos);
					if (currentStream.isValidURL()) {
						Log.d("String url is ", currentStream.getStreamURL());
						startPlayer(isMP3);
					}
				}

				else {

					AlertMessage.showMessage(mCon, "Error",
							"No stream link found");
				}	
			}			
		}
	}

	/**
	 * Unlike the Twitter image's listener, this opens the link in an external app through
	 * ACTION_VIEW.
	 */
	public void openTwitter(View v) {

		if (SharedPreferencesHelper.isOnline(mCon)) {

			if (Config.getRadio().getTwitter().length() > 1) {
				Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri
						.parse(Config.getRadio().getTwitter().trim()));
				startActivity(myIntent);
				Toast.makeText(mCon, "Twitter msg", Toast.LENGTH_LONG)
						.show();
			} else {

				AlertMessage.showMessage(mCon, "Error",
						"No twitter link");

			}

		} else {
			AlertMessage.showMessage(mCon, "Error", "No Internet");

		}
	}

	public void clearNotification() {
		NotifierHelper.clear(this);
	}

	/**
	 * Opens the Facebook link externally through ACTION_VIEW; the link is parsed without trimming,
	 * unlike in initFB.
	 */
	public void openFacebook(View v) {

		if (SharedPreferencesHelper.isOnline(mCon)) {
			if (Config.getRadio().getFacebook().length() > 1) {
				Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri
						.parse(Config.getRadio().getFacebook()));
				startActivity(myIntent);
				Toast.makeText(mCon, "Facebook msg", Toast.LENGTH_LONG)
						.show();
			} else {

				AlertMessage.showMessage(mCon, "Error",
						"No facebook link");

			}
		} else {
			AlertMessage.showMessage(mCon, "Error", "No Internet");

		}
	}

	private void initControls() {
		// play and stop

		streamButton = (ImageButton) findViewById(R.id.playButton);
		streamButton.setVisibility(View.VISIBLE);
		streamButton.setBackgroundResource(R.drawable.play);
		streamButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				try {
					// start player
					if (aacPlayer == null) {
						startPlayer(isMP3);
					}

					// stop player
					else {
						stopAAC();
					}
				} catch (Exception e) {
				}
			}
		});

		// volume seekbar bound to the music stream

		seekbarVolume = (SeekBar) findViewById(R.id.seekbar_volume);

		// The bar's range is the device's music-stream maximum, and it starts at the current music
		// volume.
		AudioManager audio = (AudioManager) mCon
				.getSystemService(Context.AUDIO_SERVICE);
		seekbarVolume.setMax(audio
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
		seekbarVolume.setProgress(audio
				.getStreamVolume(AudioManager.STREAM_MUSIC));

		seekbarVolume
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

					public void onStopTrackingTouch(SeekBar seekBar) {

					}

					public void onStartTrackingTouch(SeekBar seekBar) {

					}

					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {
						AudioManager am = (AudioManager) mCon
								.getSystemService(Context.AUDIO_SERVICE);
						// Called for every progress change, whether or not the user made it, and
						// shows the system volume panel each time.
						am.setStreamVolume(AudioManager.STREAM_MUSIC, progress,
								AudioManager.FLAG_SHOW_UI);

					}
				});

	}

	/**
	 * Id 1 is the exit confirmation, which the Back key shows; id 2 is a no-internet alert that
	 * finishes the activity.
	 */
	protected Dialog onCreateDialog(int id) {
		final Dialog dialog;
		AlertDialog alert;
		switch (id) {
		case 1:
			alert = new AlertDialog.Builder(this).create();
			dialog = alert;
			alert.setMessage("¿Esta seguro de salir de la aplicación?");
			// The positive button is labelled "No" and does nothing, so the dialog simply closes.
			alert.setButton(DialogInterface.BUTTON_POSITIVE, "No",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {

						}
					});

			// The negative button is labelled "Yes"; it clears the notification, stops playback
			// and finishes the activity.
			alert.setButton(DialogInterface.BUTTON_NEGATIVE, "Yes",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							try {
								clearNotification();
								resetAll();
								StreamingMediaPlayerActivity.this.finish();
							} catch (NullPointerException e) {

								Log.w("Error al salir ", " yes i am ");
							}

						}
					});

			break;

		case 2:
			alert = new AlertDialog.Builder(this).create();
			dialog = alert;
			alert.setTitle("Alert");
			alert.setIcon(R.drawable.icon);
			alert.setMessage("Internet is not available.");
			alert.setButton(DialogInterface.BUTTON_POSITIVE, "Ok",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							StreamingMediaPlayerActivity.this.finish();
						}
					});

			break;
		default:
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;
	}

	/**
	 * Back is consumed and replaced by the exit dialog; other keys return false rather than going
	 * to the superclass.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showDialog(1);
			return true;
		}
		return false;
	}

	private void resetAll() {
		try {
			stopAAC();
		} catch (Exception e) {

		}

		// Only a hint to the VM; it may run no collection at all.
		System.gc();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the player and the timer, then stops listening for calls. currentStream is not
		// cleared, so a new instance resumes that stream.
		stopAAC();
		((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(myPhoneListener,
				PhoneStateListener.LISTEN_NONE);
	}

	/**
	 * Builds a one-off dialog with a centred, padded text body and an OK button that dismisses it.
	 */
	public void showAlertDialog(String title, String info) {

		AlertDialog.Builder aBuilder = new AlertDialog.Builder(this);

		aBuilder.setTitle(title);
		LinearLayout linearLayout = new LinearLayout(this);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		linearLayout.setLayoutParams(params);

		linearLayout.setOrientation(LinearLayout.VERTICAL);

		linearLayout.setPadding(8, 8, 8, 8);
		linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);

		TextView text = new TextView(this);
		text.setLayoutParams(params);

		text.setText(info);

		linearLayout.addView(text);
		aBuilder.setView(linearLayout);

		aBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		aBuilder.show();
	}

	// ////////////// Using coverflow view//////////////////////////////////
	public class ImageAdapter extends BaseAdapter {
		int mGalleryItemBackground;
		private final Context mContext;
		/**
		 * Set once in the constructor, so a later change to the stream list does not change the
		 * cover count until a new adapter is made.
		 */
		int total = 0;
		Vector<Bitmap> allbit = new Vector<Bitmap>();

		public ImageAdapter(Context c) {
			mContext = c;
			total = Config.getRadio().getAllStream().size();
		}

		public int getCount() {
			return total;
		}

		/**
		 * Returns the position itself, because getView reads the data straight from Config.
		 */
		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Builds a fresh bitmap on every call and ignores convertView. For a 200x100 logo, the
		 * lower 50 rows are flipped into a 200x50 reflection inside a 200x150 result: the logo
		 * fills rows 0–99, a 4-pixel strip is drawn with the default paint at 100–103, and the
		 * reflection starts at row 104, so its last 4 rows fall outside the bitmap. With an odd
		 * height such as 101, height/2 is 50 and the result is 151 rows.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView imageView;
			Bitmap originalImage = null;
			// use the stream's logo, or the default image when it has none
			try {

				if (Config.getRadio().getAllStream().elementAt(position)
						.getBit() == null) {
					originalImage = defaultBitmap;
				} else{
					originalImage = Config.getRadio().getAllStream()
							.elementAt(position).getBit();
				}
				

			} catch (Exception e) {

			}
			int width = originalImage.getWidth();
			int height = originalImage.getHeight();

			Matrix matrix = new Matrix();
			// flip vertically for the reflection
			matrix.preScale(1, -1);

			// recreate the new Bitmap
			Bitmap reflectionImage = Bitmap.createBitmap(originalImage, 0,
					height / 2, width, height / 2, matrix, false);
			Bitmap bitmapWithReflection = Bitmap.createBitmap(width, (height
					+ height / 2), Bitmap.Config.ARGB_8888);

			// Create a Canvas with the specified bitmap to draw into
			Canvas canvas = new Canvas(bitmapWithReflection);

			// Draw the original image
			canvas.drawBitmap(originalImage, 0, 0, null);

			Paint deafaultPaint = new Paint();
			canvas.drawRect(0, height, width, height + 4, deafaultPaint);

			// Draw the reflection
			canvas.drawBitmap(reflectionImage, 0, height + 4, null);

			// Create a shader that is a linear gradient that covers
			// the reflection

			Paint paint = new Paint();
			LinearGradient shader;
			// Set the paint to use this shader (linear gradient)
			shader = new LinearGradient(0, originalImage.getHeight(), 0,
					bitmapWithReflection.getHeight() + 4, 0x70ffffff,
					0x00ffffff, Shader.TileMode.CLAMP);

			paint.setShader(shader);

			// Set the Transfer mode to be porter duff and destination in

			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

			// Draw a rectangle using the paint with our linear gradient

			canvas.drawRect(0, height, width,
					bitmapWithReflection.getHeight() + 4, paint);

			imageView = new ImageView(mContext);
			imageView.setImageBitmap(bitmapWithReflection);

			Log.d("x and y", screenX + " " + screenY);
			// Every cover gets the fixed size chosen in getScreenSize, and FIT_START pins the
			// scaled image to its top-left corner.
			imageView.setLayoutParams(new Gallery.LayoutParams(screenX,
					screenY));

			imageView.setScaleType(ImageView.ScaleType.FIT_START);

			return imageView;
		}

		/**
		 * Halves the scale for each step away from the centre: offset 0 gives 1.0, 1 gives 0.5 and
		 * 2 gives 0.25. The value is always positive, so Math.max never changes it.
		 */
		public float getScale(boolean focused, int offset) {

			return Math.max(0, 1.0f / (float) Math.pow(2, Math.abs(offset)));
		}
	}

	// ////////////phone state monitor final variables //////////////
	final PhoneStateListener myPhoneListener = new PhoneStateListener() {

		// Only a ringing call stops playback; the idle and off-hook states do nothing, so playback
		// does not resume after the call.
		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			switch (state) {
			case TelephonyManager.CALL_STATE_IDLE:
				break;
			case TelephonyManager.CALL_STATE_RINGING:
				Log.d("PhoneStateListener",
						"Someone's calling. Let us stop the service");
				try {
					stopAAC();
				} catch (Exception e) {
					Log.d("exception at imcoming call", "incoming call");
				}
				break;
			case TelephonyManager.CALL_STATE_OFFHOOK:
				break;
			default:
				Log.d("PhoneStateListener", "Unknown phone state = " + state);
				break;

			}
		}
	};

	/**
	 * Posted to the main thread, where the button changes to the stop icon and the status to
	 * Playing.
	 */
	@Override
	public void playerStarted() {
		uiHandler.post(new Runnable() {
			public void run() {
				Log.d("playerstarted.......", "y");
				streamButton.setImageResource(R.drawable.stop);
				songStatusView.setText("Playing  |");
			}
		});

	}

	/**
	 * Buffer fill reports are ignored.
	 */
	@Override
	public void playerPCMFeedBuffer(boolean isPlaying, int audioBufferSizeMs, int audioBufferCapacityMs) {

	}

	/**
	 * Player errors are ignored, so the status keeps its last text unless playerStopped follows.
	 */
	@Override
	public void playerException(Throwable t) {

	}

	/**
	 * Posted to the main thread; it restores the play icon and shows Stopped, but does not set
	 * aacPlayer to null.
	 */
	@Override
	public void playerStopped(int perf) {
		uiHandler.post(new Runnable() {
			public void run() {
				Log.d("player stopped.......", "y");
				streamButton.setImageResource(R.drawable.play);
				songStatusView.setText("Stopped  |");
			}
		});

	}


}
