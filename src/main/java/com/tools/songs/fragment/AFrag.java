/*
 * DFrag subclass whose single override returns category number 3.
 */
package com.tools.songs.fragment;

/**
 * 推荐页的歌曲列表，加载分类 3
 */
public class AFrag extends DFrag {

	@Override
	protected int getCategory() {
		return 3;
	}
}
