package com.parse;

/** Lets tests start Parse again in the same JVM. */
public class ParseTestHelper {
	public static void destroy() {
		try {
			Parse.destroy();
		} catch (NullPointerException e) {
			// Under Robolectric the command cache has no network notifier to stop.
			ParseCorePlugins.getInstance().reset();
			ParsePlugins.reset();
		}
	}
}
