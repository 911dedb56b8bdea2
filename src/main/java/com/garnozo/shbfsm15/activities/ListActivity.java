/*
 * Shows the main item list with category tabs, a search bar and pull-to-refresh, backed by local
 * storage. Items from LocalStorageHelper are copied into mItemList, and the adapter displays
 * mFilteredItemList, which the selected tab rebuilds from mItemList; typing in the search bar
 * instead resets to the first tab and lets the adapter filter mItemList by text. On start and on
 * pull-down, syncNetworkData runs a full download through AWSHandler when no sync date is stored,
 * then ParseHandler's download, and finished downloads reload the visible items on the UI thread.
 * Menu entries open the info, map and tested-list screens or a browser page.
 */
package com.garnozo.shbfsm15.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.garnozo.shbfsm15.R;
import com.garnozo.shbfsm15.adapters.ItemArrayAdapter;
import com.garnozo.shbfsm15.localStorage.LocalStorageHelper;
import com.garnozo.shbfsm15.model.Item;
import com.garnozo.shbfsm15.network.AWSHandler;
import com.garnozo.shbfsm15.network.CheckConnection;
import com.garnozo.shbfsm15.network.NetworkDataHandler.Callback;
import com.garnozo.shbfsm15.network.ParseHandler;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ListActivity extends AppCompatActivity implements ActionBar.TabListener {
	List mItemList = new ArrayList<Item>();
	/**
	 * This is the list object handed to the adapter, so it is always cleared and refilled in place
	 * rather than replaced.
	 */
	List mFilteredItemList = new ArrayList<Item>();
	ListView mListView;
	EditText mSearchBar;
	ItemArrayAdapter mAdapter;
	SwipeRefreshLayout mSwipeView = null;
	ProgressDialog mProgressDialog;
	Context mContext;
	ParseHandler mParseHandler;
	/**
	 * Set to false while onResume clears the search bar, so that programmatic change does not
	 * reset the tab or rerun the text filter.
	 */
	boolean mTextChangedByUser = true;
    
	/**
	 * Tabs are added to the action bar in this order, so a tab's position indexes this array; a
	 * null categoryName means no filtering.
	 */
	Tab[] mTabList = new Tab[] { new Tab("Alla", null),
			new Tab("Klass A", "A"), new Tab("Klass B", "B"),
			new Tab("Klass C", "C"), new Tab("Klass D", "D") };

	int mCurrentlySelectedTab = 0;

	class Tab {
		public String label;
		public String categoryName;

		Tab(String _label, String _categoryName) {
			label = _label;
			categoryName = _categoryName;
		}
	}

	/**
	 * Rebuilds mFilteredItemList from mItemList for the current tab, matching the group
	 * case-insensitively: the "Klass B" tab keeps items whose group is "B" or "b" and drops items
	 * with a null group. Does nothing until the adapter exists.
	 */
	private void filterListAccordingToSelectedTab() {
		if (mAdapter != null) {
			mFilteredItemList.clear();

			Tab tab = mTabList[mCurrentlySelectedTab];
			if (tab.categoryName == null) {
				// Show everything
				mFilteredItemList.addAll(mItemList);
			} else {
				for (Object object : mItemList) {
					Item item = (Item) object;
					if (item.getGroup() != null
							&& item.getGroup().equalsIgnoreCase(
									tab.categoryName)) {
						mFilteredItemList.add(item);
					}
				}
			}
			mAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * May be called from sync callbacks, so the dismiss is posted to the UI thread. Does nothing if
	 * the dialog was never shown.
	 */
	final void hideProgressDialog() {
		if (mProgressDialog != null) {
			runOnUiThread(new Runnable(){
				@Override
				public void run() {
					mProgressDialog.dismiss();
				}
			});
		}
	}

	private void setupPullToRefresh() {
		// Looked up here rather than in a field initializer because it needs the layout set in
		// onCreate.
		mSwipeView = (SwipeRefreshLayout) findViewById(R.id.swipe);

		mSwipeView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				syncNetworkData();
				// The swipe spinner is stopped at once instead of when the sync callbacks finish.
				mSwipeView.setRefreshing(false);
			}
		});

		// Only allow pull-to-refresh when the list is scrolled to the top
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView absListView, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// An empty list counts as top 0; once the first row is scrolled partly above the
				// list its top goes negative and refresh is disabled.
				int topRowVerticalPosition = (mListView == null || mListView
						.getChildCount() == 0) ? 0 : mListView.getChildAt(0)
						.getTop();
				mSwipeView.setEnabled(firstVisibleItem == 0
						&& topRowVerticalPosition >= 0);
			}
		});
	}

	/**
	 * Blocking and not cancelable; each call creates a new dialog and replaces the reference used
	 * by hideProgressDialog.
	 */
	private void showProgressDialog() {
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setMessage(getResources().getString(
				R.string.updating_data));
		mProgressDialog.setCancelable(false);
		mProgressDialog.show();
	}

	/**
	 * Copies into the existing mItemList so the search watcher, which passes that same object to
	 * the adapter, sees the new data.
	 */
	final void syncDataList(List list) {
        mItemList.clear();
        mItemList.addAll(list);
		filterListAccordingToSelectedTab();
	}

	/**
	 * When no sync date is stored for "Item", performs a full download through AWSHandler behind a
	 * dialog and then continues with syncParse; otherwise goes straight to syncParse. The date is
	 * only written when a download returned at least one item, so an empty first download leaves
	 * it null and the full download repeats on the next sync.
	 */
	final void syncNetworkData() {
		Date lastSyncedDate = LocalStorageHelper.getInstance()
				.getLastSyncedForTable("Item");

		if (lastSyncedDate == null) {
			showProgressDialog();
			AWSHandler.getInstance().downloadListFromCloud(new Callback() {
				@Override
				public void done(List updatedItems, Date lastSyncDate) {
					if (updatedItems.size() > 0) {
						LocalStorageHelper
								.getInstance()
								.setLastSyncedForTable(lastSyncDate, "Item");
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								syncDataList(LocalStorageHelper.getInstance()
										.getVisibleItems());
							}
						});
					}
					// Runs whether or not the full download returned items, so the Parse sync
					// always follows a successful first download.
					hideProgressDialog();
					syncParse();
				}

				@Override
				public void error(final String errorMessage) {
					// On failure the dialog is dismissed and the error shown, and syncParse is not
					// started.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							mProgressDialog.dismiss();
							Toast.makeText(mContext, errorMessage,
									Toast.LENGTH_LONG).show();
							Log.e("Syncing error", errorMessage);
						}
					});
				}
			});

		} else {
			syncParse();
		}
	}
	
	/**
	 * Downloads through ParseHandler and then always reloads the visible items from local storage
	 * on the UI thread, even when nothing new came back; the sync date only advances for a
	 * non-empty result.
	 */
	final void syncParse() {
		mParseHandler = ParseHandler.getInstance();
		mParseHandler.downloadListFromCloud(new Callback() {
			@Override
			public void done(List updatedItems, Date lastSyncDate) {
				// Dismisses a dialog still open from the first download in syncNetworkData.
				hideProgressDialog();
				if (updatedItems.size() > 0) {
					LocalStorageHelper
							.getInstance()
							.setLastSyncedForTable(lastSyncDate, "Item");
				}
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						syncDataList(LocalStorageHelper.getInstance().getVisibleItems());
					}
				});
			}

			@Override
			public void error(String errorMessage) {
					Toast.makeText(mContext, errorMessage,
							Toast.LENGTH_LONG).show();
			}
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list);
		// Stop keyboard from showing when starting the app
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		// Setup tabs
		ActionBar actionBar = getSupportActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		actionBar.setDisplayShowHomeEnabled(true);
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setDisplayUseLogoEnabled(true);
		actionBar.setLogo(R.drawable.ic_launcher);
		actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.primary)));
		actionBar.setTitle(R.string.app_name);

		// Adding the first tab can fire onTabSelected before the list and adapter exist, which is
		// why the filter and onTabSelected check for null.
		for (Tab tab : mTabList) {
			actionBar.addTab(actionBar.newTab().setText(tab.label).setTabListener(this));
		}

		mContext = this;
		mSearchBar = (EditText) findViewById(R.id.search_bar);

		// ------------- ListView code -------------
		mListView = (ListView) findViewById(R.id.item_list);
		mListView.setEmptyView(findViewById(android.R.id.empty));
		// Bound to the filtered list, not mItemList, so tab changes only need a notify.
		mAdapter = new ItemArrayAdapter(mContext, R.layout.list_item,
                mFilteredItemList);
		mListView.setAdapter(mAdapter);

		// Setup the onTextChangeLister and link it to the adapter
		mSearchBar.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// A user edit jumps back to the "Alla" tab and gives the adapter the full list to
				// filter by the typed text.
				if (mTextChangedByUser) {
					getSupportActionBar().setSelectedNavigationItem(0);
					mAdapter.setOriginalList(mItemList);
					mAdapter.getFilter().filter(s);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
		});

		// Stored items are shown first, so the list is filled before any sync and stays filled
		// when offline.
		syncDataList(LocalStorageHelper.getInstance().getVisibleItems());
		if (CheckConnection.isNetworkAvailable(this)) {
			syncNetworkData();
		} else {
			Toast.makeText(this, R.string.offline_warning,
					Toast.LENGTH_LONG).show();
		}

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Item selectedItem = (Item) parent.getAdapter().getItem(position);
				Intent intent = new Intent(mContext, ItemActivity.class);
				// Only the item's number is passed; the receiving screen looks the item up from
				// it.
				intent.putExtra("item", selectedItem.getNumber());
				startActivity(intent);
			}
		});

		setupPullToRefresh();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.list_menu, menu);

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handled entries return true; anything else defers to the superclass.
		boolean superResult = true;

		switch (item.getItemId()) {
		case R.id.info:
			startActivity(new Intent(mContext, InfoActivity.class));
			break;
		case R.id.map:
			startActivity(new Intent(mContext, MapActivity.class));
			break;
		case R.id.tested:
			startActivity(new Intent(mContext, TestedListActivity.class));
			break;
		case R.id.vote:
			Intent browserIntent = new Intent(Intent.ACTION_VIEW,
					Uri.parse("https://brewers.example/vote/"));
			startActivity(browserIntent);
			break;
		default:
			superResult = super.onOptionsItemSelected(item);
			break;
		}

		return superResult;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Clearing the search runs with the flag off, so the tab selection survives; the list is
		// then reloaded from storage.
		mTextChangedByUser = false;
		mSearchBar.setText(null);
		mTextChangedByUser = true;
		syncDataList(LocalStorageHelper.getInstance().getVisibleItems());
	}

	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
	}

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
		// Position matches the index into mTabList because tabs were added in array order.
		mCurrentlySelectedTab = tab.getPosition();
		filterListAccordingToSelectedTab();
		if (mListView != null) {
			// Scrolls back to the first row so the new tab's list starts at the top.
			mListView.setSelection(0);
		}
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
	}
}
