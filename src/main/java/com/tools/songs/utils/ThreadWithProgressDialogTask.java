/*
 * Three boolean methods that a task passed to the matching ThreadWithProgressDialogDirect run
 * overloads must implement.
 */
package com.tools.songs.utils;

public interface ThreadWithProgressDialogTask {
	abstract boolean TaskMain();
	abstract boolean OnTaskDone();
	abstract boolean OnTaskDismissed();
}
