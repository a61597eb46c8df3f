/*
 * Home screen whose buttons preview the current default ringtone, alarm or notification sound,
 * open the favourites list or the feedback screen, switch a stored phone mode, and show the
 * clear-cache and about dialogs. onClick dispatches on the view id. setMediaSong looks up the
 * default sound through RingtoneManager, plays it through the player field via loadCurrentSong,
 * and shows a MyAlertDialog whose two buttons each release that player. changedPhoneSchema reads
 * and writes the boolean "speaker" in the "phone_schema" preferences and sets the mode button's
 * label from it.
 */
package com.tools.songs.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.tools.songs.R;
import com.tools.songs.activity.FeedBackActivity;
import com.tools.songs.activity.SongsListActivity;
import com.tools.songs.utils.AppTools;
import com.tools.songs.utils.ToastShow;
import com.tools.songs.view.MyAlertDialog;
import com.umeng.analytics.MobclickAgent;

public class HomeFragment extends Fragment implements View.OnClickListener{

	private View root_view;
	
	private Button btn_lingsheng,btn_naozhong,btn_duanxin,btn_shoucang,btn_moshi;
	private Button btn_feedback,btn_clearcache,btn_aboutus;
	private SharedPreferences sharedPreferences;
	private Intent intent;
	/**
	 * Holds the player of the preview dialog that is open; each setMediaSong call that finds a
	 * sound replaces it with a new instance.
	 */
	private MediaPlayer player;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		root_view = inflater.inflate(R.layout.fragment_home_main,container,false);
		
		initView();

