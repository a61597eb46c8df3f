/*
 * Fetches pages of songs from a remote JSON API and turns them into Song objects. Each of the
 * three methods builds a GET URL from page and limit, plus a category id or a search key. It reads
 * the reply through HttpGetUtil.get, logs it, and parses it as a JSON array. The id, name, audio,
 * time, theme and size keys of each object go to the matching Song setters. All three methods
 * share the list field, which each call replaces with a new list before filling it.
 */
package com.tools.songs.interfaces;

import com.tools.songs.bean.Song;
import com.tools.songs.utils.HttpGetUtil;
import com.tools.songs.utils.LogCat;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetSongsList {
	/**
	 * Holds the list built by the latest call; it is replaced at the start of every call, so a
	 * list already returned to a caller is not cleared by later calls.
	 */
	private List<Song> list = null;
	/**
	 * 与服务器连接，获取json数据并解析为歌曲列表
	 */
	public List<Song> getJsonData(int page,int limit) {
        try {
        	list = new ArrayList<Song>();
        	String url = "http://songs-api.example/api/mh/getlingsheng.php"+"?page="+page+"&limit="+limit;
        	String jsonString = HttpGetUtil.get(url);
        	LogCat.log("json串："+jsonString);
        	// A null reply skips parsing, so the caller gets an empty list rather than null.
        	if (jsonString != null) {
        		JSONArray jsonarry = new JSONArray(jsonString);
        		for (int i = 0; i < jsonarry.length(); i++) {
					JSONObject jsonobject = jsonarry.getJSONObject(i);
					Song song = new Song();
					if (jsonobject != null) {
						// The id is read as a string and parsed, so a non-numeric id throws and
						// ends the whole parse; keys that are absent just leave that Song field
						// unset.
						if (jsonobject.has("id"))
							song.setSong_id(Integer.parseInt(jsonobject.getString("id")));
						if (jsonobject.has("name"))
							song.setSong_name(jsonobject.getString("name"));
						if (jsonobject.has("audio"))
							song.setSong_url(jsonobject.getString("audio"));
						if (jsonobject.has("time"))
							song.setSong_length(jsonobject.getString("time"));
						if (jsonobject.has("theme"))
							song.setSong_fenlei(jsonobject.getString("theme"));
						if (jsonobject.has("size"))
							song.setSong_size(jsonobject.getString("size"));
					}
					list.add(song);
				}
        	}
		} catch (Exception e) {
			// Network, JSON and number errors all end up here; songs added before the failure stay
			// in the list that is returned.
			e.printStackTrace();
		}
        return list;
    }
	
	/**
	 * 根据类型加载对应的列表
	 */
	public List<Song> getJsonDataById(int page,int limit,int id) {
        try {
        	list = new ArrayList<Song>();
        	// Same parsing as getJsonData; only the endpoint and the extra id parameter differ.
        	String url = "http://songs-api.example/api/mh/getclassificationlingsheng.php"+"?page="+page+"&limit="+limit+"&id="+id;
        	String jsonString = HttpGetUtil.get(url);
        	LogCat.log("getJsonDataById-json："+jsonString);
        	if (jsonString != null) {
        		JSONArray jsonarry = new JSONArray(jsonString);
        		for (int i = 0; i < jsonarry.length(); i++) {
					JSONObject jsonobject = jsonarry.getJSONObject(i);
					Song song = new Song();
					if (jsonobject != null) {
						if (jsonobject.has("id"))
							song.setSong_id(Integer.parseInt(jsonobject.getString("id")));
						if (jsonobject.has("name"))
							song.setSong_name(jsonobject.getString("name"));
						if (jsonobject.has("audio"))
							song.setSong_url(jsonobject.getString("audio"));
						if (jsonobject.has("time"))
							song.setSong_length(jsonobject.getString("time"));
						if (jsonobject.has("theme"))
							song.setSong_fenlei(jsonobject.getString("theme"));
						if (jsonobject.has("size"))
							song.setSong_size(jsonobject.getString("size"));
					}
					list.add(song);
				}
        	}
		} catch (Exception e) {
			e.printStackTrace();
		}
        return list;
    }
	
	/**
	 * 根据搜索关键字加载对应的列表
	 */
	public List<Song> getJsonDataByContent(int page,int limit,String key) {
        try {
        	list = new ArrayList<Song>();
        	// The search key is URL-encoded as UTF-8, so for example "a b" is sent as key=a+b.
        	String url = "http://songs-api.example/api/mh/getSearchLingSheng.php"+"?key="+URLEncoder.encode(key, "utf-8")+"&page="+page+"&limit="+limit;
        	String jsonString = HttpGetUtil.get(url);
        	LogCat.log("getJsonDataByContent-json："+jsonString);
        	if (jsonString != null) {
        		JSONArray jsonarry = new JSONArray(jsonString);
        		for (int i = 0; i < jsonarry.length(); i++) {
					JSONObject jsonobject = jsonarry.getJSONObject(i);
					Song song = new Song();
					if (jsonobject != null) {
						if (jsonobject.has("id"))
							song.setSong_id(Integer.parseInt(jsonobject.getString("id")));
						if (jsonobject.has("name"))
							song.setSong_name(jsonobject.getString("name"));
						if (jsonobject.has("audio"))
							song.setSong_url(jsonobject.getString("audio"));
						if (jsonobject.has("time"))
							song.setSong_length(jsonobject.getString("time"));
						if (jsonobject.has("theme"))
							song.setSong_fenlei(jsonobject.getString("theme"));
						if (jsonobject.has("size"))
							song.setSong_size(jsonobject.getString("size"));
					}
					list.add(song);
				}
        	}
		} catch (Exception e) {
			e.printStackTrace();
		}
        return list;
    }
}
