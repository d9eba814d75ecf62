package com.bridavio.fmlink;

import android.graphics.Bitmap;

public class BitmapUtils {

	public static Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth) {
		return Bitmap.createScaledBitmap(bm, newWidth, newHeight, true);
	}

}
