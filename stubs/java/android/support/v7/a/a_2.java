// Stand-in: the support library's action bar (shrunk name), over the platform ActionBar.
package android.support.v7.a;

import android.app.ActionBar;
import android.graphics.drawable.Drawable;

public class a_2 {
	private final ActionBar mActionBar;

	a_2(ActionBar actionBar) {
		mActionBar = actionBar;
	}

	public void a(boolean showHome) {
		mActionBar.setDisplayShowHomeEnabled(showHome);
	}

	public void e(boolean showTitle) {
		mActionBar.setDisplayShowTitleEnabled(showTitle);
	}

	public void b(boolean useLogo) {
		mActionBar.setDisplayUseLogoEnabled(useLogo);
	}

	public void a(int logo) {
		mActionBar.setLogo(logo);
	}

	public void a(CharSequence title) {
		mActionBar.setTitle(title);
	}

	public void c(int title) {
		mActionBar.setTitle(title);
	}

	public void b(Drawable background) {
		mActionBar.setBackgroundDrawable(background);
	}

	public void d(int mode) {
		mActionBar.setNavigationMode(mode);
	}

	public void b(int position) {
		mActionBar.setSelectedNavigationItem(position);
	}

	public d b() {
		return new d(mActionBar.newTab());
	}

	public void a(d tab) {
		mActionBar.addTab(tab.mTab);
	}
}
