/*
 * DFrag subclass whose single override returns category number 5.
 */
package com.tools.songs.fragment;

/**
 * 推荐页的歌曲列表，加载分类 5
 */
public class CFrag extends DFrag {

	@Override
	protected int getCategory() {
		return 5;
	}
}
