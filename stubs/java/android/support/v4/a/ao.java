// Stand-in: the support library's fragment transaction (shrunk name); nothing calls it.
package android.support.v4.a;

public class ao {
}
