/*
 * Starts the Sugar ORM application, then calls ParseHandler.intialize with this context.
 */
package com.garnozo.shbfsm15;

import com.orm.SugarApp;
import com.garnozo.shbfsm15.network.ParseHandler;

public class Shbfsm15Application extends SugarApp {
	@Override
	public void onCreate() {
		super.onCreate();
		ParseHandler.intialize(this);
	}
}
