/*
 * Builder-style wrapper around a title-less Dialog inflated from view_settingsongs_dialog. builder
 * must run before any setter or show, since setButton looks its buttons up by id in the inflated
 * view.
 */
package com.tools.songs.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.tools.songs.R;

/**
 * 设置铃声对话框：来电、闹钟、短信和取消；每个按钮执行其监听后关闭对话框
 */
public class SettingSongsDialog {
	private Context context;
	private Dialog dialog;
	private View view;

	public SettingSongsDialog(Context context) {
		this.context = context;
	}

	public SettingSongsDialog builder() {
		view = LayoutInflater.from(context).inflate(R.layout.view_settingsongs_dialog, null);
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view);
		return this;
	}

	public SettingSongsDialog setLaidianButton(View.OnClickListener listener) {
		return setButton(R.id.btn_settingsongs_laidian, listener);
	}

	public SettingSongsDialog setNaozhongButton(View.OnClickListener listener) {
		return setButton(R.id.btn_settingsongs_naozhong, listener);
	}

	public SettingSongsDialog setDuanxinButton(View.OnClickListener listener) {
		return setButton(R.id.btn_settingsongs_duanxin, listener);
	}

	public SettingSongsDialog setCancelButton(View.OnClickListener listener) {
		return setButton(R.id.btn_settingsongs_cancel, listener);
	}

	private SettingSongsDialog setButton(int id, final View.OnClickListener listener) {
		// The button is found by id on each call, so setting the same button again replaces its
		// earlier listener.
		view.findViewById(id).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Called without a null check, so the listener must be non-null; the dialog
				// dismisses right after it returns.
				listener.onClick(v);
				dialog.dismiss();
			}
		});
		return this;
	}

	public void show() {
		dialog.show();
	}
}
