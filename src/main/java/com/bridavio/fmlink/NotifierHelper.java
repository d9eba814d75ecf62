/*
 * Removes all of this app's shown notifications through the system notification manager.
 */
package com.bridavio.fmlink;

import android.app.NotificationManager;
import android.content.Context;

public class NotifierHelper {

	public static void clear(Context con) {
		NotificationManager nm = (NotificationManager) con
				.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.cancelAll();
	}

}
