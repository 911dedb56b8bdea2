// Stand-in for the support library's pull-to-refresh listener under its shrunk name.
package android.support.v4.widget;

public interface am {
	void onRefresh();
}
