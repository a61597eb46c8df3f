/*
 * Robolectric tests of the me tab on the main screen. Each test starts the local songs server,
 * opens BaseActivity and switches to that tab, then clicks its buttons. The tests check the
 * dialogs, started intents, toasts, the saved preference and the audio state that follow.
 */
package com.tools.songs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.tools.songs.activity.BaseActivity;
import com.tools.songs.activity.FeedBackActivity;
import com.tools.songs.activity.SongsListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	private BaseActivity base;
	private Context context = RuntimeEnvironment.getApplication();

	@Before
	public void openMeTab() throws Exception {
		// Points the app's HTTP proxy at the local test server before the activity starts.
		Server.start();
		base = Robolectric.buildActivity(BaseActivity.class).setup().get();
		base.findViewById(R.id.radiobtn_base_me).performClick();
		// Drains posted main-thread work so the tab switch has finished before each test.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void click(int id) {
		base.findViewById(id).performClick();
		// Draining the looper after each click means any dialog, intent or toast it posts exists
		// before the assertions run.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Text of a TextView found in a dialog by id, used for the title and message views.
	 */
	static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	@Test
	public void meTabShowsTitleAndHidesSearch() {
		TextView title = (TextView) base.findViewById(R.id.tv_fragment_title);
		assertEquals(View.VISIBLE, title.getVisibility());
		assertEquals("我的", title.getText().toString());
		assertEquals(View.GONE, base.findViewById(R.id.layout_fragment_sousuo).getVisibility());
	}

	@Test
	public void soundButtonsShowCurrentDefaultAndChangeOpensGeneralList() {
		int[] buttons = { R.id.btn_home_lingsheng, R.id.btn_home_naozhong, R.id.btn_home_duanxin };
		int[] types = { RingtoneManager.TYPE_RINGTONE, RingtoneManager.TYPE_ALARM, RingtoneManager.TYPE_NOTIFICATION };
		String[] titles = { "当前来电铃声", "当前闹钟铃声", "当前短信铃声" };
		for (int i = 0; i < 3; i++) {
			// Each type gets its own URI, ending in song0 to song2, so each message check ties a
			// button to its own sound type.
			RingtoneManager.setActualDefaultRingtoneUri(context, types[i], Uri.parse("content://media/external/audio/media/song" + i));
		}
		for (int i = 0; i < 3; i++) {
			click(buttons[i]);
			Dialog dialog = ShadowDialog.getLatestDialog();
			assertEquals(titles[i], text(dialog, R.id.txt_title));
			assertEquals("song" + i, text(dialog, R.id.txt_msg));
			// The positive button must close the dialog and open the list screen with index 0.
			dialog.findViewById(R.id.btn_pos).performClick();
			assertFalse(dialog.isShowing());
			Intent intent = shadowOf(base).getNextStartedActivity();
			assertEquals(SongsListActivity.class.getName(), intent.getComponent().getClassName());
			assertEquals(0, intent.getIntExtra("index", -1));
		}
	}

	@Test
	public void soundButtonsWithNoDefaultShowNoDialog() {
		click(R.id.btn_home_lingsheng);
		click(R.id.btn_home_naozhong);
		click(R.id.btn_home_duanxin);
		// Nothing in this test sets a default sound, so none of the three clicks may open a
		// dialog.
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void favouritesButtonOpensFavouritesList() {
		click(R.id.btn_home_shoucang);
		// Index 10 is the value the list screen treats as favourites.
		assertEquals(10, shadowOf(base).getNextStartedActivity().getIntExtra("index", -1));
	}

	@Test
	public void modeButtonTogglesLabelSavedFlagAndAudioMode() throws Exception {
		Button mode = (Button) base.findViewById(R.id.btn_home_moshi);
		AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		assertEquals("  响铃模式", mode.getText().toString());
		click(R.id.btn_home_moshi);
		assertEquals("  听筒模式", mode.getText().toString());
		// The getBoolean default is the opposite of the expected value, so a missing key also
		// fails.
		assertTrue(context.getSharedPreferences("phone_schema", 0).getBoolean("speaker", false));
		// Polled rather than read once, because the mode need not have changed by the time the
		// click returns.
		waitFor(audio, AudioManager.MODE_RINGTONE);
		assertTrue(audio.isSpeakerphoneOn());
		click(R.id.btn_home_moshi);
		assertEquals("  响铃模式", mode.getText().toString());
		assertFalse(context.getSharedPreferences("phone_schema", 0).getBoolean("speaker", true));
		waitFor(audio, AudioManager.MODE_IN_CALL);
		assertFalse(audio.isSpeakerphoneOn());
	}

	private static void waitFor(AudioManager audio, int mode) throws InterruptedException {
		// Up to 200 tries 10 ms apart, about two seconds; on timeout the final assert reports the
		// actual mode.
		for (int i = 0; i < 200 && audio.getMode() != mode; i++) {
			Thread.sleep(10);
		}
		assertEquals(mode, audio.getMode());
	}

	@Test
	public void feedbackOpensAndAnswersEmptyContentNetworkAndNoNetwork() {
		click(R.id.btn_home_feedback);
		Intent intent = shadowOf(base).getNextStartedActivity();
		assertEquals(FeedBackActivity.class.getName(), intent.getComponent().getClassName());
		FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class, intent).setup().get();
		feedback.findViewById(R.id.btn_feedback_send).performClick();
		assertEquals("输入内容不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) feedback.findViewById(R.id.et_feedback_content)).setText("很好用");
		feedback.findViewById(R.id.btn_feedback_send).performClick();
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With the active network removed, the third send must answer with the network error
		// toast.
		shadowOf(manager).setActiveNetworkInfo(null);
		feedback.findViewById(R.id.btn_feedback_send).performClick();
		assertEquals("网络连接错误", ShadowToast.getTextOfLatestToast());
		feedback.findViewById(R.id.btn_activity_back).performClick();
		assertTrue(feedback.isFinishing());
	}

	@Test
	public void clearCacheAsksThenClearsAndAboutUsShowsDialog() {
		click(R.id.btn_home_clearcache);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("清理缓存", text(dialog, R.id.txt_title));
		// Confirming through the positive button must clear the cache and show the success toast.
		dialog.findViewById(R.id.btn_pos).performClick();
		assertEquals("清理成功", ShadowToast.getTextOfLatestToast());
		click(R.id.btn_home_aboutus);
		dialog = ShadowDialog.getLatestDialog();
		assertEquals("关于我们", text(dialog, R.id.txt_title));
		// The about dialog has no negative button, so that button stays GONE.
		assertEquals(View.GONE, dialog.findViewById(R.id.btn_neg).getVisibility());
	}
}
