/*
 * Splash screen: it sets phone mode through AppTools in initDataFromThread, then after a 3-second
 * Timer delay opens BaseActivity and finishes itself. Pressing back cancels that timer and closes
 * the splash, and analytics page tracking brackets each visit.
 */
package com.tools.songs.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.Window;

import com.tools.songs.R;
import com.tools.songs.utils.AppTools;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;
import java.util.TimerTask;

import org.kymjs.kjframe.KJActivity;

/**
 * 启动页面
 */
public class StartActivity extends KJActivity {

	private TimerTask task;
	private Timer timer;
	private Intent intent;

	@Override
	public void setRootView() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_start);
	}

	@Override
	public void initDataFromThread() {
		super.initDataFromThread();
		AppTools.setPhoneMode(StartActivity.this, true);
	}

	@Override
	public void initData() {
		super.initData();
		timer = new Timer();
		task = new TimerTask() {
			@Override
			public void run() {
				// Runs on the Timer's thread 3000 ms after initData, not on the UI thread.
				intent = new Intent(StartActivity.this, BaseActivity.class);
				startActivity(intent);
				finish();
			}
		};
		timer.schedule(task, 3000);
		// Disables the analytics library's automatic activity timing; the screens here log pages
		// with onPageStart and onPageEnd instead.
		MobclickAgent.openActivityDurationTrack(false);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("StartActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("StartActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			// Cancelling stops the pending launch of BaseActivity; a second back press finds the
			// timer already gone.
			if (timer != null) {
				timer.cancel();
			}
			timer = null;
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

}
