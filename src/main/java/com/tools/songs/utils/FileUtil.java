/*
 * Streams an HTTP response straight into a file through HttpGetUtil.copy, then removes the file on
 * any failure or notifies the handler on success.
 */
package com.tools.songs.utils;

import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 文件下载
 */
public class FileUtil {

	/**
	 * 把url下载到path(目录dir不存在则创建)；下载失败时不留下文件。handler不为null时，成功后收到一条空消息
	 */
	public static boolean saveOtherFile(String url, String dir, String path, Handler handler) {
		File file = new File(path);
		new File(dir).mkdirs();
		boolean saved;
		try {
			OutputStream out = new FileOutputStream(file);
			try {
				saved = HttpGetUtil.copy(url, out);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			saved = false;
		}
		// Reached with saved false when copy reported failure or when opening or closing the file
		// threw.
		if (!saved) {
			file.delete();
			return false;
		}
		if (handler != null) {
			handler.sendEmptyMessage(0);
		}
		return true;
	}
}
