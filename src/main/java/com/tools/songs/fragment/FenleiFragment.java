/*
 * Turns a tap on any of nine category buttons into a launch of SongsListActivity carrying an int
 * extra named "index". initView registers this fragment as the click listener of every button, and
 * onClick maps the tapped button's id to a number and starts the activity with it. onResume and
 * onPause report the page start and end to MobclickAgent.
 */
package com.tools.songs.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.tools.songs.R;
import com.tools.songs.activity.SongsListActivity;
import com.umeng.analytics.MobclickAgent;

public class FenleiFragment extends Fragment implements View.OnClickListener{

	private Button btn_liuxing,btn_yingshi,btn_dongman,btn_duanxin;
	private Button btn_youmo,btn_oumei,btn_rihan,btn_qita;
	private Button btn_dj;
	private Intent intent;
	/**
	 * Kept as a field rather than a local, so a click whose id matches no case sends the value
	 * from the previous click, or -1 if there was none.
	 */
	private int index = -1;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_fenlei,container,false);
		initView(view);
		return view;
	}

	/**
	 * Each button is looked up in the inflated view passed from onCreateView, because the
	 * fragment's own view isn't set yet at that point.
	 */
	private void initView(View view) {
		btn_liuxing = (Button) view.findViewById(R.id.btn_fenlei_liuxing);
		btn_liuxing.setOnClickListener(this);
		btn_yingshi = (Button) view.findViewById(R.id.btn_fenlei_yingshi);
		btn_yingshi.setOnClickListener(this);
		btn_dongman = (Button) view.findViewById(R.id.btn_fenlei_dongman);
		btn_dongman.setOnClickListener(this);
		btn_duanxin = (Button) view.findViewById(R.id.btn_fenlei_duanxin);
		btn_duanxin.setOnClickListener(this);
		btn_youmo = (Button) view.findViewById(R.id.btn_fenlei_youmo);
		btn_youmo.setOnClickListener(this);
		btn_dj = (Button) view.findViewById(R.id.btn_fenlei_dj);
		btn_dj.setOnClickListener(this);
		btn_oumei = (Button) view.findViewById(R.id.btn_fenlei_oumei);
		btn_oumei.setOnClickListener(this);
		btn_rihan = (Button) view.findViewById(R.id.btn_fenlei_rihan);
		btn_rihan.setOnClickListener(this);
		btn_qita = (Button) view.findViewById(R.id.btn_fenlei_qita);
		btn_qita.setOnClickListener(this);
	}

	@Override
	public void onStart() {
		super.onStart();
		
	}
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("FenleiFragment");
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("FenleiFragment");
	}
	
	@Override
	public void onClick(View v) {
		// A new Intent is built on every click, so no extra from an earlier click carries over.
		intent = new Intent(getActivity(),SongsListActivity.class);
		switch (v.getId()) {
		case R.id.btn_fenlei_liuxing:
			index = 1;
			break;
		case R.id.btn_fenlei_rihan:
			index = 2;
			break;
		case R.id.btn_fenlei_yingshi:
			index = 3;
			break;
		case R.id.btn_fenlei_youmo:
			index = 4;
			break;
		case R.id.btn_fenlei_dongman:
			index = 5;
			break;
		// The numbers follow no button order; for example, btn_fenlei_oumei sends 7 while
		// btn_fenlei_qita sends 6, so keep each mapping as it is when moving cases.
		case R.id.btn_fenlei_oumei:
			index = 7;
			break;
		case R.id.btn_fenlei_qita:
			index = 6;
			break;
			
		case R.id.btn_fenlei_duanxin:
			index = 8;
			break;
		case R.id.btn_fenlei_dj:
			index = 9;
			break;
		}
		
		// HomeFragment sends the same key with 0 and 10, so the values 1 to 9 used here stay apart
		// from those.
		intent.putExtra("index", index);
		startActivity(intent);
		
	}

}
