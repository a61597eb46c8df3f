package com.tools.songs.utils;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.util.Log;

public class ThreadWithProgressDialog {

	/**
	 * Runs a ThreadWithProgressDialogTask off the UI thread behind a spinner, as
	 * ProgressThread3Listeners does: when the task ends the dialog closes and OnTaskDone runs; a
	 * dismiss while it still runs interrupts it and runs OnTaskDismissed.
	 */
	public static class ProgressThread extends Thread implements DialogInterface.OnDismissListener {
		public static String TAG = "ProgressThread";
		private ThreadWithProgressDialogTask task;
		private ProgressDialog pDialog;
		private boolean running = false;

		public ProgressThread(ThreadWithProgressDialogTask task, ProgressDialog pDialog) {
			this.task = task;
			this.pDialog = pDialog;
		}

		@Override
		public void run() {
			this.running = true;
			Looper.prepare();
			try {
				task.TaskMain();
			} catch (Exception e) {
				Log.e(TAG, "!!!!! task (" + task.getClass().getName() + ") .TaskMain() - Exception : " + e.toString());
				e.printStackTrace();
			}
			this.running = false;
			if (pDialog != null) pDialog.dismiss();
			Looper.loop();
		}

		public void onDismiss(DialogInterface dialog) {
			if (this.running) {
				Log.d(TAG, " User Canceled : task " + task.getClass().getName());
				this.interrupt();
				task.OnTaskDismissed();
			} else {
				task.OnTaskDone();
			}
		}
	}
}
