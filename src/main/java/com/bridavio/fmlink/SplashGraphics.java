/*
 * Draws the splash drawable scaled to the default display's size, placed at the top-left corner.
 * Both constructors look up the display before init(), because init() needs its size to scale the
 * bitmap once. onDraw then only repaints that stored bitmap.
 */
package com.bridavio.fmlink;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

public class SplashGraphics extends View {
	Bitmap p;
	int textSize = 10;
	Display display;
	

	public SplashGraphics(Context context) {
		super(context);
		display = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		init();
	}
	
	public SplashGraphics(Context context, AttributeSet attrs) {
		super(context, attrs);
		display = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
	    init();
	}

	private void init() {		
		setFocusableInTouchMode(true);
		setFocusable(true);
		p = BitmapFactory.decodeResource(this.getResources(),R.drawable.splashscreen);
		// Passes the display's height before its width, in the order getResizedBitmap takes them.
		p = BitmapUtils.getResizedBitmap(p, display.getHeight(),display.getWidth());
		
	}
 
	@Override
	    protected void onDraw(Canvas canvas) {
	   canvas.drawBitmap(p, 0,0, null);
	}
	
}
