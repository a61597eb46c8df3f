/*
 * Stand-in for the ad SDK, which is not rebuilt here: it loads and shows no ads; it only lets the
 * app's calls run.
 */
package com.ymzz.plat.alibs.activity;

import android.app.Activity;
import android.content.Context;

public class ADSDK {
	public static String imageKey;
	public static String bannerKey;
	public static String textKey;
	public static String pushKey;
	public static int gameStatus;
	public static int pushStatus;

	public static void init(Context context, Activity activity) {
	}

	public static void preLoading(Context context) {
	}

	public static void settingThread(Context context) {
	}

	public static void pushSettingThread(Context context) {
	}
}
