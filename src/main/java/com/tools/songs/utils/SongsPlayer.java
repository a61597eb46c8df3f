package com.tools.songs.utils;

import android.media.MediaPlayer;
import android.view.View;

import com.tools.songs.bean.Song;

import java.util.List;

/**
 * 音乐播放的toggle控制
 */
public class SongsPlayer {
	/** 播放器 */
	private static MediaPlayer player = null;
	public static SongsPlayer songsPlayer = null;
	/** 是否是播放状态 */
	private static boolean isPlaying = false;
	/** 得到当前条目的id */
	private static int id = -1;

	private SongsPlayer() {
	}

	/**
	 * 返回实例，播放状态为静态共享
	 * @return
	 */
	public static SongsPlayer getInstance() {
		// songsPlayer is never assigned, so each call makes a new object; playback state is shared
		// only through the static fields.
		return songsPlayer == null ? new SongsPlayer() : songsPlayer;
	}

	/**
	 * 播放音乐或暂停播放
	 * @param position
	 * @param list
	 * @param view
	 */
	public void setUp(int position, List<Song> list,
			View view) {
		if (player == null) {
			player = new MediaPlayer();
		}
		int local_id = list.get(position).getSong_id(); 
		// Selecting the same song again toggles between play and pause; a different song reloads
		// and starts from the beginning.
		if (local_id == id) {
			if (!isPlaying) {
				// 播放
				play(position, view);
			} else {
				// 暂停该条目播放
				pause(position, view);
			}
		}else{
			id = local_id;
			// A song that can't be loaded isn't played, and the next tap on it loads it again.
			if (loadCurrentSong(position, list)) {
				play(position, view);
			} else {
				id = -1;
			}
		}
	}

	// 加载歌曲，加载失败时返回false
	private boolean loadCurrentSong(int position, List<Song> list) {
		
		try {
			player.reset();
			player.setDataSource(list.get(position).getSong_url());
			// prepare is synchronous, so it blocks while the URL is being fetched.
			player.prepare();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	// 播放音乐
	public void play(int position, View view) {
		player.start();
		isPlaying = true;
	}

	// 暂停播放
	public void pause(int position, View view) {
		player.pause();
		isPlaying = false;
	}

	// 停止播放
	public void stop() {

		if (player != null) {
			player.reset();
			player.release();
			// Cleared so the next setUp creates a fresh player and loads the song again.
			player = null;
			id = -1;
		}
	}
}
