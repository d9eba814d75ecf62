/*
 * Drives the contact tab through a full app start: launch, MainPlayer, then the contact tab's
 * activity. Each press fills the three boxes before clicking send. A filled form must start a send
 * intent built from the config's email and station name. A missing field or missing address must
 * show a message and start nothing.
 */
package com.bridavio.fmlink;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.bridavio.RadioXMLPull.model.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ContactTest {

	private Activity contact;

	/** Fills the form as a user types it, presses send, and returns the message shown, if any. */
	private String send(String number, String phone, String message) {
		// Clears earlier dialogs, so a null result means this press showed none.
		ShadowAlertDialog.reset();
		((EditText) contact.findViewById(R.id.numberbox)).setText(number);
		((EditText) contact.findViewById(R.id.phonebox)).setText(phone);
		((EditText) contact.findViewById(R.id.mailBody)).setText(message);
		contact.findViewById(R.id.sendEmail).performClick();
		return ShadowAlertDialog.getLatestAlertDialog() == null ? null
				: shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void sendsTheFilledFormToTheStation() throws Exception {
		contact = Screens.start(Screens.tab(Screens.launch(), "contact"));
		assertNull(send("12", "555 1234", "Hola"));
		Intent mail = shadowOf(contact).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertArrayEquals(new String[] { "studio@radio-host.example" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("FM Link", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		// The body holds the three fields in form order, one per line.
		assertEquals("12\n555 1234\nHola", mail.getStringExtra(Intent.EXTRA_TEXT));
	}

	/** The address first, then each field in on-screen order; nothing is sent. */
	@Test
	public void checksTheAddressThenEachField() throws Exception {
		contact = Screens.start(Screens.tab(Screens.launch(), "contact"));
		assertEquals("Please fill all fields", send("", "555 1234", "Hola"));
		// The message for a missing first field and the one for later fields differ only by a
		// trailing space, so the checks match exactly.
		assertEquals("Please fill all fields ", send("12", "", "Hola"));
		assertEquals("Please fill all fields ", send("12", "555 1234", ""));
		// With every field filled, only the blanked email of the shared Config radio is left to
		// fail.
		Config.getRadio().setEmail("");
		assertEquals("No email address found", send("12", "555 1234", "Hola"));
		// None of the four presses may have started an activity.
		assertNull(shadowOf(contact).getNextStartedActivity());
	}

}
