/*
 * Feedback form: the send button reads the email and content fields and answers with a toast,
 * while the back button closes the screen. Page starts and ends are reported to analytics in
 * onResume and onPause.
 */
package com.tools.songs.activity;

import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.tools.songs.R;
import com.tools.songs.utils.Network;
import com.tools.songs.utils.ToastShow;
import com.umeng.analytics.MobclickAgent;

import org.kymjs.kjframe.KJActivity;
import org.kymjs.kjframe.ui.BindView;

/**
 * 意见反馈
 */

public class FeedBackActivity extends KJActivity {
	
	@BindView(id = R.id.btn_activity_back, click = true)
	private Button btn_feedback_back;
	@BindView(id = R.id.btn_feedback_send, click = true)
	private Button btn_feedback_send;
	
	@BindView(id = R.id.et_feedback_email)
	private EditText et_feedback_email;
	@BindView(id = R.id.et_feedback_content)
	private EditText et_feedback_content;
	
	
	/**
	 * Filled from the text fields on each send click.
	 */
	String str_email,str_content;
	String reCode;

	@Override
	public void setRootView() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_feedback);
	}
	
	@Override
	public void initWidget() {
		super.initWidget();
		
	}
	
	/**
	 * Named page tracking pairs onPageStart here with onPageEnd in onPause.
	 */
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("FeedBackActivity");
		MobclickAgent.onResume(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("FeedBackActivity");
		MobclickAgent.onPause(this);
	}
	
	@Override
	public void widgetClick(View v) {
		
		super.widgetClick(v);
		switch (v.getId()) {
		case R.id.btn_feedback_send:
			str_email = et_feedback_email.getText().toString();
			str_content = et_feedback_content.getText().toString();
			
			// Empty content is refused first; non-empty content gets the success toast only when
			// Network reports a connection, and otherwise the network error toast.
			if (str_content.equals("") || str_content==null) {
				ToastShow.shortMessage("输入内容不能为空");
			} else if (Network.isNetworkAvailable(this)) {
				ToastShow.shortMessage("提交成功");
			} else {
				ToastShow.shortMessage("网络连接错误");
			}
			
			break;
		case R.id.btn_activity_back:
			finish();
			break;
		}
	}
	
}
