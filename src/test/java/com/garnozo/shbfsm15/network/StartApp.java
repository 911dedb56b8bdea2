package com.garnozo.shbfsm15.network;

import android.app.ActionBar;
import android.widget.ListView;

import com.garnozo.shbfsm15.R;
import com.garnozo.shbfsm15.activities.ListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The README's start command, outside the test run: starts the app and prints its list screen. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() throws Exception {
		ListActivity activity = Robolectric.buildActivity(ListActivity.class).setup().get();
		AppTest.waitFor(AppTest.PARSE_SYNCED);
		ActionBar bar = activity.getActionBar();
		System.out.println(bar.getTitle());
		for (int i = 0; i < bar.getTabCount(); i++) {
			System.out.print("[" + bar.getTabAt(i).getText() + "] ");
		}
		ListView list = (ListView) activity.findViewById(R.id.item_list);
		for (int i = 0; i < list.getCount(); i++) {
			System.out.println("\n" + list.getItemAtPosition(i));
		}
	}
}
