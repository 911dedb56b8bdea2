/*
 * Downloads the whole entry list as one JSON array from sListUrl on a new thread and builds an
 * Item from each object. It saves the items through LocalStorageHelper and reports them with the
 * newest updatedAt time. Any exception from the network, the parsing or storage goes to
 * callback.error as its toString text. Both callbacks run on that background thread.
 * ParseHandler.intialize sets sListUrl, so it must run before a download.
 */
package com.garnozo.shbfsm15.network;

import com.garnozo.shbfsm15.localStorage.LocalStorageHelper;
import com.garnozo.shbfsm15.model.Item;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Scanner;

public class AWSHandler implements NetworkDataHandler {
	private static final AWSHandler sInstance = new AWSHandler();
	static String sListUrl;

	public static AWSHandler getInstance() {
		return sInstance;
	}

	@Override
	public void downloadListFromCloud(final Callback callback) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// The \\A delimiter makes next() return the whole stream as a single token.
					JSONArray list = new JSONArray(new Scanner(new URL(sListUrl).openStream(), "UTF-8")
							.useDelimiter("\\A").next());
					List<Item> items = new ArrayList<Item>();
					Date lastSyncDate = null;
					for (int i = 0; i < list.length(); i++) {
						JSONObject json = list.getJSONObject(i);
						// number and name are required and throw if missing. A missing group stays
						// null, and visible defaults to true.
						items.add(new Item(json.getInt("number"), json.getString("name"),
								json.optString("brewer"), json.optString("style"),
								json.optString("group", null), json.optInt("mapX"),
								json.optInt("mapY"), json.optBoolean("visible", true)));
						Date date = new Date(json.getLong("updatedAt"));
						// Keeps the latest updatedAt, read as milliseconds, whatever the array
						// order.
						if (lastSyncDate == null || date.after(lastSyncDate)) {
							lastSyncDate = date;
						}
					}
					LocalStorageHelper.getInstance().saveItems(items);
					callback.done(items, lastSyncDate);
				} catch (Exception e) {
					callback.error(e.toString());
				}
			}
		}).start();
	}
}
