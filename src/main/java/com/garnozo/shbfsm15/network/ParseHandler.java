/*
 * Fetches changed entries from the Parse "Item" class and stores them. It takes only rows updated
 * after the saved last-sync time, or every row on a first sync, oldest first and capped at 1000.
 * The query runs in the background. Its callback turns each object into an Item, saves the items
 * through LocalStorageHelper and passes the newest update time to the caller. intialize must run
 * first, and it also sets the URL that AWSHandler downloads from.
 */
package com.garnozo.shbfsm15.network;

import android.content.Context;

import com.garnozo.shbfsm15.R;
import com.garnozo.shbfsm15.localStorage.LocalStorageHelper;
import com.garnozo.shbfsm15.model.Item;
import com.parse.FindCallback;
import com.parse.Parse;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ParseHandler implements NetworkDataHandler {
	private static final ParseHandler sInstance = new ParseHandler();

	public static ParseHandler getInstance() {
		return sInstance;
	}

	/**
	 * Reads the app id, client key and server address from string resources before any query can
	 * be made.
	 */
	public static void intialize(Context context) {
		Parse.initialize(new Parse.Configuration.Builder(context)
				.applicationId(context.getString(R.string.parse_app_id))
				.clientKey(context.getString(R.string.parse_client_key))
				.server(context.getString(R.string.parse_server)).build());
		AWSHandler.sListUrl = context.getString(R.string.list_url);
	}

	@Override
	public void downloadListFromCloud(final Callback callback) {
		ParseQuery<ParseObject> query = ParseQuery.getQuery("Item");
		Date lastSynced = LocalStorageHelper.getInstance().getLastSyncedForTable("Item");
		if (lastSynced != null) {
			// The comparison is strictly greater, so the row whose time was saved is not fetched
			// again.
			query.whereGreaterThan("updatedAt", lastSynced);
		}
		// Ascending order makes the last object the newest, so its time marks where a capped fetch
		// stopped.
		query.orderByAscending("updatedAt").setLimit(1000);
		query.findInBackground(new FindCallback<ParseObject>() {
			@Override
			public void done(List<ParseObject> objects, ParseException e) {
				// On error nothing is saved and no items are reported.
				if (e != null) {
					callback.error(e.getMessage());
					return;
				}
				List<Item> items = new ArrayList<Item>();
				Date lastSyncDate = null;
				for (ParseObject object : objects) {
					items.add(new Item(object.getInt("number"), object.getString("name"),
							object.getString("brewer"), object.getString("style"),
							object.getString("group"), object.getInt("mapX"),
							object.getInt("mapY"), object.getBoolean("visible")));
					// Objects come oldest first, so this ends as the newest time. It stays null
					// when nothing changed.
					lastSyncDate = object.getUpdatedAt();
				}
				// Only the items are stored here, and lastSyncDate goes to the callback.
				LocalStorageHelper.getInstance().saveItems(items);
				callback.done(items, lastSyncDate);
			}
		});
	}
}
