/*
 * Shows one stored entry, found by the number in its starting intent, with its title, brewer,
 * style, optional class and a checkbox for the tested mark. Ticking the box writes the mark to the
 * database at once, and the map button passes the entry's number on to MapActivity.
 */
package com.garnozo.shbfsm15.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.garnozo.shbfsm15.R;
import com.garnozo.shbfsm15.model.Item;

public class ItemActivity extends Activity {
	Item mItem;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.item);
		// The number arrives as the int extra "item" (-1 when it is absent) and is turned into a
		// string for the query. The first match is used, so the number must belong to a stored
		// entry.
		mItem = Item.find(Item.class, "M_NUMBER = ?", "" + getIntent().getIntExtra("item", -1)).get(0);
		setTitle(mItem.getNumber() + ". " + mItem.getName());
		((TextView) findViewById(R.id.item_info)).setText(mItem.getBrewer() + "\n" + mItem.getStyle()
				+ (mItem.getGroup() == null ? "" : "\nKlass " + mItem.getGroup()));
		((CheckBox) findViewById(R.id.item_tested)).setChecked(mItem.isTested());
	}

	public void toggleTested(View view) {
		// The view must be the CheckBox. Saving right away lets LocalStorageHelper.getTestedItems
		// see the change.
		mItem.setTested(((CheckBox) view).isChecked());
		mItem.save();
	}

	public void openMap(View view) {
		Intent intent = new Intent(this, MapActivity.class);
		// The entry is passed by its number, not its database id, under "item_id".
		intent.putExtra("item_id", mItem.getNumber());
		startActivity(intent);
	}
}
