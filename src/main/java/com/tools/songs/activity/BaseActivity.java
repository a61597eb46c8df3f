/*
 * Hosts the main screen: a bottom tab row swaps the content area between three fragments, and a
 * search box opens SongsListActivity. initWidget shows the first fragment through switchContent,
 * which keeps the shown fragment in one field and stops the shared SongsPlayer on each call. Tab
 * clicks also switch between the search bar and a plain title, and every click routed to
 * widgetClick clears Constants.list_rid. The lifecycle methods report to analytics and start or
 * flag the ad SDK, and the back key asks for confirmation before finishing.
 */
package com.tools.songs.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.tools.songs.R;
import com.tools.songs.constants.Constants;
import com.tools.songs.fragment.FenleiFragment;
import com.tools.songs.fragment.HomeFragment;
import com.tools.songs.fragment.NoticeFragment;
import com.tools.songs.utils.SongsPlayer;
import com.tools.songs.utils.ToastShow;
import com.umeng.analytics.MobclickAgent;
import com.ymzz.plat.alibs.activity.ADSDK;

import org.kymjs.kjframe.KJActivity;
import org.kymjs.kjframe.ui.BindView;

public class BaseActivity extends KJActivity {
	
	@BindView(id = R.id.btn_fragment_sousuo, click = true)
	private Button btn_sousuo;
	@BindView(id = R.id.edit_title_fragmenttitle)
	private EditText edit_sousuo;
	@BindView(id = R.id.tv_fragment_title)
	private TextView tv_title;
	@BindView(id = R.id.layout_fragment_sousuo)
	private LinearLayout layout;
	
	@BindView(id = R.id.radiobtn_base_fenlei, click = true)
	private RadioButton rbtn_fenlei;
	@BindView(id = R.id.radiobtn_base_tuijian, click = true)
	private RadioButton rbtn_tuijian;
	@BindView(id = R.id.radiobtn_base_me, click = true)
	private RadioButton rbtn_me;
	/**
	 * The fragment now in base_main_content; switchContent compares against it and replaces it, so
	 * it must be set before the first switch.
	 */
	private Fragment fragment;
	private RadioGroup myTabRg;

	@Override
	public void setRootView() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_base);
	}
	
	@Override
	public void initDataFromThread() {
		
		super.initDataFromThread();
	}
	
	@Override
	protected void threadDataInited() {
		
		super.threadDataInited();
	}
	
	@Override
	public void initData() {
		
		super.initData();
	}
	
	@Override
	public void initWidget() {
		super.initWidget();
		// On Android 4.4 and up the status bar is made translucent, so the window content would
		// start beneath it; the padding below pushes the layout's parent down by the bar's height.
		if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT) {
			 setTranslucentStatus(true);
			 SystemBarTintManager tintManager = new SystemBarTintManager(this);
			 tintManager.setStatusBarTintEnabled(true);
			 // 半透明状态栏下，内容从状态栏下方开始
			 ((View) layout.getParent()).setPadding(0, tintManager.getConfig().getStatusBarHeight(), 0, 0);
		}
		
		// An empty placeholder fragment serves as the first "from" for remove(), so the first switch
		// has something to remove.
		fragment = new Fragment();
		NoticeFragment noticeFragment = new NoticeFragment();
		switchContent(fragment, noticeFragment);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The keys go into static ADSDK fields before init and preLoading are called with this
		// activity.
		ADSDK.imageKey = "YOUR_IMAGE_KEY";
		ADSDK.bannerKey = "YOUR_BANNER_KEY";
		ADSDK.textKey = "YOUR_TEXT_KEY";
		ADSDK.pushKey = "YOUR_PUSH_KEY";
		ADSDK.init(this, this);

		ADSDK.preLoading(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// The ad calls are wrapped so an exception is only printed and resume carries on;
		// gameStatus and pushStatus are set to 1 here, and onPause sets gameStatus back to 0.
		try {
			ADSDK.gameStatus = 1;
			ADSDK.settingThread(this);
			ADSDK.pushStatus = 1;
			ADSDK.pushSettingThread(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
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
		// The tabs other than radiobtn_base_me show the search bar and hide the title, and
		// radiobtn_base_me does the reverse; each tab click builds a fresh fragment.
		switch (v.getId()) {
		case R.id.radiobtn_base_fenlei:
			tv_title.setVisibility(View.GONE);
			layout.setVisibility(View.VISIBLE);
			FenleiFragment fenleiFragment = new FenleiFragment();
			switchContent(fragment, fenleiFragment);
			break;
		case R.id.radiobtn_base_tuijian:
			tv_title.setVisibility(View.GONE);
			layout.setVisibility(View.VISIBLE);
			NoticeFragment noticeFragment = new NoticeFragment();
			switchContent(fragment, noticeFragment);
			break;
		case R.id.radiobtn_base_me:
			tv_title.setVisibility(View.VISIBLE);
			layout.setVisibility(View.GONE);
			tv_title.setText("我的");
			HomeFragment homeFragment = new HomeFragment();
			switchContent(fragment, homeFragment);
			break;
		case R.id.btn_fragment_sousuo:
			// Playback stops before a search, and a blank query (trim leaves "") only shows a
			// toast; otherwise index 11 tells SongsListActivity to search by the key extra.
			SongsPlayer.getInstance().stop();
			String content = edit_sousuo.getText().toString().trim();
			if (content.equals("")) {
				ToastShow.shortMessage(BaseActivity.this, "搜索内容不能为空");
			}else {
				Intent intent = new Intent(BaseActivity.this,SongsListActivity.class);
				intent.putExtra("index", 11);
				intent.putExtra("key", content);
				startActivity(intent);
			}
			break;
		}
		// Runs after every branch, including ids that no case matches, so list_rid is emptied on
		// each click that reaches widgetClick.
		Constants.list_rid.clear();
	}
	
	//切换Fragment页面
	private void switchContent(Fragment from, Fragment to) {
		// If to is already the shown fragment no transaction is made, but the player below still
		// stops.
		if (fragment != to) {
			fragment = to;
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			// Every click here builds a new instance, so this branch adds it and removes the one
			// it leaves, which is never shown again.
			if (!to.isAdded()) {
				// 先移除当前的Fragment，add下一个到Activity中
				transaction.remove(from).add(R.id.base_main_content, to).commit();
			} else {
				// 先隐藏当前的Fragment，show下一个
				transaction.hide(from).show(to).commit();
			}
		}
		// Every switch, and every repeat of the current one, stops whatever SongsPlayer is
		// playing.
		SongsPlayer.getInstance().stop();
	}
	
	 private void setTranslucentStatus(boolean on) {
	        Window win = getWindow();
	        WindowManager.LayoutParams winParams = win.getAttributes();
	        // Sets or clears only the translucent-status bit and leaves the other window flags as
	        // they were; the attributes must be written back for the change to take effect.
	        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
	        if (on) {
	            winParams.flags |= bits;
	        } else {
	            winParams.flags &= ~bits;
	        }
	        win.setAttributes(winParams);
	    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens a confirm dialog instead of leaving at once; the negative button just closes
		// it, and the neutral one stops the player and finishes.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			new AlertDialog.Builder(this).setTitle("提示").setMessage("是否确定退出？").setIcon(android.R.drawable.ic_menu_more)
			.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					
				}
			}).setNeutralButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					SongsPlayer.getInstance().stop();
					finish();
				}
			}).create().show();
		}
		return super.onKeyUp(keyCode, event);
	}
}
