/*
 * Builds a contact screen whose banner opens the radio's banner link, whose Facebook and Twitter
 * images open in-app pages, and whose button sends the form's three fields by e-mail. Every
 * handler reads the current radio from Config.getRadio() when tapped, not when the screen is
 * built, so that radio must be set before any tap. The back key opens dialog 1, which finishes the
 * activity only if the user confirms. makeFullScreen runs before setContentView because window
 * features must be requested before content is added.
 */
package com.bridavio.fmlink;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.bridavio.RadioXMLPull.model.Config;
import com.bridavio.fmlink.rssreader.ui.TwitterActivity;

/**
 * Contact screen: banner link, Facebook and Twitter pages, and an e-mail form.
 */
public class ContactActivity extends Activity
{
	private Context mCon;

	private ImageView banner;

	private EditText mailBody;

	private EditText phoneBox, numberBox;

	private ImageView facebook;

	private ImageView twitter;

	private Button email;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{

		super.onCreate(savedInstanceState);
		makeFullScreen();

		setContentView(R.layout.contact);

		// Kept so the anonymous listeners below can show dialogs and toasts against this activity.
		mCon = ContactActivity.this;

		banner = (ImageView) findViewById(R.id.banner);

		banner.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// Any failure here, such as a missing link or no app able to open the URI, is
				// caught and ignored, so the tap simply does nothing.
				try
				{
					Intent intent = new Intent(
							Intent.ACTION_VIEW,
							Uri.parse(Config.getRadio().getBannerlink().toString().trim()));
					startActivity(intent);
				}
				catch (Exception e)
				{ }

			}
		});

		mailBody = (EditText) findViewById(R.id.mailBody);

		phoneBox = (EditText) findViewById(R.id.phonebox);

		numberBox = (EditText) findViewById(R.id.numberbox);

		facebook = (ImageView) findViewById(R.id.openFacebook);

		twitter = (ImageView) findViewById(R.id.openTwitter);

		email = (Button) findViewById(R.id.sendEmail);

		facebook.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{

				// Connectivity is checked first, then the link; a link of zero or one character
				// counts as missing.
				if (!SharedPreferencesHelper.isOnline(mCon))
				{
					AlertMessage.showMessage(mCon, "Error", "No Internet");
				} else if (Config.getRadio().getFacebook().length() <= 1)
				{
					AlertMessage.showMessage(mCon, "Error", "No facebook link");

				} else
				{
					Intent i = new Intent(ContactActivity.this, WebViewSimple.class);
					// The trimmed Facebook link travels to WebViewSimple under the "URL" extra.
					i.putExtra("URL", Config.getRadio().getFacebook().toString().trim());
					startActivity(i);

					Toast.makeText(mCon, "Facebook msg", Toast.LENGTH_LONG).show();

				}

			}
		});

		twitter.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{
				if (!SharedPreferencesHelper.isOnline(mCon))
				{
					AlertMessage.showMessage(mCon, "Error", "No Internet");
				} else if (Config.getRadio().getTwitter().length() <= 1)
				{
					AlertMessage.showMessage(mCon, "Error", "No twitter link");

				} else
				{
					// The Twitter link only decides whether this screen opens; it is not passed
					// along.
					Intent i = new Intent(ContactActivity.this, TwitterActivity.class);

					startActivity(i);
					Toast.makeText(mCon, "Twitter msg", Toast.LENGTH_LONG).show();

				}
			}
		});

		email.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{
				// Checks run in order and stop at the first failure, each showing its own message;
				// a field of length 0 or 1 counts as empty, so a single digit such as "5" in
				// numberBox is rejected.
				if (!SharedPreferencesHelper.isOnline(mCon))
				{
					AlertMessage.showMessage(mCon, "Error", "No Internet");
				} else if (Config.getRadio().getEmail().toString().length() <= 1)
				{
					AlertMessage.showMessage(mCon, "Info", "No email address found");

				} else if (numberBox.getText().toString().length() <= 1)
				{
					AlertMessage.showMessage(mCon, "Info", "Please fill all fields");

				} else if (phoneBox.getText().toString().length() <= 1)
				{
					AlertMessage.showMessage(mCon, "Info", "Please fill all fields ");

				} else if (mailBody.getText().toString().length() <= 1)
				{
					AlertMessage.showMessage(mCon, "Info", "Please fill all fields ");

				} else
				{
					try
					{
						// The recipient is the radio's trimmed e-mail address, and the subject is
						// the radio's trimmed name.
						final Intent i = new Intent(Intent.ACTION_SEND);
						i.setType("plain/text");
						i.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { Config.getRadio().getEmail().trim() });
						i.putExtra(android.content.Intent.EXTRA_SUBJECT, Config.getRadio().getName().trim());

						// The body joins numberBox, phoneBox and mailBody with newlines, e.g.
						// "12", "555" and "Hi" give "12\n555\nHi".
						StringBuffer text = new StringBuffer();
						text.append(numberBox.getText().toString() + "\n");
						text.append(phoneBox.getText().toString() + "\n");
						text.append(mailBody.getText().toString());
						i.putExtra(android.content.Intent.EXTRA_TEXT, text.toString());

						// The inner catch covers the case where no app accepts ACTION_SEND; the
						// outer catch only logs other failures raised while building the intent.
						try
						{

							startActivity(i);
						}
						catch (ActivityNotFoundException e)
						{
							AlertMessage.showMessage(mCon, "Info", "There are no email clients installed. ");

						}
					}
					catch (Exception e)
					{
						Log.d("Error", e.toString());
					}
				}
			}
		});
	}

	/**
	 * Id 1 is the exit confirmation shown by the back key and finishes only through its negative
	 * "Yes" button; id 2 reports missing internet and finishes on "Ok"; any other id falls through
	 * to the default.
	 */
	@Override
	protected Dialog onCreateDialog(int id)
	{
		final AlertDialog dialog;
		switch (id) {
		case 1:
			dialog = new AlertDialog.Builder(ContactActivity.this).create();
			//This is the message to display
			dialog.setMessage("\u00bfEsta seguro de salir de la aplicaci\u00f3n?");
			//This is the button

			dialog.setButton(AlertDialog.BUTTON_POSITIVE, "No", new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					//nothing at the moment
				}
			});
			dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Yes", new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					finish();
				}
			});
			return dialog;
		case 2:
			dialog = new AlertDialog.Builder(ContactActivity.this).create();
			dialog.setTitle("Alert");
			dialog.setIcon(R.drawable.icon);
			//This is the message to display
			dialog.setMessage("Internet is not available.");
			//This is the button
			dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Ok", new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					finish();
				}
			});
			return dialog;

		}
		return super.onCreateDialog(id);
	}

	/**
	 * Returning true consumes back so the default close does not run and the dialog decides
	 * instead; every other key returns false and keeps its default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean result = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			showDialog(1);
			break;
		default:
			result = false;
			break;
		}
		return result;

	}

	/**
	 * Hides the title bar and makes the window fullscreen
	 */
	private void makeFullScreen()
	{
		// go full screen
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

	}

}
