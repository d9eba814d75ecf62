/*
 * Shows a dialog with the given title and message and a single OK button that only closes it.
 */
package com.bridavio.fmlink;

import android.app.AlertDialog;
import android.content.Context;

public class AlertMessage {

	public static void showMessage(Context con, String title, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(con);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton("OK", null);
		builder.show();
	}

}
