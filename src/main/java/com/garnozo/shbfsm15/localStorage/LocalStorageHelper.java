/*
 * Gives one shared access point to the local Sugar ORM tables. It reads visible and tested entries
 * ordered by number, keeps one last-sync time per table name, and merges downloaded entries into
 * storage. saveItems matches entries by number rather than id, so a re-download updates rows
 * instead of adding duplicates, and the user's tested mark survives.
 */
package com.garnozo.shbfsm15.localStorage;

import com.garnozo.shbfsm15.model.Item;

import java.util.Date;
import java.util.List;

public class LocalStorageHelper {
	private static final LocalStorageHelper sInstance = new LocalStorageHelper();

	public static LocalStorageHelper getInstance() {
		return sInstance;
	}

	public List<Item> getVisibleItems() {
		// Selects rows whose flag is stored as 1, sorted by entry number.
		return Item.find(Item.class, "M_VISIBLE = ?", new String[] { "1" }, null, "M_NUMBER", null);
	}

	public List<Item> getTestedItems() {
		return Item.find(Item.class, "M_TESTED = ?", new String[] { "1" }, null, "M_NUMBER", null);
	}

	public Date getLastSyncedForTable(String table) {
		List<SyncDate> dates = SyncDate.find(SyncDate.class, "M_TABLE = ?", table);
		// null means the table has never been synced, and ParseHandler then fetches every row.
		return dates.isEmpty() ? null : dates.get(0).mDate;
	}

	public void setLastSyncedForTable(Date date, String table) {
		// Deleting first keeps at most one row per table, so the first match read above is the
		// current one.
		SyncDate.deleteAll(SyncDate.class, "M_TABLE = ?", table);
		SyncDate syncDate = new SyncDate();
		syncDate.mTable = table;
		syncDate.mDate = date;
		syncDate.save();
	}

	// Replaces the stored entries of the same numbers, keeping their tested marks.
	public void saveItems(List<Item> items) {
		for (Item item : items) {
			List<Item> stored = Item.find(Item.class, "M_NUMBER = ?", "" + item.getNumber());
			if (!stored.isEmpty()) {
				// Taking the stored id makes save() update that row instead of inserting a second
				// one.
				item.setId(stored.get(0).getId());
				// Downloaded items carry no tested mark, so the stored one is copied over.
				item.setTested(stored.get(0).isTested());
			}
			item.save();
		}
	}
}
