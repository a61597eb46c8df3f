/*
 * Builds VPImage items from the fixed imageUrls array, one per URL in array order, setting only
 * the image URL; the Context argument is not read.
 */
package com.tools.songs.interfaces;

import android.content.Context;

import com.tools.songs.bean.VPImage;

import java.util.ArrayList;
import java.util.List;

public class GetVPImageList {
	
	public static String[] imageUrls= { "http://img5.imgtn.bdimg.com/it/u=3745602140,3967849633&fm=21&gp=0.jpg",
			"http://img1.imgtn.bdimg.com/it/u=68105121,1749285322&fm=21&gp=0.jpg",
			"http://img1.imgtn.bdimg.com/it/u=1178098792,1846420947&fm=21&gp=0.jpg",
			"http://img3.imgtn.bdimg.com/it/u=224917259,3388622236&fm=21&gp=0.jpg",
			"http://img0.imgtn.bdimg.com/it/u=2125944633,3813663547&fm=21&gp=0.jpg"};
	
	public static List<VPImage> cycData(Context context) {
		// A new list is made on every call, so callers may change it freely.
		List<VPImage> list = new ArrayList<VPImage>();
		for (int i = 0; i < imageUrls.length; i++) {
			VPImage cyc = new VPImage();
			cyc.setIurl(imageUrls[i]);
			list.add(cyc);
		}
		return list;
	}
}
