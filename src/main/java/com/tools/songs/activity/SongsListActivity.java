/*
 * Shows a paged song list whose source is chosen by the "index" extra. onRefresh and onLoadMore
 * start a MyThread that fetches one page off the UI thread and posts it to the Handler built in
 * initData; message 7 replaces the whole list and adapter, and 9 appends to it. Tapping a row
 * highlights it and hands the list to the shared SongsPlayer, which is stopped when the screen is
 * destroyed.
 */
package com.tools.songs.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;

import com.tools.songs.R;
import com.tools.songs.adapter.SongsListAdapter;
import com.tools.songs.bean.Song;
import com.tools.songs.interfaces.GetSongsList;
import com.tools.songs.utils.AppTools;
import com.tools.songs.utils.LogCat;
import com.tools.songs.utils.SongsPlayer;
import com.tools.songs.utils.ToastShow;
import com.tools.songs.view.XListView;
import com.umeng.analytics.MobclickAgent;
import com.ymzz.plat.alibs.activity.ADSDK;

import java.util.List;

import org.kymjs.kjframe.KJActivity;
import org.kymjs.kjframe.ui.BindView;

public class SongsListActivity extends KJActivity implements XListView.IXListViewListener, AdapterView.OnItemClickListener {

	@BindView(id = R.id.btn_activity_back, click = true)
	private Button btn_back;
	private XListView listview;
	private SongsListAdapter adapter;
	/**
	 * Zero-based page number sent with each fetch; refresh resets it and load-more raises it
	 * first, so the first load-more asks for page 1.
	 */
	private int page = 0;
	private Handler handler;
	private MyThread getListThread;
	/**
	 * Static, so it holds the last index any instance read; MyThread and onLoadMore read it at the
	 * moment they run.
	 */
	private static int index = -1;
	private List<Song> listAll;
	private String content;
	private GetSongsList getSongsList;

	@Override
	public void setRootView() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_songslist_main);
	}

	@Override
	public void initData() {
		super.initData();
		handler = new Handler() {
			public void handleMessage(Message msg) {
				// Every message carries a List<Song> or null in obj, and null is treated as no
				// data.
				List<Song> list = (List<Song>) msg.obj;
				switch (msg.what) {
				case 7:
					// 下拉刷新
					if (list != null) {
						// Refresh swaps in the new list and a new adapter, so later appends go
						// into this list.
						listAll = list;
						listview.stopRefresh();
						adapter = new SongsListAdapter(SongsListActivity.this, listAll);
						listview.setAdapter(adapter);
						adapter.notifyDataSetChanged();
					} else {
						listview.stopRefresh();
						ToastShow.shortMessage(SongsListActivity.this,"没有更多数据了");
					}
					break;
				case 8:
					LogCat.log("没有更多数据了");
					ToastShow.shortMessage(SongsListActivity.this,"没有更多数据了");
					break;
				case 9:
					// 加载更多
					LogCat.log("加载更多");
					if (list != null) {
						// Appends to listAll, the list last passed to the adapter, then notifies
						// the adapter.
						listAll.addAll(list);
						listview.stopLoadMore();
						adapter.notifyDataSetChanged();
					} else {
						listview.stopLoadMore();
						ToastShow.shortMessage(SongsListActivity.this,"没有更多数据了");
					}
					break;
				}

			}
		};
		
		getSongsList = new GetSongsList();
		// Read before the first fetch so MyThread picks the right source; with no extra it is -1,
		// which falls through to the by-id branch.
		index = getIntent().getIntExtra("index", -1);
		LogCat.log("index="+index);
		onRefresh();
	}

	@Override
	public void initWidget() {
		super.initWidget();
		listview = (XListView) findViewById(R.id.listview_songslist);
		listview.setOnItemClickListener(this);
		listview.setXListViewListener(this);// 监听
		// 设置是否启动加载功能
		listview.setPullLoadEnable(true);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SongsListActivity");
		MobclickAgent.onResume(this);
		try {
			ADSDK.gameStatus = 1;
			ADSDK.settingThread(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SongsListActivity");
		MobclickAgent.onPause(this);
		try {
			ADSDK.gameStatus = 0;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
		case R.id.btn_activity_back:
			finish();
			break;
		}
	}

	// XListView拉动刷新数据
	@Override
	public void onRefresh() {
		page = 0;
		// The fetch runs off the UI thread and posts 7 with its page when it ends.
		getListThread = new MyThread(7);
		getListThread.start();
	}

	// XListView加载更多的数据
	@Override
	public void onLoadMore() {
		// getShoucang takes no page, so load-more on favourites ends at once without a fetch.
		if (index==10) {
			listview.stopLoadMore();
			ToastShow.shortMessage(this, "没有更多数据了");
		}else {
			page++;
			getListThread = new MyThread(9);
			getListThread.start();
		}
	}

	/**
	 * Picks the source by index: 10 favourites, 0 the general list, 11 a search by the "key"
	 * extra, anything else the list for that id; pages hold 15 items. Each fetch posts its own page
	 * with its message, so a fetch that ends later can't replace a page not yet handled.
	 */
	private class MyThread extends Thread {
		private int what;

		MyThread(int what) {
			this.what = what;
		}

		@Override
		public void run() {
			List<Song> list;
			// Example: index 0 after two load-more calls fetches getJsonData(2, 15).
			if (index == 10) {
				list = AppTools.getShoucang(SongsListActivity.this);
			} else if (index == 0) {
				list = getSongsList.getJsonData(page, 15);
			} else if (index==11) {
				content = getIntent().getStringExtra("key");
				list = getSongsList.getJsonDataByContent(page, 15, content);
			} else {
				list = getSongsList.getJsonDataById(page, 15, index);
			}
			super.run();
			putMessageToMainThread(what, list);
		}
	}

	private void putMessageToMainThread(int what, List<Song> list) {
		Message msg = Message.obtain();
		msg.what = what;
		msg.obj = list;
		handler.sendMessage(msg);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions are one above list indexes: the row at position 1 is song 0 in listAll, for
		// both the highlight and the player.
		adapter.setSelectedPosition(position - 1);
		adapter.notifyDataSetInvalidated();
		SongsPlayer.getInstance().setUp(position - 1,listAll,view);
		
	}
	
	@Override
	protected void onDestroy() {
		// Stops playback before the activity goes, so audio started from this list doesn't outlive
		// it.
		SongsPlayer.getInstance().stop();
		super.onDestroy();
	}

}
