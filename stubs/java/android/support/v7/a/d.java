// Stand-in: the support library's action bar tab (shrunk name), over a platform tab.
package android.support.v7.a;

import android.app.ActionBar;
import android.app.FragmentTransaction;

public class d {
	final ActionBar.Tab mTab;

	d(ActionBar.Tab tab) {
		mTab = tab;
	}

	public d a(CharSequence text) {
		mTab.setText(text);
		return this;
	}

	public d a(final e listener) {
		mTab.setTabListener(new ActionBar.TabListener() {
			@Override
			public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
				listener.onTabSelected(d.this, null);
			}

			@Override
			public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
				listener.onTabUnselected(d.this, null);
			}

			@Override
			public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
				listener.onTabReselected(d.this, null);
			}
		});
		return this;
	}

	public int a() {
		return mTab.getPosition();
	}
}
