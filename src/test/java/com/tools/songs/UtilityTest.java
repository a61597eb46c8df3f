/*
 * Tests both forms of ThreadWithProgressDialogDirect.run, plus AppTools.getDetailTime. One form
 * takes separate done, failed and dismissed listeners; the other takes a
 * ThreadWithProgressDialogTask. Every callback appends a word to the shared `calls` buffer. Each
 * test reads the buffer through awaitCall and clears it with setLength(0) between runs. A blocking
 * task counts down `started`, so dismissWhileRunning dismisses the dialog only once the task is
 * inside its wait.
 */
package com.tools.songs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.tools.songs.utils.AppTools;
import com.tools.songs.utils.ThreadWithProgressDialogDirect;
import com.tools.songs.utils.ThreadWithProgressDialogTask;

import java.util.TimeZone;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UtilityTest {
	/**
	 * JUnit makes a new instance for each test, so this activity, the buffer and the latch start
	 * fresh in every test.
	 */
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	/**
	 * StringBuffer is synchronized because the worker thread and the main thread both append to
	 * it.
	 */
	private final StringBuffer calls = new StringBuffer();
	/**
	 * The count is 1 and it is only counted down, so a test can block on a task only once. Each
	 * test here does so at most once.
	 */
	private final CountDownLatch started = new CountDownLatch(1);

	/** Runs the main looper until a listener has been called. */
	private String awaitCall() throws InterruptedException {
		// Polls up to 300 times, about 3 s plus idle time. If nothing has been called it returns
		// an empty string, which then fails the caller's assertEquals.
		for (int i = 0; i < 300 && calls.length() == 0; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		return calls.toString();
	}

	private String runListenerForm(ThreadWithProgressDialogDirect.ThreadTask task) throws InterruptedException {
		// append returns the buffer, so `!= null` makes each boolean listener return true while
		// recording its word.
		ThreadWithProgressDialogDirect.run(activity, task, () -> calls.append("done") != null,
				() -> calls.append("failed") != null, dialog -> calls.append("dismissed"), "请稍候");
		return awaitCall();
	}

	/** A task that runs until it is interrupted, and says whether it was. */
	private boolean blockUntilInterrupted() {
		started.countDown();
		try {
			// Nothing ever counts this new latch down, so the wait ends only when the thread is
			// interrupted.
			new CountDownLatch(1).await();
			return true;
		} catch (InterruptedException e) {
			calls.append("interrupted,");
			return false;
		}
	}

	/** Dismisses the dialog while the task runs: the dismissed listener runs and the task is interrupted. */
	private void dismissWhileRunning() throws InterruptedException {
		// Waiting for `started` makes sure the dismiss hits a task that is already running, not
		// one still queued.
		started.await();
		ShadowDialog.getLatestDialog().dismiss();
		awaitCall();
		// The worker's "interrupted," may be appended before or after "dismissed", so this pause
		// gives it time to arrive.
		Thread.sleep(100);
		assertTrue(calls.toString().contains("interrupted,"));
		// With "interrupted," removed, only "dismissed" must remain, so neither done nor failed
		// ran after the dismiss.
		assertEquals("dismissed", calls.toString().replace("interrupted,", ""));
	}

	@Test
	public void listenerFormCallsDoneFailedOrDismissed() throws Exception {
		Thread[] worker = new Thread[1];
		// The task records its own thread and returns true, so done is the expected result.
		assertEquals("done", runListenerForm(() -> (worker[0] = Thread.currentThread()) != null));
		// Joins for up to 3 s; the worker must have ended once done has run.
		worker[0].join(3000);
		assertFalse(worker[0].isAlive());
		calls.setLength(0);
		assertEquals("failed", runListenerForm(() -> false));
		calls.setLength(0);
		// A task that throws must be reported the same way as one that returns false.
		assertEquals("failed", runListenerForm(() -> {
			throw new IllegalStateException("task broke");
		}));
		calls.setLength(0);
		ThreadWithProgressDialogDirect.run(activity, this::blockUntilInterrupted, () -> calls.append("done") != null,
				() -> calls.append("failed") != null, dialog -> calls.append("dismissed"), "请稍候");
		dismissWhileRunning();
	}

	private ThreadWithProgressDialogTask task(final boolean block) {
		return new ThreadWithProgressDialogTask() {
			public boolean TaskMain() {
				// With block set the task waits until interrupted. Otherwise it returns true at
				// once, so done should run.
				return block ? blockUntilInterrupted() : true;
			}

			public boolean OnTaskDone() {
				return calls.append("done") != null;
			}

			public boolean OnTaskDismissed() {
				return calls.append("dismissed") != null;
			}
		};
	}

	@Test
	public void taskFormCallsDoneOrDismissed() throws Exception {
		ThreadWithProgressDialogDirect.run(activity, task(false), "请稍候");
		assertEquals("done", awaitCall());
		calls.setLength(0);
		ThreadWithProgressDialogDirect.run(activity, task(true), "请稍候");
		dismissWhileRunning();
	}

	@Test
	public void detailTimeIsShanghaiTimeWhateverTheZone() {
		TimeZone zone = TimeZone.getDefault();
		try {
			// Moves the default zone to New York, so the expected results show that the default
			// zone is not used.
			TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
			// Epoch 0 plus the eight-hour offset gives 08:00 on the first day, formatted as
			// year-month-day hour:minute.
			assertEquals("1970-01-01 08:00", AppTools.getDetailTime("0"));
			assertEquals("2026-12-12 14:30", AppTools.getDetailTime("1797057000000"));
		} finally {
			// Puts back the default zone so later tests are not affected.
			TimeZone.setDefault(zone);
		}
		try {
			// Input that is not a number must throw NumberFormatException; the empty catch then
			// lets the test pass.
			AppTools.getDetailTime("昨天");
			fail();
		} catch (NumberFormatException expected) {
		}
	}
}
