/*
 * Resizes a bitmap with filtering; it takes height before width and swaps them for MyUtils.
 */
package com.bridavio.fmlink;

import android.graphics.Bitmap;

import com.bridavio.RadioXMLPull.MyUtils;

public class BitmapUtils {

	public static Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth) {
		return MyUtils.rescaledBitmap(bm, newWidth, newHeight, true);
	}

}
