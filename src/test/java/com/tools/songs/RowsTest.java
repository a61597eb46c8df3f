/*
 * Robolectric tests of single rows in the general song list (index 0). They cover play, pause and
 * switching through SongsPlayer, the play icon, sharing, favourites, setting a downloaded song as
 * a default sound, and failed downloads. Setup registers 40 two-second fake media entries and
 * opens the list, and each test stops the player afterwards. Song numbers are 0-based positions,
 * while URLs and the numbers shown on rows count from 1.
 */
package com.tools.songs;

import static com.tools.songs.SongsListTest.idle;
import static com.tools.songs.SongsListTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.tools.songs.utils.SongsPlayer;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ServerSocket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class RowsTest {
	private ListView list;

	@Before
	public void openGeneralList() throws Exception {
		Server.start();
		for (int id = 1; id <= 40; id++) {
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url(id)), new ShadowMediaPlayer.MediaInfo(2000, 0));
		}
		list = open(new Intent().putExtra("index", 0));
	}

	static String url(int id) {
		// Song id n is served at this URL; the song at position p uses id p + 1, so tap(0) plays
		// url(1).
		return "http://songs-api.example/audio/" + id + ".wav";
	}

	/** The row on screen that shows this song. */
	private View row(int song) {
		// Position song + 1 skips the header, and subtracting the first visible position turns
		// that into a child index: song 5 with first visible 3 is child 3.
		return list.getChildAt(song + 1 - list.getFirstVisiblePosition());
	}

	private void tap(int song) {
		list.performItemClick(row(song), song + 1, song + 1);
		idle();
	}

	private static MediaPlayer playerOrNull() throws Exception {
		// Reads SongsPlayer's private static player field by reflection; null means no player
		// exists.
		Field field = SongsPlayer.class.getDeclaredField("player");
		field.setAccessible(true);
		return (MediaPlayer) field.get(null);
	}

	private static ShadowMediaPlayer player() throws Exception {
		return shadowOf(playerOrNull());
	}

	@After
	public void stopPlayer() {
		// Stops playback after each test so the static player does not carry into the next test.
		SongsPlayer.getInstance().stop();
	}

	@Test
	public void tapPlaysPausesAndSwitchesWithPlayIconOnPlayedRow() throws Exception {
		tap(0);
		assertEquals(ShadowMediaPlayer.State.STARTED, player().getState());
		assertEquals(DataSource.toDataSource(url(1)), player().getDataSource());
		// The played row's number button shows no text and a left drawable, while the next row
		// still shows its number 2.
		Button number = (Button) row(0).findViewById(R.id.tv_songslist_item_id);
		assertEquals("", number.getText().toString());
		assertNotNull(number.getCompoundDrawables()[0]);
		assertEquals("2", ((Button) row(1).findViewById(R.id.tv_songslist_item_id)).getText().toString());
		tap(0);
		assertEquals(ShadowMediaPlayer.State.PAUSED, player().getState());
		tap(2);
		assertEquals(ShadowMediaPlayer.State.STARTED, player().getState());
		assertEquals(DataSource.toDataSource(url(3)), player().getDataSource());
		// Destroying the activity must drop the static player to null, and a reopened list must
		// still play.
		InstrumentationRegistry.getInstrumentation().callActivityOnDestroy((Activity) list.getContext());
		assertNull(playerOrNull());
		list = open(new Intent().putExtra("index", 0));
		tap(2);
		assertEquals(ShadowMediaPlayer.State.STARTED, player().getState());
		assertEquals(DataSource.toDataSource(url(3)), player().getDataSource());
	}

	@Test
	public void onlyThePlayedRowShowsThePlayIconAfterScrolling() throws Exception {
		tap(0);
		// Scrolls down, up and down again so rows are recycled; afterwards a row must show the
		// icon exactly when its number text is empty.
		for (int by : new int[] { 120, -120, 120 }) {
			list.scrollListBy(by);
			idle();
		}
		for (int i = 0; i < list.getChildCount(); i++) {
			Button number = (Button) list.getChildAt(i).findViewById(R.id.tv_songslist_item_id);
			assertEquals(number.getText().length() == 0, number.getCompoundDrawables()[0] != null);
		}
	}

	@Test
	public void songThatCannotLoadIsNotPlayed() throws Exception {
		// Loading url(5), the song at position 4, throws in the shadow player, so neither tap on
		// it leaves the player in any state but IDLE.
		ShadowMediaPlayer.addException(DataSource.toDataSource(url(5)), new IOException("网络不可用"));
		tap(0);
		tap(4);
		assertEquals(ShadowMediaPlayer.State.IDLE, player().getState());
		tap(4);
		assertEquals(ShadowMediaPlayer.State.IDLE, player().getState());
	}

	@Test
	public void shareOpensChooserWithSongUrl() throws Exception {
		row(1).findViewById(R.id.btn_songslist_item_share).performClick();
		Intent chooser = shadowOf((Activity) list.getContext()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("分享到", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("点击链接进行查看\r\n" + url(2), share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void favouriteTogglesAndFavouritesListFollows() throws Exception {
		// Row 2 is 城市灯火; favouriting puts it first in the favourites list, and unfavouriting
		// empties that list, which then has no adapter.
		row(2).findViewById(R.id.btn_songslist_item_shoucang).performClick();
		assertEquals("已收藏", ShadowToast.getTextOfLatestToast());
		assertEquals("城市灯火", SongsListTest.name(open(new Intent().putExtra("index", 10)), 0));
		row(2).findViewById(R.id.btn_songslist_item_shoucang).performClick();
		assertEquals("已取消", ShadowToast.getTextOfLatestToast());
		assertNull(open(new Intent().putExtra("index", 10)).getAdapter());
	}

	/**
	 * Opens the row's setting dialog and presses one of its buttons; the dialog must close
	 * afterwards.
	 */
	private void setAs(int song, int button) {
		row(song).findViewById(R.id.btn_songslist_item_setting).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(button).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void settingDownloadsOnceAndSetsEachDefaultSound() throws Exception {
		Activity activity = (Activity) list.getContext();
		int[] buttons = { R.id.btn_settingsongs_laidian, R.id.btn_settingsongs_naozhong, R.id.btn_settingsongs_duanxin };
		int[] types = { RingtoneManager.TYPE_RINGTONE, RingtoneManager.TYPE_ALARM, RingtoneManager.TYPE_NOTIFICATION };
		for (int i = 0; i < 3; i++) {
			setAs(3, buttons[i]);
			if (i == 0) {
				assertEquals("开始下载铃声", ShadowToast.getTextOfLatestToast());
				// Waits up to about three seconds for a second toast, the result of the download.
				for (int wait = 0; wait < 300 && ShadowToast.shownToastCount() == 1; wait++) {
					Thread.sleep(10);
					idle();
				}
			}
			assertEquals("铃声设置成功", ShadowToast.getTextOfLatestToast());
			assertNotNull(RingtoneManager.getActualDefaultRingtoneUri(activity, types[i]));
		}
		// One download toast plus three success toasts: the later two settings show no download
		// toast.
		assertEquals(1 + 3, ShadowToast.shownToastCount());
		// The file is named after the song id, so song 3 is saved as 4.wav.
		File file = new File(Environment.getExternalStorageDirectory(), "SongsDownload/4.wav");
		assertEquals(44 + 2 * 8000, file.length());
	}

	@Test
	public void failedDownloadSetsNothing() throws Exception {
		// Binds a free port, points the proxy at it, then closes it, so every HTTP request is
		// refused.
		ServerSocket closed = new ServerSocket(0);
		System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		closed.close();
		setAs(4, R.id.btn_settingsongs_laidian);
		idle();
		// Polls while the main looper stays idle, for up to about three seconds, until the
		// download thread posts its result.
		for (int wait = 0; wait < 300 && shadowOf(Looper.getMainLooper()).isIdle(); wait++) {
			Thread.sleep(10);
		}
		idle();
		assertFalse(new File(Environment.getExternalStorageDirectory(), "SongsDownload/5.wav").exists());
		assertEquals("开始下载铃声", ShadowToast.getTextOfLatestToast());
		assertNull(RingtoneManager.getActualDefaultRingtoneUri(list.getContext(), RingtoneManager.TYPE_RINGTONE));
		// Points the proxy back at the test server for the tests that follow.
		Server.start();
	}

	@Test
	public void reusedRowActsOnTheSongItShows() throws Exception {
		for (int i = 0; i < 12; i++) {
			list.scrollListBy(60);
			idle();
		}
		// The header is position 0, so the first visible song is the first visible position minus
		// 1; the share must name that song's URL, not the URL of the song the recycled row showed
		// first.
		int song = list.getFirstVisiblePosition() - 1;
		assertTrue(song >= 5);
		row(song).findViewById(R.id.btn_songslist_item_share).performClick();
		Intent share = shadowOf((Activity) list.getContext()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(url(song + 1)));
	}
}
