/*
 * Fetches entries remotely, then calls done with the items and newest update time, or error with a
 * message.
 */
package com.garnozo.shbfsm15.network;

import java.util.Date;
import java.util.List;

public interface NetworkDataHandler {
	interface Callback {
		void done(List updatedItems, Date lastSyncDate);

		void error(String errorMessage);
	}

	void downloadListFromCloud(Callback callback);
}
