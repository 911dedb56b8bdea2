// Stand-in: the support library's pull-to-refresh listener (shrunk name).
package android.support.v4.widget;

public interface am {
	void onRefresh();
}