		return root_view;
	}

	private void initView() {
		btn_lingsheng = (Button) root_view.findViewById(R.id.btn_home_lingsheng);
		btn_lingsheng.setOnClickListener(this);
		btn_naozhong = (Button) root_view.findViewById(R.id.btn_home_naozhong);
		btn_naozhong.setOnClickListener(this);
		btn_duanxin = (Button) root_view.findViewById(R.id.btn_home_duanxin);
		btn_duanxin.setOnClickListener(this);
		btn_shoucang = (Button) root_view.findViewById(R.id.btn_home_shoucang);
		btn_shoucang.setOnClickListener(this);
		btn_moshi = (Button) root_view.findViewById(R.id.btn_home_moshi);
		btn_moshi.setOnClickListener(this);
		// Must come after btn_moshi is found, since with false it only sets that button's label
		// from the saved value.
		changedPhoneSchema(false);  //根据模式改变按钮名称
		
		btn_feedback = (Button) root_view.findViewById(R.id.btn_home_feedback);
		btn_feedback.setOnClickListener(this);
		btn_clearcache = (Button) root_view.findViewById(R.id.btn_home_clearcache);
		btn_clearcache.setOnClickListener(this);
		btn_aboutus = (Button) root_view.findViewById(R.id.btn_home_aboutus);
		btn_aboutus.setOnClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("HomeFragment");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("HomeFragment");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_home_lingsheng:   //我的来电铃声
			setMediaSong(0);
			break;
		case R.id.btn_home_naozhong:    //我的闹钟铃声
			setMediaSong(1);
			break;
		case R.id.btn_home_duanxin:    //我的短信铃声
			setMediaSong(2);	
			break;
		case R.id.btn_home_shoucang:    //跳转至收藏页面
		{
			intent = new Intent(getActivity(),SongsListActivity.class);
			// Favourites use index 10, outside the 1 to 9 sent by the category buttons.
			intent.putExtra("index", 10);
			startActivity(intent);
			break;
		}
			
		case R.id.btn_home_moshi:     //切换手机模式
			changedPhoneSchema(true);
			break;
		case R.id.btn_home_feedback:     //跳转至意见反馈界面
			intent = new Intent(getActivity(),FeedBackActivity.class);
			startActivity(intent);
			break;
		case R.id.btn_home_clearcache:    //清理缓存
			showClearCacheDialog();
			break;
		case R.id.btn_home_aboutus:   //关于我们
			showAboutUsDialog();
			break;
		}
	}
	
	/**
	 * 获取系统  来电铃声或短信铃声  以及系统闹钟
	 * @param type
	 */
	private void setMediaSong(int type) 
	{
		// A type other than 0, 1 or 2 leaves uri null, and then no sound is played and no dialog
		// is shown.
		Uri uri = null;    //获取uri
		String title = "";
		switch (type) {
		case 0:
			uri = RingtoneManager.getActualDefaultRingtoneUri(getActivity(),RingtoneManager.TYPE_RINGTONE);
			title = "当前来电铃声";
			break;
		case 1:
			uri = RingtoneManager.getActualDefaultRingtoneUri(getActivity(),RingtoneManager.TYPE_ALARM);
			title = "当前闹钟铃声";
			break;
		case 2:
			uri = RingtoneManager.getActualDefaultRingtoneUri(getActivity(),RingtoneManager.TYPE_NOTIFICATION);
			title = "当前短信铃声";
			break;
		}
		
		// Playback and the dialog happen only when a default sound URI was found and is non-empty.
		if(uri!=null && !uri.toString().equals("")){
			// A new MediaPlayer is created for each dialog; both dialog buttons release it.
			player = new MediaPlayer();
			loadCurrentSong(uri);
			
			String ringToneName = uri.toString().split("/")[uri.toString().split("/").length-1];
			
			new MyAlertDialog(getActivity()).builder()
					.setTitle(title)
					.setMsg(ringToneName)
					.setPositiveButton("更换", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The preview is released before leaving, and the list is opened with
							// index 0.
							player.release();
							intent = new Intent(getActivity(),SongsListActivity.class);
							intent.putExtra("index", 0);
							startActivity(intent);
						}
					}).setNegativeButton("取消", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							player.release();
						}
					}).show();
			
		}
	}
	
	/**
	 * load the currently used ringtone and alarm
	 * @param uri
	 */
	private void loadCurrentSong(Uri uri) {
		try {
			// reset clears any earlier source before setDataSource; prepare runs synchronously on
			// the calling thread. Any failure is only printed, so the dialog still appears, with
			// no sound playing.
			player.reset();
			player.setDataSource(getActivity(), uri);
			player.prepare();
			player.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * 切换手机模式
	 * @param toggle   
	 */
	private void changedPhoneSchema(boolean toggle) {
		// Private preferences file shared by the initial label setup and by each toggle.
		sharedPreferences = getActivity().getSharedPreferences("phone_schema", Context.MODE_PRIVATE);
		// When the key has never been written, the mode reads as false.
		boolean phoneSchema = sharedPreferences.getBoolean("speaker", false);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		
		// On a tap the stored flag is inverted and the label is set to match the new value: true
		// shows the first label below and false the second, the same pairing as the startup
		// branch.
		if(toggle){  //当用户点击设置模式时
			if(phoneSchema){
				btn_moshi.setText("  响铃模式");
				editor.putBoolean("speaker", false);
			}else{
				btn_moshi.setText("  听筒模式");
				editor.putBoolean("speaker", true);
			}
			// commit writes synchronously, so the new value is saved before the background thread
			// below starts.
			editor.commit();
			
			new Thread(new Runnable() {
				@Override
				public void run() {
					// Runs off the main thread and reapplies the mode just saved.
					AppTools.setPhoneMode(getActivity(),true);
				}
			}).start();
			
			
		}else{   //初始化应用
			// At startup the label only reflects the saved value; nothing is written.
			if(phoneSchema){
				btn_moshi.setText("  听筒模式");
			}else{
				btn_moshi.setText("  响铃模式");
			}
		}
	
	}


	/**
	 * 显示清理缓存Dialog
	 */
	private void showClearCacheDialog() 
	{
		new MyAlertDialog(getActivity()).builder()
				.setTitle("清理缓存")
				.setMsg("是否确认要清理？")
				.setPositiveButton("确定", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ToastShow.shortMessage(getActivity(), "清理成功");
					}
				}).setNegativeButton("取消", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				}).show();
	}
	
	private void showAboutUsDialog() 
	{
		new MyAlertDialog(getActivity()).builder()
				.setTitle("关于我们")
				.setMsg("示例工作室研发部")
				.setPositiveButton("确定", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						
					}
				}).show();
	}
}
