/*
 * Adds pull-to-refresh and a tap-to-load footer to ListView. While the first position is visible,
 * onTouchEvent resizes the header as the finger drags; on release it either starts a refresh or
 * collapses the header. The refreshing and loading flags block repeats until the owner calls
 * stopRefresh or stopLoadMore, and onRefresh and onLoadMore are called only when a listener is
 * set.
 */
package com.tools.songs.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、点击底部加载更多的列表<BR>
 * The pull-down header is the list's only header, so item positions start at 1; neither the header
 * nor the footer is an item that reaches onItemClick.
 */
public class XListView extends ListView {

	/** 下拉超过该高度(px)松手即刷新 */
	private static final int REFRESH_HEIGHT = 120;

	public interface IXListViewListener {
		public void onRefresh();

		public void onLoadMore();
	}

	private IXListViewListener listener;
	private TextView header;
	private TextView footer;
	private int headerHeight = 0;
	/**
	 * Raw screen Y of the previous event, reset on each ACTION_DOWN, so each move is measured
	 * against the event before it.
	 */
	private float lastY = -1;
	private boolean refreshing = false;
	private boolean loading = false;
	private boolean pullLoadEnable = false;

	public XListView(Context context) {
		this(context, null);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 头部文字放在容器里：列表把高度为0的条目当作不限高度，容器里的0才能收起
		LinearLayout headerLayout = new LinearLayout(context);
		header = new TextView(context);
		header.setGravity(Gravity.CENTER);
		headerLayout.addView(header, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
		addHeaderView(headerLayout, null, false);

		footer = new TextView(context);
		footer.setGravity(Gravity.CENTER);
		footer.setPadding(0, 24, 0, 24);
		footer.setText("查看更多");
		footer.setVisibility(View.GONE);
		footer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Ignored while the footer is disabled, a load is pending, or no listener is set.
				if (pullLoadEnable && !loading && listener != null) {
					loading = true;
					footer.setText("正在加载...");
					listener.onLoadMore();
				}
			}
		});
		addFooterView(footer, null, false);
	}

	public void setXListViewListener(IXListViewListener listener) {
		this.listener = listener;
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoadEnable = enable;
		footer.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	public void stopRefresh() {
		refreshing = false;
		// setHeaderHeight then sees refreshing as false, so the collapsed header's text returns to
		// the pull prompt.
		setHeaderHeight(0);
	}

	public void stopLoadMore() {
		loading = false;
		footer.setText("查看更多");
	}

	private void setHeaderHeight(int height) {
		headerHeight = Math.max(height, 0);
		header.getLayoutParams().height = headerHeight;
		// Refresh text takes priority; otherwise, for example, 121 px reads release and 120 px
		// still reads pull.
		header.setText(refreshing ? "正在刷新..." : headerHeight > REFRESH_HEIGHT ? "松开刷新" : "下拉刷新");
		header.requestLayout();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			// 列表在顶部时下拉，拉出头部
			if (!refreshing && getFirstVisiblePosition() == 0 && (headerHeight > 0 || deltaY > 0)) {
				// Only half the finger travel is applied: a drag from y 5 to 405 in 100 px moves
				// adds 50 each time, ending at 200.
				setHeaderHeight(headerHeight + (int) (deltaY / 2));
				// Consuming the move keeps the list itself from scrolling while the header is
				// being pulled.
				return true;
			}
			break;
		default:
			// Any other action, ACTION_UP and ACTION_CANCEL included, ends a pull; a header at 200
			// px with a listener set starts a refresh.
			if (headerHeight > 0 && !refreshing) {
				if (headerHeight > REFRESH_HEIGHT && listener != null) {
					refreshing = true;
					setHeaderHeight(REFRESH_HEIGHT);
					listener.onRefresh();
				} else {
					setHeaderHeight(0);
				}
				// 下拉手势不是对条目的点击
				MotionEvent cancel = MotionEvent.obtain(ev);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.onTouchEvent(cancel);
				cancel.recycle();
				return true;
			}
			break;
		}
		return super.onTouchEvent(ev);
	}
}
