package com.tools.songs.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.tools.songs.R;
import com.tools.songs.adapter.SongsListAdapter;
import com.tools.songs.bean.Song;
import com.tools.songs.interfaces.GetSongsList;
import com.tools.songs.utils.LogCat;
import com.tools.songs.utils.SongsPlayer;
import com.tools.songs.utils.ToastShow;
import com.tools.songs.view.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * Fragment for one song list with pull-to-refresh and load-more; it keeps the accumulated rows in
 * listAll.
 */
public class DFrag extends Fragment implements XListView.IXListViewListener, AdapterView.OnItemClickListener{
	
	private View fragmentView;
	
	private GetSongsList getSongsList;
	private XListView listview;//列表控件
	private List<Song> listAll;//列表数据
	private SongsListAdapter adapter;//适配器
	private MyThread getListThread;
	private int page = 0;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is kept across view destruction, so the list, adapter and first
		// refresh are set up only once per fragment instance.
		if(fragmentView ==null){
			fragmentView = inflater.inflate(R.layout.fragment_songslist_main,container,false);
			
			getSongsList = new GetSongsList();
			listview = (XListView) fragmentView.findViewById(R.id.listview_songslist);
			listview.setOnItemClickListener(this);
			listview.setXListViewListener(this);
			listview.setPullLoadEnable(true);
			
			onRefresh();
		}
		
		return fragmentView;
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		 // Detaches the retained view from its old parent so the same view can be returned again
		 // by the next onCreateView.
		 if (fragmentView != null) {
	            ViewGroup parent = (ViewGroup) fragmentView.getParent();
	            parent.removeView(fragmentView);
		 }
	}
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("DFrag");
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("DFrag");
	}
	@Override
	public void onRefresh() {
		// Refresh restarts at page 0; onLoadMore increments from here, so page is the index of the
		// last page requested.
		page = 0;
		// The fetch runs off the UI thread and posts 7 when it ends; 7 is handled as refresh in
		// handleMessage, 9 is load-more and 8 is no-more-data.
		getListThread = new MyThread(7);
		getListThread.start();
	}
	@Override
	public void onLoadMore() {
		page ++ ;
		getListThread = new MyThread(9);
		getListThread.start();
	}
	
	/**
	 * 往主线程发送消息<BR>
	 * @param what 消息类型
	 * @param list 取到的一页，随消息交给主线程
	 */
	private void putMessageToMainThread(int what, List<Song> list)
	{
		Message msg = Message.obtain();
		msg.what = what;
		msg.obj = list;
		handler.sendMessage(msg);
	}
	
	private class MyThread extends Thread{
		private int what;

		MyThread(int what) {
			this.what = what;
		}

		@Override
		public void run() {
			// Fetches one page of 15 items of getCategory() and posts it with what; the handler
			// takes it into list, and a null result is shown as no more data.
			List<Song> list  = getSongsList.getJsonDataById(page, 15, getCategory());
			super.run();
			putMessageToMainThread(what, list);
		}
	}
	
    private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			List<Song> list = (List<Song>) msg.obj;
			switch (msg.what) {
			case 7:   //下拉刷新
				if(list != null){
					// After a refresh, listAll is the same object as the fetched list, and later
					// pages are appended to it.
					listAll = list;
					listview.stopRefresh();
					adapter = new SongsListAdapter(getActivity(), listAll);
					listview.setAdapter(adapter);
					adapter.notifyDataSetChanged();
				}else{
					listview.stopRefresh();
					ToastShow.shortMessage(getActivity(), "没有更多数据了");
				}
				break;
				
			case 8://没有更多
				LogCat.log("没有更多数据了");
				ToastShow.shortMessage(getActivity(), "没有更多数据了");
				break;
				
			case 9:
				LogCat.log("加载更多");
				if(list != null){
					// Appending to listAll updates the list the existing adapter was built with,
					// so notifying is enough and no new adapter is needed.
					listAll.addAll(list);
					listview.stopLoadMore();
					adapter.notifyDataSetChanged();
				}else{
					listview.stopLoadMore();
					ToastShow.shortMessage(getActivity(), "没有更多数据了");
				}
				
				break;
			}
		}
	};
	
	/** 加载的分类，子类覆盖 */
	protected int getCategory() {
		return 6;
	}
	
	/**
	 * set play position
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position is shifted by one because the list view counts a header row before the first
		// song.
		adapter.setSelectedPosition(position-1);
		adapter.notifyDataSetInvalidated();
		SongsPlayer.getInstance().setUp(position-1,listAll,view);
	}
}
