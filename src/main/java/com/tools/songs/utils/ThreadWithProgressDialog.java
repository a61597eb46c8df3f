package com.tools.songs.utils;

import android.app.ProgressDialog;
import android.content.DialogInterface;

public class ThreadWithProgressDialog {

	/**
	 * Runs a ThreadWithProgressDialogTask through ProgressThread3Listeners: when the task ends the
	 * dialog closes and OnTaskDone runs, whatever TaskMain returned; a dismiss while it still runs
	 * interrupts it and runs OnTaskDismissed.
	 */
	public static class ProgressThread extends ThreadWithProgressDialogDirect.ProgressThread3Listeners {

		public ProgressThread(final ThreadWithProgressDialogTask task, ProgressDialog pDialog) {
			super(new ThreadWithProgressDialogDirect.ThreadTask() {
				public boolean TaskMain() {
					// The boolean from TaskMain only picks the listener. Both listeners call
					// OnTaskDone, so it must handle success and failure alike.
					return task.TaskMain();
				}
			}, new ThreadWithProgressDialogDirect.ThreadTaskDoneOKListener() {
				public boolean OnThreadTaskDoneOK() {
					return task.OnTaskDone();
				}
			}, new ThreadWithProgressDialogDirect.ThreadTaskFailedListener() {
				public boolean OnTaskFailed() {
					return task.OnTaskDone();
				}
			}, new DialogInterface.OnDismissListener() {
				public void onDismiss(DialogInterface dialog) {
					task.OnTaskDismissed();
				}
			}, pDialog);
		}
	}
}
