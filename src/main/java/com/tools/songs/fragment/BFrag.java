/*
 * DFrag subclass whose single override returns category number 4.
 */
package com.tools.songs.fragment;

/**
 * 推荐页的歌曲列表，加载分类 4
 */
public class BFrag extends DFrag {

	@Override
	protected int getCategory() {
		return 4;
	}
}
