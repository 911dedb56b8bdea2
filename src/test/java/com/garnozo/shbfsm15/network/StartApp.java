/*
 * Prints the list screen as text once the Parse sync has passed AFTER_LIST_FILE: first the action
 * bar title, then each tab in brackets, then one line per entry.
 */
package com.garnozo.shbfsm15.network;

import android.support.v7.app.ActionBar;
import android.widget.ListView;

import com.garnozo.shbfsm15.R;
import com.garnozo.shbfsm15.activities.ListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The README's start command: starts the app and prints its list screen. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() throws Exception {
		ListActivity activity = Robolectric.buildActivity(ListActivity.class).setup().get();
		// Uses AppTest's wait, so this fails if the sync has not run within about 15 seconds.
		AppTest.waitFor(AppTest.PARSE_SYNCED);
		ActionBar bar = activity.getSupportActionBar();
		String screen = bar.getTitle() + "\n";
		for (int i = 0; i < bar.getTabCount(); i++) {
			screen += "[" + bar.getTabAt(i).getText() + "] ";
		}
		ListView list = (ListView) activity.findViewById(R.id.item_list);
		for (int i = 0; i < list.getCount(); i++) {
			// Each entry prints as Item.toString, which spans two lines: number and name, then
			// brewer.
			screen += "\n" + list.getItemAtPosition(i);
		}
		System.out.println(screen);
	}
}
