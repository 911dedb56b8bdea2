/*
 * Lists the items that local storage reports as tested, using the main list's row layout, and
 * opens ItemActivity for a tapped item by passing its number as the "item" extra. The list is read
 * once in onCreate and read again in every onResume, so it reflects storage each time the screen
 * returns to the foreground.
 */
package com.garnozo.shbfsm15.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.garnozo.shbfsm15.R;
import com.garnozo.shbfsm15.adapters.ItemArrayAdapter;
import com.garnozo.shbfsm15.localStorage.LocalStorageHelper;
import com.garnozo.shbfsm15.model.Item;

import java.util.List;

public class TestedListActivity extends AppCompatActivity {
	ItemArrayAdapter mAdapter;
	Context mContext;
	List mList;
	ListView mListView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tested_list);
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayShowHomeEnabled(true);
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setTitle(getResources().getString(R.string.tested_list_label));
		actionBar.setDisplayUseLogoEnabled(true);
		actionBar.setLogo(R.drawable.ic_launcher);

		mContext = this;
		mList = LocalStorageHelper.getInstance().getTestedItems();
		mListView = (ListView) findViewById(R.id.tested_list);
		mAdapter = new ItemArrayAdapter(mContext, R.layout.list_item, mList);
		mListView.setAdapter(mAdapter);
		mListView.setEmptyView(findViewById(R.id.empty_list));

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Item selectedItem = (Item) parent.getAdapter().getItem(position);
				Intent intent = new Intent(mContext, ItemActivity.class);
				intent.putExtra("item", selectedItem.getNumber());
				startActivity(intent);
			}
		});
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Refilled in place because the adapter was constructed with this same list object; since
		// onResume follows onCreate, storage is read twice on first start.
		mList.clear();
		mList.addAll(LocalStorageHelper.getInstance().getTestedItems());
		mAdapter.notifyDataSetChanged();
	}
}
