/*
 * Hosts a ViewPager with a PagerSlidingTabStrip of four titled tabs, whose pages are AFrag, BFrag,
 * CFrag and DFrag. onCreateView only inflates the layout. onStart finds the pager and the tab
 * strip and attaches MyAdapter once, built on the child fragment manager. MyAdapter takes its page
 * count and titles from the titles array and creates each page fragment on first request, keeping
 * it in the outer fields.
 */
package com.tools.songs.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.astuetz.PagerSlidingTabStrip;
import com.tools.songs.R;
import com.umeng.analytics.MobclickAgent;

import org.kymjs.kjframe.ui.BindView;

public class NoticeFragment extends Fragment{

	private AFrag afrag;
	private BFrag bfrag;  
	private CFrag cfrag;
	private DFrag dfrag;
	
	/**
	 * onStart assigns pager through findViewById regardless of this annotation.
	 */
	@BindView(id=R.id.sliding_pager)
	private ViewPager pager;
	private PagerSlidingTabStrip tabs;
	private View root_view;
	
	/**
	 * The order must match the cases in getItem. getCount follows this array's length, so a title
	 * added without a matching case makes getItem return null for that position.
	 */
	String [] titles = {"最新","精选","排行","分享"};
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		root_view = inflater.inflate(R.layout.activity_slidingtab,container,false);
		
		return root_view;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Views are looked up on every onStart, not once in onCreateView; only a pager with no
		// adapter gets one, so coming back keeps the chosen tab.
		pager = (ViewPager) root_view.findViewById(R.id.sliding_pager);
		tabs = (PagerSlidingTabStrip) root_view.findViewById(R.id.sliding_tabs);
		if (pager.getAdapter() == null) {
			// The child fragment manager makes the pages belong to this fragment rather than to
			// the activity.
			pager.setAdapter(new MyAdapter(getChildFragmentManager(),titles));
			tabs.setViewPager(pager);
		}
		
	}
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("NoticeFragment");
		
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("NoticeFragment");
	}
	
	
	public class MyAdapter extends FragmentPagerAdapter{
		
		String [] _titles;
		public MyAdapter(FragmentManager supportFragmentManager,String [] titles) {
			super(supportFragmentManager);
			_titles = titles;
		}
		
		@Override
		public CharSequence getPageTitle(int position) {
			return _titles[position];
		}
		
		@Override
		public int getCount() {
			return _titles.length;
		}
		@Override
		public Fragment getItem(int position) {
			// Each page fragment is made once and kept in an outer field, so a repeated request
			// for the same position returns the same instance.
			Fragment fragment = null;
			switch (position) {
			case 0:
				if(afrag==null){
					afrag = new AFrag();
				}
				fragment = afrag;
				break;
			case 1:
				if(bfrag==null){
					bfrag = new BFrag();
				}
				fragment = bfrag;
				break;
			case 2:
				if(cfrag==null){
					cfrag = new CFrag();
				}
				fragment = cfrag;
				break;
			case 3:
				if(dfrag==null){
					dfrag = new DFrag();
				}
				fragment = dfrag;
				break;
			}
			return fragment;
		}
	}
}
