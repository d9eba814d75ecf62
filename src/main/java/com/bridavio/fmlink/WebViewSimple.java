/*
 * Shows the page whose address arrives in the "URL" intent extra inside an embedded WebView with
 * JavaScript enabled. If the extra is missing, nothing is loaded. stayrocksClient keeps followed
 * links inside this view, and moves the progress bar to 0 when a page starts and to 100 when it
 * finishes.
 */
package com.bridavio.fmlink;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

public class WebViewSimple extends Activity {

	private WebView webView;
	ProgressBar progressBar;
	
	TextView progressTextView;
    private final Handler mHandler = new Handler();	
	boolean run = true;
	String url;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must be called before setContentView; calling it afterwards throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.web);

		webView = (WebView) findViewById(R.id.web_view);
		progressBar = (ProgressBar) findViewById(R.id.Progress);
		progressTextView = (TextView) findViewById(R.id.progressTitle);

		// Without a "URL" extra, openBrowser is skipped and the WebView stays blank.
		url = getIntent().getStringExtra("URL");

		Log.w("getting url string for facebook" ,"" + url);

		if (url != null) {
			openBrowser();
		}

	}

	public class stayrocksClient extends WebViewClient {
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			progressBar.setProgress(0);

		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning true after loadUrl keeps the link inside this WebView instead of handing
			// it to another app.
			progressBar.setProgress(webView.getProgress());
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			progressBar.setProgress(100);
		}
	}

	private void openBrowser() {
		webView.setWebViewClient(new stayrocksClient());
		// JavaScript must be enabled before loadUrl so that the first page can run scripts.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl(url);

	}

	protected void doInvisible() {
		progressBar.setVisibility(View.INVISIBLE);
		progressTextView.setVisibility(View.INVISIBLE);
	}

	@Override
	protected void onPause() {
		super.onPause();
		run = false;
	}

}
