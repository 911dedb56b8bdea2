/*
 * Filters Item rows with a case-insensitive substring search over each entry's number, name,
 * brewer and style. Filtering reads mOriginalList. publishResults then empties and refills mList,
 * which is the list object the ArrayAdapter displays. Until setOriginalList is called,
 * mOriginalList is that same displayed list, so each filter would search only the previous result.
 */
package com.garnozo.shbfsm15.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import com.garnozo.shbfsm15.model.Item;

import java.util.ArrayList;
import java.util.List;

// Shows the very list it is given; its filter refills it from the original list.
public class ItemArrayAdapter extends ArrayAdapter<Item> {
	private final List<Item> mList;
	private List<Item> mOriginalList;

	public ItemArrayAdapter(Context context, int resource, List<Item> list) {
		super(context, resource, list);
		mList = list;
		mOriginalList = list;
	}

	public void setOriginalList(List<Item> list) {
		// Copies the list so that later clears of the shown list leave the full set intact.
		mOriginalList = new ArrayList<Item>(list);
	}

	@Override
	public Filter getFilter() {
		return new Filter() {
			@Override
			protected FilterResults performFiltering(CharSequence text) {
				// Lowercasing both sides makes "STOUT" match "stout". An empty query matches every
				// entry.
				String query = text.toString().toLowerCase();
				List<Item> matches = new ArrayList<Item>();
				for (Item item : mOriginalList) {
					// Item.toString gives "number. name\nbrewer", so a query can hit any of those
					// fields or the style.
					if ((item + " " + item.getStyle()).toLowerCase().contains(query)) {
						matches.add(item);
					}
				}
				FilterResults results = new FilterResults();
				results.values = matches;
				return results;
			}

			@Override
			protected void publishResults(CharSequence text, FilterResults results) {
				mList.clear();
				// values is always the matches list built in performFiltering.
				mList.addAll((List<Item>) results.values);
				notifyDataSetChanged();
			}
		};
	}
}
