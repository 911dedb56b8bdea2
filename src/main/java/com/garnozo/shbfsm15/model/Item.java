/*
 * Sugar ORM row for one list entry. It holds a number, name, brewer, style, optional class group
 * and map position, plus two flags: visible, which getVisibleItems filters on, and tested, the
 * user's own mark.
 */
package com.garnozo.shbfsm15.model;

import com.orm.SugarRecord;

public class Item extends SugarRecord {
	int mNumber;
	String mName;
	String mBrewer;
	String mStyle;
	String mGroup;
	int mMapX;
	int mMapY;
	boolean mVisible;
	boolean mTested;

	/**
	 * No-argument constructor that SugarRecord needs to build rows from queries.
	 */
	public Item() {
	}

	/**
	 * tested is left false here. LocalStorageHelper.saveItems copies in any stored mark.
	 */
	public Item(int number, String name, String brewer, String style, String group, int mapX,
			int mapY, boolean visible) {
		mNumber = number;
		mName = name;
		mBrewer = brewer;
		mStyle = style;
		mGroup = group;
		mMapX = mapX;
		mMapY = mapY;
		mVisible = visible;
	}

	public int getNumber() {
		return mNumber;
	}

	public String getName() {
		return mName;
	}

	public String getBrewer() {
		return mBrewer;
	}

	public String getStyle() {
		return mStyle;
	}

	public String getGroup() {
		return mGroup;
	}

	public int getMapX() {
		return mMapX;
	}

	public int getMapY() {
		return mMapY;
	}

	public boolean isTested() {
		return mTested;
	}

	public void setTested(boolean tested) {
		mTested = tested;
	}

	@Override
	public String toString() {
		// ArrayAdapter rows show this text by default, and the adapter's filter searches it. For
		// example: "2. Name\nBrewer".
		return mNumber + ". " + mName + "\n" + mBrewer;
	}
}
