/*
 * Robolectric tests of song list screens and the 推荐 tabs against the local test server, plus
 * static helpers that RowsTest imports. Each screen fetches on a thread kept in a private
 * getListThread field; fetched joins that thread, then drains the main looper so the result is
 * shown before the assertions. Adapter positions include the pull header at 0 and the load-more
 * footer at the end, and the helpers offset for both.
 */
package com.tools.songs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tools.songs.activity.BaseActivity;
import com.tools.songs.activity.SongsListActivity;
import com.tools.songs.database.ApplicationNameDao;
import com.tools.songs.fragment.DFrag;

import java.lang.reflect.Field;
import java.net.ServerSocket;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SongsListTest {
	private BaseActivity base;

	@Before
	public void start() throws Exception {
		Server.start();
		base = Robolectric.buildActivity(BaseActivity.class).setup().get();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits for the song fetch of a list screen or 推荐 tab, then runs its result on the main thread. */
	static void fetched(Object screen) throws Exception {
		// Both DFrag and SongsListActivity declare the field, and the screen's type picks which
		// one is read.
		Field thread = (screen instanceof DFrag ? DFrag.class : SongsListActivity.class).getDeclaredField("getListThread");
		thread.setAccessible(true);
		((Thread) thread.get(screen)).join();
		idle();
	}

	/** The list screen opened by this intent, with its list. */
	static ListView open(Intent intent) throws Exception {
		SongsListActivity activity = Robolectric.buildActivity(SongsListActivity.class, intent).setup().get();
		fetched(activity);
		return (ListView) activity.findViewById(R.id.listview_songslist);
	}

	/** The 推荐 tab at this position of the main screen. */
	static DFrag tab(BaseActivity base, int position) {
		ViewPager pager = (ViewPager) base.findViewById(R.id.sliding_pager);
		return (DFrag) ((FragmentPagerAdapter) pager.getAdapter()).getItem(position);
	}

	static ListView list(DFrag tab) {
		return (ListView) tab.getView().findViewById(R.id.listview_songslist);
	}

	/** Songs in the list, header and footer left out. */
	static int songs(ListView list) {
		// Count minus the header and the footer, so 17 adapter rows hold 15 songs.
		return list.getAdapter().getCount() - 2;
	}

	static String name(ListView list, int song) {
		// Builds a fresh row view for position song + 1 instead of reading an on-screen child.
		TextView name = (TextView) list.getAdapter().getView(song + 1, null, list).findViewById(R.id.tv_songslist_songname);
		return name.getText().toString();
	}

	static void loadMore(ListView list) throws Exception {
		// Clicks the footer at the last adapter position, then waits on the list's activity for
		// the fetch it starts.
		list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
		fetched(list.getContext());
	}

	@Test
	public void categoryButtonsOpenTheirOwnCategory() throws Exception {
		base.findViewById(R.id.radiobtn_base_fenlei).performClick();
		idle();
		int[] buttons = { R.id.btn_fenlei_liuxing, R.id.btn_fenlei_rihan, R.id.btn_fenlei_yingshi,
				R.id.btn_fenlei_youmo, R.id.btn_fenlei_dongman, R.id.btn_fenlei_qita, R.id.btn_fenlei_oumei,
				R.id.btn_fenlei_duanxin, R.id.btn_fenlei_dj };
		// Song count and first song name that each category must list, in button order.
		int[] counts = { 6, 4, 5, 4, 5, 5, 4, 4, 3 };
		String[] first = { "清晨的风", "樱花小调", "电影开场", "傻笑一声", "勇者出发", "水滴声", "摇滚公路", "短信叮咚", "舞池节拍" };
		for (int i = 0; i < buttons.length; i++) {
			base.findViewById(buttons[i]).performClick();
			Intent intent = shadowOf(base).getNextStartedActivity();
			// Category buttons send index 1 to 9 in this order.
			assertEquals(i + 1, intent.getIntExtra("index", -1));
			ListView list = open(intent);
			assertEquals(counts[i], songs(list));
			assertEquals(first[i], name(list, 0));
		}
	}

	@Test
	public void searchNeedsTextAndListsMatchingSongs() throws Exception {
		EditText box = (EditText) base.findViewById(R.id.edit_title_fragmenttitle);
		// Whitespace-only text counts as empty.
		box.setText("  ");
		base.findViewById(R.id.btn_fragment_sousuo).performClick();
		assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());
		box.setText("雨");
		base.findViewById(R.id.btn_fragment_sousuo).performClick();
		Intent intent = shadowOf(base).getNextStartedActivity();
		// Search opens the list screen with index 11.
		assertEquals(11, intent.getIntExtra("index", -1));
		ListView list = open(intent);
		assertEquals(4, songs(list));
		for (int i = 0; i < 4; i++) {
			assertTrue(name(list, i).contains("雨"));
		}
	}

	@Test
	public void recommendTabsListTheirOwnCategories() throws Exception {
		ViewPager pager = (ViewPager) base.findViewById(R.id.sliding_pager);
		String[] first = { "电影开场", "傻笑一声", "勇者出发", "水滴声" };
		for (int i = 0; i < 4; i++) {
			pager.setCurrentItem(i);
			idle();
			fetched(tab(base, i));
			assertEquals(first[i], name(list(tab(base, i)), 0));
		}
	}

	@Test
	public void listsOpenBeforeTheServerAnswers() throws Exception {
		// Nothing on this socket answers, so both screens open with no adapter yet; after it
		// closes, each fetch finishes and the lists get adapters.
		ServerSocket silent = new ServerSocket(0);
		System.setProperty("http.proxyPort", String.valueOf(silent.getLocalPort()));
		BaseActivity main = Robolectric.buildActivity(BaseActivity.class).setup().get();
		SongsListActivity screen = Robolectric.buildActivity(SongsListActivity.class, new Intent().putExtra("index", 0)).setup().get();
		idle();
		ListView list = (ListView) screen.findViewById(R.id.listview_songslist);
		assertNull(list(tab(main, 0)).getAdapter());
		assertNull(list.getAdapter());
		silent.close();
		fetched(tab(main, 0));
		fetched(tab(main, 1));
		fetched(screen);
		assertNotNull(list(tab(main, 0)).getAdapter());
		assertNotNull(list.getAdapter());
	}

	@Test
	public void loadMoreAppendsPagesAndPullDownReloadsFirstPage() throws Exception {
		ListView list = open(new Intent().putExtra("index", 0));
		// Pages hold 15 songs: 15, then 30, then 40 once only 10 remain, and a further load adds
		// nothing.
		assertEquals(15, songs(list));
		loadMore(list);
		assertEquals(30, songs(list));
		assertEquals("首尔之恋", name(list, 8));
		assertEquals("老板来电", name(list, 16));
		loadMore(list);
		assertEquals(40, songs(list));
		loadMore(list);
		assertEquals(40, songs(list));

		long now = SystemClock.uptimeMillis();
		// Down at y 5, then four 100 px moves grow the header by 50 each to 200, past the 120 px
		// threshold, so the up starts a refresh that reloads only the first page.
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 60, 5, 0));
		for (int y = 105; y <= 405; y += 100) {
			list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 60, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 60, 405, 0));
		fetched(list.getContext());
		assertEquals(15, songs(list));
	}

	@Test
	public void favouritesHaveNoMorePagesAndBackFinishes() throws Exception {
		// Stores song 7 directly in the favourites database before opening index 10.
		new ApplicationNameDao(base).insert(7, "樱花小调", "16K", "00:02", "http://songs-api.example/audio/7.wav");
		ListView list = open(new Intent().putExtra("index", 10));
		assertEquals("樱花小调", name(list, 0));
		loadMore(list);
		// Favourites has no further pages, so load more shows only a toast.
		assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
		SongsListActivity activity = (SongsListActivity) list.getContext();
		activity.findViewById(R.id.btn_activity_back).performClick();
		assertTrue(activity.isFinishing());
	}
}
