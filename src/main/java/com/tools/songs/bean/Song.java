/*
 * Serializable data holder for one song: id, name, author, category, size, url and length, each
 * with a getter and setter. ApplicationNameDao fills the id, name, size, length and url from a
 * table row, so author and category stay null on songs read from there.
 */
package com.tools.songs.bean;

import java.io.Serializable;

public class Song implements Serializable {
	private static final long serialVersionUID = 1L;
	
	private int song_id;
	private String song_name;
	private String song_author;
	private String song_fenlei;
	private String song_size;
	private String song_url;
	private String song_length;

    public Song() {}

    /**
     * song_size is not a parameter here and stays null until setSong_size is called.
     */
    public Song(int song_id, String song_name, String song_author,String song_fenlei,String song_url,String song_length) {
		this.song_id = song_id;
		this.song_name = song_name;
		this.song_author = song_author;
		this.song_fenlei = song_fenlei;
		this.song_url = song_url;
		this.song_length = song_length;
	}

	@Override
	public String toString() {
		// Debug text that lists every field except song_size.
		return "Song[song_id="+song_id+",song_name="+song_name+",song_author="+song_author+",song_fenlei="+song_fenlei+",song_url="+song_url+",song_length="+song_length+"]";
	}
	
	public int getSong_id() {
		return song_id;
	}

	public void setSong_id(int song_id) {
		this.song_id = song_id;
	}

	public String getSong_name() {
		return song_name;
	}

	public void setSong_name(String song_name) {
		this.song_name = song_name;
	}

	public String getSong_author() {
		return song_author;
	}

	public void setSong_author(String song_author) {
		this.song_author = song_author;
	}

	public String getSong_fenlei() {
		return song_fenlei;
	}

	public void setSong_fenlei(String song_fenlei) {
		this.song_fenlei = song_fenlei;
	}

	public String getSong_size() {
		return song_size;
	}

	public void setSong_size(String song_size) {
		this.song_size = song_size;
	}

	public String getSong_url() {
		return song_url;
	}

	public void setSong_url(String song_url) {
		this.song_url = song_url;
	}

	public String getSong_length() {
		return song_length;
	}

	public void setSong_length(String song_length) {
		this.song_length = song_length;
	}
}
