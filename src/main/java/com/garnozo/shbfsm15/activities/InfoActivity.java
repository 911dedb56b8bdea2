/*
 * Shows an info page in a full-screen WebView, loading the remote page when a network is available
 * and the bundled copy otherwise.
 */
package com.garnozo.shbfsm15.activities;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.garnozo.shbfsm15.network.CheckConnection;

public class InfoActivity extends Activity{
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		setContentView(webView);

        if (CheckConnection.isNetworkAvailable(this)) {
            webView.loadUrl("https://s3-eu-west-1.amazonaws.com/sm2015/info2016.html");
        } else {
            // Offline fallback packaged with the app's assets.
            webView.loadUrl("file:///android_asset/info.html");

        }
	}
}
