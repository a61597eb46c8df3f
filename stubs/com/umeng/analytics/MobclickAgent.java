/*
 * Stand-in for the Umeng analytics SDK, which is not rebuilt here: it records nothing and sends
 * nothing; it only lets the app's calls run.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	public static void openActivityDurationTrack(boolean enabled) {
	}

	public static void onPageStart(String page) {
	}

	public static void onPageEnd(String page) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
