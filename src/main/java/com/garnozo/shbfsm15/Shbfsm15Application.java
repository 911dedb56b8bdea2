package com.garnozo.shbfsm15;

import com.a.b_2;
import com.garnozo.shbfsm15.network.ParseHandler;

public class Shbfsm15Application extends b_2 {
	@Override
	public void onCreate() {
		// Initialised once per process, before any activity is created.
		super.onCreate();
		ParseHandler.intialize(this);
	}
}
