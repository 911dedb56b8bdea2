// Stand-in for the support library's fragment transaction under its shrunk name; nothing calls it.
package android.support.v4.a;

public class ao {
}
