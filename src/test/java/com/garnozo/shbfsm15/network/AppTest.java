/*
 * Runs ListActivity under Robolectric against the list and Parse servers and checks what the
 * screens show. Sync results arrive from other threads, so waitFor polls while draining the main
 * looper, where posted work reaches the views. Each test starts the list screen with start, reads
 * the shown entry numbers with rows and follows started intents by building the target activity
 * with open. tearDown resets Parse so that the next test can initialize it again.
 */
package com.garnozo.shbfsm15.network;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.*;
import android.webkit.WebView;
import android.widget.*;

import com.garnozo.shbfsm15.R;
import com.garnozo.shbfsm15.activities.*;
import com.garnozo.shbfsm15.localStorage.LocalStorageHelper;
import com.garnozo.shbfsm15.model.Item;
import com.parse.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.*;

import java.lang.reflect.Method;
import java.util.*;
import java.util.concurrent.Callable;

/** Runs against the servers that stubs/servers.sh starts. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
	/**
	 * PARSE_SYNCED takes a stored Item sync time later than this as proof that the Parse fetch has
	 * run.
	 */
	static final Date AFTER_LIST_FILE = new Date(1451606400000L);
	static final Callable<Boolean> PARSE_SYNCED = () -> {
		Date date = LocalStorageHelper.getInstance().getLastSyncedForTable("Item");
		return date != null && date.after(AFTER_LIST_FILE);
	};
	static final String S3 = "https://s3-eu-west-1.amazonaws.com/sm2015/";
	ActivityController<ListActivity> mController;
	ListActivity mList;

	@After
	public void tearDown() {
		ParseTestHelper.destroy();
	}

	static void waitFor(Callable<Boolean> condition) throws Exception {
		// Checks up to 300 times, 50 ms apart, which is about 15 seconds, before the final
		// assertion.
		for (int i = 0; i < 300 && !condition.call(); i++) {
			Thread.sleep(50);
			// Runs work posted to the main thread, where sync results update the list.
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(condition.call());
	}

	void start(int rows) throws Exception {
		mController = Robolectric.buildActivity(ListActivity.class).setup();
		mList = mController.get();
		// Waits until the list shows the expected number of rows.
		waitFor(() -> rows(mList).size() == rows);
	}

	static List<Integer> rows(Activity activity) {
		// The tested-list screen keeps its list under a different id.
		ListView list = (ListView) activity.findViewById(activity instanceof ListActivity ? R.id.item_list : R.id.tested_list);
		List<Integer> rows = new ArrayList<Integer>();
		for (int i = 0; i < list.getCount(); i++) {
			rows.add(((Item) list.getItemAtPosition(i)).getNumber());
		}
		return rows;
	}

	static Activity open(Intent intent) throws Exception {
		// Builds the activity the intent names, with that intent, the way a real launch would.
		return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class), intent).setup().get();
	}

	Intent menu(int id) {
		mList.onOptionsItemSelected(new RoboMenuItem(id));
		// Returns the intent the menu item started, or null if it started none.
		return shadowOf(mList).getNextStartedActivity();
	}

	static String url(Activity activity) {
		// Pages are shown in a WebView that is the content view's first child.
		return shadowOf((WebView) activity.<ViewGroup>findViewById(android.R.id.content).getChildAt(0)).getLastLoadedUrl();
	}

	@Test
	public void firstStartTakesTheListFileThenTheParseChangesAndTheMenuOpensThePages() throws Exception {
		start(6);
		// The list file plus the Parse changes give these entries, in number order.
		assertEquals(asList(1, 2, 4, 5, 6, 7), rows(mList));
		assertTrue(PARSE_SYNCED.call());
		assertEquals(S3 + "info2016.html", url(open(menu(R.id.info))));
		assertEquals(S3 + "map.html", url(open(menu(R.id.map))));
		assertEquals("https://brewers.example/vote/", menu(R.id.vote).getDataString());
	}

	@Test
	public void laterStartsAndPullsTakeOnlyTheParseChanges() throws Exception {
		// Saving entry 5's update time makes the next sync fetch only later changes, here entries
		// 6 and 7.
		Date five = ParseQuery.getQuery("Item").whereEqualTo("number", 5).getFirst().getUpdatedAt();
		LocalStorageHelper.getInstance().setLastSyncedForTable(five, "Item");
		start(2);
		assertEquals(asList(6, 7), rows(mList));
		// No progress dialog appears when a sync time is already stored.
		assertNull(ShadowProgressDialog.getLatestDialog());
		// Emptying storage and restoring the sync time lets the pull be checked by row count
		// alone.
		Item.deleteAll(Item.class);
		LocalStorageHelper.getInstance().setLastSyncedForTable(five, "Item");
		View swipe = mList.findViewById(R.id.swipe);
		// A drag downward on the swipe layout, released at 400, starts a pull-to-refresh.
		for (int y : new int[] {0, 100, 200}) {
			swipe.dispatchTouchEvent(MotionEvent.obtain(0, 0, y == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 0, y, 0));
		}
		swipe.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 400, 0));
		// Robolectric draws no frames, so the end of the spinner's animation is sent by hand.
		Method end = View.class.getDeclaredMethod("onAnimationEnd");
		end.setAccessible(true);
		end.invoke(((ViewGroup) swipe).getChildAt(1));
		// Two stored rows show that the pull fetched entries 6 and 7 again.
		waitFor(() -> Item.count(Item.class) == 2);
	}

	@Test
	public void tabsAndSearchRefillTheShownList() throws Exception {
		start(6);
		// Tab 4 shows only entries 4 and 6.
		mList.getSupportActionBar().setSelectedNavigationItem(4);
		assertEquals(asList(4, 6), rows(mList));
		TextView search = mList.findViewById(R.id.search_bar);
		search.setText("STOUT");
		// Filtering runs asynchronously, so the result is awaited rather than read at once.
		waitFor(() -> rows(mList).equals(asList(6)));
		mList.getSupportActionBar().setSelectedNavigationItem(3);
		// After switching to tab 3, only entry 5 is shown.
		assertEquals(asList(5), rows(mList));
		mController.pause().resume();
		// Pausing and resuming the screen empties the search box.
		assertEquals("", search.getText().toString());
	}

	@Test
	public void offlineOrFailedSyncsShowTheStoredListAndAMessage() throws Exception {
		// This stored entry is what the screen should fall back to when syncs fail.
		new Item(12, "Sparad", "", "", "A", 0, 0, true).save();
		// A missing file makes the download fail, and the toast carries the error text, which
		// names the file.
		AWSHandler.sListUrl = "http://127.0.0.1:8081/missing.json";
		start(1);
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertTrue(ShadowToast.getTextOfLatestToast().contains("missing.json"));

		ParseTestHelper.destroy();
		// Parse is restarted without a client key, so the server answers "unauthorized".
		Parse.initialize(new Parse.Configuration.Builder(mList)
				.applicationId("shbfsm15").server("http://127.0.0.1:1337/parse/").build());
		// With a sync time stored, the Parse fetch is taken instead of the list file.
		LocalStorageHelper.getInstance().setLastSyncedForTable(AFTER_LIST_FILE, "Item");
		start(1);
		waitFor(() -> "unauthorized".equals(ShadowToast.getTextOfLatestToast()));

		// With no active network, the stored list is shown with a toast, and the info menu opens
		// the bundled page instead of the online one.
		shadowOf(mList.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		start(1);
		assertEquals("Ingen anslutning, visar den sparade listan", ShadowToast.getTextOfLatestToast());
		assertEquals("file:///android_asset/info.html", url(open(menu(R.id.info))));
	}

	@Test
	public void entryIsMarkedTestedKeepsTheMarkThroughSyncAndOpensItsMap() throws Exception {
		start(6);
		((ListView) mList.findViewById(R.id.item_list)).performItemClick(null, 1, 0);
		Activity item = open(shadowOf(mList).getNextStartedActivity());
		assertEquals("2. Mörk lager 2.0", item.getTitle());
		item.findViewById(R.id.item_tested).performClick();
		item.findViewById(R.id.item_map).performClick();
		// The map page receives the entry's map position and number.
		assertEquals(S3 + "map.html?x=160&y=80&id=2", url(open(shadowOf(item).getNextStartedActivity())));

		// A sync time of 0 makes the next sync fetch every Parse entry again, and the tested mark
		// must survive that.
		LocalStorageHelper.getInstance().setLastSyncedForTable(new Date(0), "Item");
		start(6);
		waitFor(PARSE_SYNCED);
		ActivityController<TestedListActivity> tested = Robolectric.buildActivity(
				TestedListActivity.class, menu(R.id.tested)).setup();
		// Entry 2 is the only one marked tested.
		assertEquals(asList(2), rows(tested.get()));
		item.findViewById(R.id.item_tested).performClick();
		tested.pause().resume();
		// Unticking in the still-open entry screen shows in the tested list after a resume.
		assertTrue(rows(tested.get()).isEmpty());
	}
}
