/*
 * Shows short or long Toast messages, either with a given Context or with the static mContext.
 */
package com.tools.songs.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastShow {

	Context context;
	/**
	 * Set by each constructor call and read by the single-argument overloads, so a ToastShow must
	 * be created before those are used; a later construction replaces it.
	 */
	public static Context mContext;

	public ToastShow(Context context) {
		super();
		this.context = context;
		mContext = context;
	}

	public static void shortMessage(Context context, String str) {
		Toast toast = Toast.makeText(context, str, Toast.LENGTH_SHORT);
		toast.show();
	}

	public static void shortMessage(String str) {
		Toast toast = Toast.makeText(mContext, str, Toast.LENGTH_SHORT);
		toast.show();
	}

	public static void longMessage(Context context, String str) {
		Toast toast = Toast.makeText(context, str, Toast.LENGTH_LONG);
		toast.show();
	}

	public static void longMessage(String str) {
		Toast toast = Toast.makeText(mContext, str, Toast.LENGTH_LONG);
		toast.show();
	}
}
