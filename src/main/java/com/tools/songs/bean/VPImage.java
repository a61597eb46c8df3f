/*
 * Holds one image URL string, set through its only setter.
 */
package com.tools.songs.bean;

/**
 * 轮播图片
 */
public class VPImage {
	private String iurl;

	public void setIurl(String iurl) {
		this.iurl = iurl;
	}
}
