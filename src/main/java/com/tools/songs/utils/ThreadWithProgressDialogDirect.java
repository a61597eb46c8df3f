/*
 * Runs a task on a background thread while a spinner ProgressDialog is shown, and reports the
 * outcome when the dialog is dismissed. Each run overload creates the dialog and a worker thread
 * that also serves as the dialog's dismiss listener, then shows the dialog and starts the thread.
 * The int overloads first resolve a string resource for the message. In ProgressThread3Listeners
 * the worker runs TaskMain, records its boolean result and dismisses the dialog. The dismiss
 * callback then calls the OK or failed listener, or the caller's dismiss listener if the task was
 * still running.
 */
package com.tools.songs.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.util.Log;

public class ThreadWithProgressDialogDirect
{
	public static String TAG = "ProgressDialogThreadDirect";
	
	/**
	 * Called when a task ends unsuccessfully; the boolean it returns is ignored here.
	 */
	public interface ThreadTaskFailedListener {
		abstract boolean OnTaskFailed();
	}
	
	public interface ThreadTaskDoneOKListener {
		abstract boolean OnThreadTaskDoneOK();
	}
	
	public interface ThreadTask {
		abstract boolean TaskMain();
	}
	
    /**
     * Returns true in every case, even when building or showing the dialog throws; failures are
     * only logged.
     */
    public static boolean run(Context context, ThreadWithProgressDialogTask task, String dialogMessage) {
    	Log.d(TAG, "ProgressDialogThread.Run...");

		try {
			ProgressDialog			pDialog = new ProgressDialog(context);
			// The thread is also the dismiss listener, so it must exist before
			// setOnDismissListener below.
			ThreadWithProgressDialog.ProgressThread 			mThread = new ThreadWithProgressDialog.ProgressThread(task, pDialog);

			pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			pDialog.setMessage(dialogMessage);
			pDialog.setIndeterminate(false);
			pDialog.setOnDismissListener(mThread);	
			pDialog.show();
			mThread.start();

		} catch (Exception e) {
			Log.d(TAG, "!!!!!"+ TAG + " - Error exception : " + e.toString());
			e.printStackTrace();
		}

        return true;
    }
    
    /**
     * Looks up the message text from a string resource id, then delegates.
     */
    public static boolean run(Context context, ThreadWithProgressDialogTask task, int R_Id) {
       	return run(context, task, context.getResources().getString(R_Id));
    }
    
	public static boolean run(Context context, ThreadTask task_, ThreadTaskDoneOKListener ydoneOKListener, ThreadTaskFailedListener ydonefailedListener, DialogInterface.OnDismissListener ythreadDismissedListener, String strProgressMessage) {
		Log.d("ProgressDialogThread", "ProgressDialogThread.Run...");
		

		try {
			
    		ProgressDialog 				pDialog = new ProgressDialog(context);
			ProgressThread3Listeners 	mThread = new ProgressThread3Listeners(task_, ydoneOKListener
																						, ydonefailedListener
																						, ythreadDismissedListener
																						, pDialog);

    		pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    		pDialog.setMessage(strProgressMessage);
    		pDialog.setIndeterminate(false);
    		pDialog.setOnDismissListener(mThread);	
    		pDialog.show();
    		mThread.start();

    	} catch (Exception e) {
    		Log.e("ProgressDialogThread", "!!!!! ProgressDialogThread - Error exception : " + e.toString());
    		e.printStackTrace();
    	}
    	
    	return true;
	}
    
    public static boolean run(Context context, ThreadTask task_, ThreadTaskDoneOKListener ydoneOKListener, ThreadTaskFailedListener ydonefailedListener, DialogInterface.OnDismissListener ythreadDismissedListener, int R_Id) {
        return run(context, task_, ydoneOKListener, ydonefailedListener, ythreadDismissedListener, context.getResources().getString(R_Id));
    }
	
	public static class ProgressThread3Listeners extends Thread implements DialogInterface.OnDismissListener
	{
	    private ThreadTask 								task;
	    private ThreadTaskDoneOKListener         		okListener;
	    private ThreadTaskFailedListener            	failListener;
	    private DialogInterface.OnDismissListener             dismissListener;
	    private ProgressDialog pDialog; 
	    /**
	     * Set from TaskMain's result; stays false when TaskMain throws, which sends onDismiss to
	     * the failed listener.
	     */
	    private boolean bTaskOk = false;
	    /**
	     * True while TaskMain runs; onDismiss reads it to tell a user cancel from normal
	     * completion.
	     */
	    private boolean running = false;
	    public static String TAG = "ProgressThread3Listeners";
	    
		public boolean isbTaskOk() {
			return bTaskOk;
		}

		public ProgressThread3Listeners(ThreadTask task
									 , ThreadTaskDoneOKListener okListener
									 , ThreadTaskFailedListener failedListener
									 , DialogInterface.OnDismissListener dismissListener
									 , ProgressDialog pDialog)
	    {
	        this.task          = task;
	        this.okListener    = okListener;
	        this.failListener  = failedListener;
	        this.dismissListener = dismissListener;
	    	this.pDialog = pDialog;
	    }

	    @Override
	    public void run () {
	    	Log.d(TAG, "ProgressThread.run...");
	        this.running = true;
	        // A Looper lets the task post Handler or Toast work on this thread; loop() below runs
	        // what it posted and then ends, so the thread ends too.
	        Looper.prepare();
	        try {
	            bTaskOk = task.TaskMain();
	        } catch(Exception e) {
	        	Log.e(TAG, "!!!!! task_ (" + task.getClass().getName() + ") .TaskMain() - Exception : " + e.toString());
	        	e.printStackTrace();
	        }
	        this.running = false;
	        // Dismissing here triggers onDismiss after running is already false, so the completion
	        // path is taken.
	        if (pDialog != null) pDialog.dismiss();
	        Looper.myLooper().quitSafely();
	        Looper.loop();
	    }

		public void onDismiss(DialogInterface dialog) {
	    	
			// Still running here means the user dismissed the dialog before the task finished.
	    	if (this.running) {
	        	Log.d(TAG, " User Canceled : task_ " + task.getClass().getName());
	        	// interrupt only asks the worker to stop; a TaskMain that ignores interruption
	        	// keeps running.
	        	this.interrupt();

	        	if (dismissListener != null) dismissListener.onDismiss(dialog);

	        } else {
	        	// A null listener is simply skipped, and the listeners' boolean returns are
	        	// ignored.
	        	if (bTaskOk) {
	        		if (okListener != null) okListener.OnThreadTaskDoneOK();
	        	} else {
	        		if (failListener != null) failListener.OnTaskFailed();
	        	}
	        }

		}
	};
	
	
}
