// Stand-in: the support library's activity base (shrunk name), the platform Activity.
package android.support.v7.a;

import android.app.Activity;

public class f extends Activity {
	public a_2 getSupportActionBar() {
		return new a_2(getActionBar());
	}
}
