/*
 * Shows the map page in a WebView. When the intent carries a non-negative "item_id", the API level
 * is above Honeycomb, and a stored Item with that number exists, the first match's map coordinates
 * and number are appended as query parameters and JavaScript is enabled; otherwise the plain map
 * loads.
 */
package com.garnozo.shbfsm15.activities;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;

import com.garnozo.shbfsm15.model.Item;

import java.util.List;

public class MapActivity extends Activity {
	public static boolean canShowLocation() {
        return (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB);
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		setContentView(webView);
		
		String url = "https://s3-eu-west-1.amazonaws.com/sm2015/map.html";
		// -1 marks a missing extra and skips the lookup.
		int itemId = getIntent().getIntExtra("item_id", -1);
		if (itemId >= 0 && canShowLocation()) {
			List<Item> items = Item.find(Item.class, "M_NUMBER = ?", ""+itemId);
			if (items.size() > 0) {
				url = "https://s3-eu-west-1.amazonaws.com/sm2015/map.html?x=" + items.get(0).getMapX() + "&y=" + items.get(0).getMapY() + "&id=" + items.get(0).getNumber();
				webView.getSettings().setJavaScriptEnabled(true);
			}
		}

        Log.v("Url", url);

		webView.loadUrl(url);
	}
}
