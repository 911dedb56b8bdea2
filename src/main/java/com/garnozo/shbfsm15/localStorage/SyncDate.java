/*
 * Sugar ORM row holding one table name and the time it was last synced.
 */
package com.garnozo.shbfsm15.localStorage;

import com.orm.SugarRecord;

import java.util.Date;

public class SyncDate extends SugarRecord {
	String mTable;
	Date mDate;
}
