package com.parse;

/** Lets tests start Parse again in the same JVM. */
public class ParseTestHelper {
	public static void destroy() {
		try {
			Parse.destroy();
		} catch (NullPointerException e) {
			// Without a granted network-state permission its command cache has no notifier to stop.
			ParseCorePlugins.getInstance().reset();
			ParsePlugins.reset();
		}
	}
}
