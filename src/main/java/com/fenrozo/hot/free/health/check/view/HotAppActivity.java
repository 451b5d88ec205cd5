/*
 * Shows one web page full screen in a WebView built in code, with the window's progress bar
 * tracking the load. initContentView builds the layout and wires two clients. A WebViewClient
 * shows the bar when a page starts and hides it when the page finishes. A WebChromeClient moves
 * the bar as loading advances. onDestroy releases the WebView.
 */
package com.fenrozo.hot.free.health.check.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

public class HotAppActivity extends Activity {

	private LinearLayout mLinearLayout;
	private static final String HOT_APP_URL = "http://hotapp.example/Android/";
	private WebView mWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The progress feature has to be requested before setContentView, which is why
		// initContentView runs between the two calls.
		requestWindowFeature(Window.FEATURE_PROGRESS);
		initContentView();
		setContentView(mLinearLayout);
	}

	private void initContentView() {
		mLinearLayout = new LinearLayout(this);
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		mLinearLayout.setLayoutParams(param);
		mLinearLayout.setOrientation(LinearLayout.VERTICAL);
		mWebView = new WebView(this);
		ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		mWebView.setVerticalScrollbarOverlay(true);
		mWebView.setLayoutParams(params);
		mWebView.loadUrl(HOT_APP_URL);
		// The bar stays hidden until the first onPageStarted callback.
		setProgressBarVisibility(false);
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				setProgressBarVisibility(true);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				setProgressBarVisibility(false);
			}
		});
		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				// At 100 the bar is hidden rather than set to full.
				if (newProgress == 100) {
					setProgressBarVisibility(false);
				} else {
					// The window bar runs from 0 to 10000.
					setProgress(newProgress * 100);
				}
			}
		});
		mLinearLayout.addView(mWebView);
	}

	@Override
	protected void onDestroy() {
		// Any exception from destroy is dropped, so super.onDestroy still runs.
		if (mWebView != null) {
			try {
				mWebView.destroy();
			} catch (Exception e) {
			}
		}
		super.onDestroy();
	}
}
