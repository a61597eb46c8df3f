/*
 * Mutable static values shared across the app; list_rid starts empty.
 */
package com.tools.songs.constants;

import java.util.ArrayList;
import java.util.List;

public class Constants {
	public static int app_btn_background_index = 1;
	public static List<Integer> list_rid = new ArrayList<Integer>();
}
