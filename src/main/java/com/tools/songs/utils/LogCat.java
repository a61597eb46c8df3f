/*
 * Writes info-level log lines under tag "zw" while islog is true.
 */
package com.tools.songs.utils;

import android.util.Log;

/**
 * 调试信息的打印
 */
public class LogCat {
	static boolean islog = true;// 控制日志的打印
	
	public static void log(String str) {
		if (islog)
			Log.i("zw", str);
	}
}
