// Stand-in: the support library's tab listener (shrunk name).
package android.support.v7.a;

import android.support.v4.a.ao;

public interface e {
	void onTabSelected(d tab, ao ft);

	void onTabUnselected(d tab, ao ft);

	void onTabReselected(d tab, ao ft);
}
