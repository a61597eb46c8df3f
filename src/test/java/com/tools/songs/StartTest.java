/*
 * Drives the app's splash screen (StartActivity) and main screen (BaseActivity) under Robolectric.
 * The launch intent is checked to reach StartActivity, which after its delay must start
 * BaseActivity, finish itself and leave the audio mode at MODE_IN_CALL. A back press on the splash
 * must cancel that switch. Back on the main screen must ask before finishing, and each tab click
 * must remove the fragment it replaces.
 */
package com.tools.songs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.tools.songs.activity.BaseActivity;
import com.tools.songs.activity.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherOpensMainScreenAfterThreeSecondsWithSongs() throws Exception {
		Server.start();
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.tools.songs");
		assertEquals(StartActivity.class.getName(), launch.getComponent().getClassName());
		StartActivity start = Robolectric.buildActivity(StartActivity.class, launch).setup().get();
		// Waits 3.5 s of real time, past the three seconds the test allows, then runs what is
		// queued on the main looper so that a switch posted there can take place.
		Thread.sleep(3500);
		shadowOf(Looper.getMainLooper()).idle();
		Intent next = shadowOf(start).getNextStartedActivity();
		assertEquals(BaseActivity.class.getName(), next.getComponent().getClassName());
		// The splash must finish itself as well as starting the next screen, so back from the main
		// screen does not return to it.
		assertTrue(start.isFinishing());
		AudioManager audio = (AudioManager) start.getSystemService(Context.AUDIO_SERVICE);
		assertEquals(AudioManager.MODE_IN_CALL, audio.getMode());

		// Builds the main screen from the very intent the splash sent, so any extras it carries
		// reach BaseActivity.
		BaseActivity base = Robolectric.buildActivity(BaseActivity.class, next).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		SongsListTest.fetched(SongsListTest.tab(base, 0));
		ListView list = SongsListTest.list(SongsListTest.tab(base, 0));
		// Expects seven rows: one extra row before the five song rows and one after, so child 1 is
		// the first song.
		assertEquals(1 + 5 + 1, list.getCount());
		assertEquals("电影开场", ((TextView) list.getChildAt(1).findViewById(R.id.tv_songslist_songname)).getText().toString());
	}

	@Test
	public void backOnSplashCancelsTheMainScreen() throws Exception {
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		start.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(start.isFinishing());
		// A second back press arrives after the activity is already finishing; it must not throw
		// or restart anything.
		start.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Thread.sleep(3500);
		shadowOf(Looper.getMainLooper()).idle();
		// Even after the splash delay has passed and the looper has run, no activity may have been
		// started, so the pending switch must be cancelled rather than only delayed.
		assertNull(shadowOf(start).getNextStartedActivity());
	}

	@Test
	public void backOnMainScreenAsksBeforeFinishing() throws Exception {
		Server.start();
		BaseActivity base = Robolectric.buildActivity(BaseActivity.class).setup().get();
		base.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("是否确定退出？", shadowOf(dialog).getMessage().toString());
		// The negative button must close the dialog and leave the activity running.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(base.isFinishing());
		base.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		// After the neutral button, the queued work is run before checking that the activity
		// finishes.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(base.isFinishing());
	}

	@Test
	public void switchingTabsRemovesTheTabItLeaves() throws Exception {
		Server.start();
		BaseActivity base = Robolectric.buildActivity(BaseActivity.class).setup().get();
		// Walks through three tabs in turn. Each pass records the fragment shown before the click.
		for (int tab : new int[] { R.id.radiobtn_base_fenlei, R.id.radiobtn_base_me, R.id.radiobtn_base_tuijian }) {
			Fragment left = base.getSupportFragmentManager().findFragmentById(R.id.base_main_content);
			base.findViewById(tab).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			// A hidden fragment stays added, so isAdded() being false shows the old tab was
			// removed, not just hidden.
			assertFalse(left.isAdded());
		}
	}
}
