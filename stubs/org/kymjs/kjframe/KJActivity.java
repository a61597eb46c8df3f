/*
 * Stand-in for the KJFrame library's base activity (no registry serves that library): a small
 * working replacement, written from this app's callers.
 */
package org.kymjs.kjframe;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import org.kymjs.kjframe.ui.BindView;

import java.lang.reflect.Field;

/**
 * onCreate sets the root view, binds the @BindView fields, runs initDataFromThread off the main
 * thread and threadDataInited back on it, then calls initData and initWidget.
 */
public abstract class KJActivity extends FragmentActivity implements View.OnClickListener {

	public abstract void setRootView();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRootView();
		bindViews();
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				initDataFromThread();
				handler.post(new Runnable() {
					@Override
					public void run() {
						threadDataInited();
					}
				});
			}
		}).start();
		initData();
		initWidget();
	}

	private void bindViews() {
		for (Field field : getClass().getDeclaredFields()) {
			BindView bind = field.getAnnotation(BindView.class);
			if (bind == null) {
				continue;
			}
			View view = findViewById(bind.id());
			try {
				field.setAccessible(true);
				field.set(this, view);
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
			if (bind.click()) {
				view.setOnClickListener(this);
			}
		}
	}

	public void initDataFromThread() {
	}

	protected void threadDataInited() {
	}

	public void initData() {
	}

	public void initWidget() {
	}

	@Override
	public void onClick(View v) {
		widgetClick(v);
	}

	public void widgetClick(View v) {
	}
}
