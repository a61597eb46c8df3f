/*
 * Stores and reads songs in the collection table through DatabaseOpenHelper. Each method opens the
 * database, runs one insert, delete or query, and closes it before returning, so no connection is
 * held between calls. isQuery tells whether a song id is already stored, while insert adds a new
 * row even for an id that is already there.
 */
package com.tools.songs.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tools.songs.bean.Song;

import java.util.ArrayList;
import java.util.List;

public class ApplicationNameDao {
	/**
	 * Reassigned by every method and valid only while that method runs.
	 */
	private SQLiteDatabase db;
	private DatabaseOpenHelper openHelper;
	
	public ApplicationNameDao(Context context) {
		openHelper = new DatabaseOpenHelper(context);
	}
	
	public void insert(int songid,String songname,String songsize,String songlength,String songurl){
		db = openHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("songid", songid);
		values.put("songname", songname);
		values.put("songsize", songsize);
		values.put("songlength", songlength);
		values.put("songurl", songurl);
		db.insert(DatabaseOpenHelper.DATABASE_TABLE_NAME, null, values);
		db.close();
	}

	/**
	 * Removes every row with this songid, so repeated inserts of one song all go at once.
	 */
	public void delete(int songid){
		db = openHelper.getWritableDatabase();
		db.delete(DatabaseOpenHelper.DATABASE_TABLE_NAME, "songid=?", new String[]{String.valueOf(songid)});
		db.close();
	}
	
	public List<Song> query(){
		List<Song> songs = null;
		db = openHelper.getReadableDatabase();
		Cursor cursor = db.query(DatabaseOpenHelper.DATABASE_TABLE_NAME, new String[]{"songid","songname",
						"songsize","songlength","songurl"}, null, null, null, null, null);
		// An empty table gives null, not an empty list, so callers must check for null.
		if (cursor.getCount()<1) {
			cursor.close();
			db.close();
			return null;
		}
		songs = new ArrayList<Song>();
		while (cursor.moveToNext()) {
			// Author and category are not stored in the table, so they stay null on each Song.
			Song si = new Song();
			si.setSong_id(cursor.getInt(cursor.getColumnIndex("songid")));
			si.setSong_name(cursor.getString(cursor.getColumnIndex("songname")));
			si.setSong_size(cursor.getString(cursor.getColumnIndex("songsize")));
			si.setSong_length(cursor.getString(cursor.getColumnIndex("songlength")));
			si.setSong_url(cursor.getString(cursor.getColumnIndex("songurl")));
			songs.add(si);
		}
		cursor.close();
		db.close();
		return songs;
	}
	
	/**
	 * True when at least one row has this songid; the Boolean is boxed but never null.
	 */
	public Boolean isQuery(int songid){
		db = openHelper.getReadableDatabase();
		boolean bl = false;
		Cursor cursor = db.query(DatabaseOpenHelper.DATABASE_TABLE_NAME, new String[]{"songid"},
						"songid=?", new String[]{String.valueOf(songid)}, null, null, null);
		if (cursor.getCount()<1) {
			bl = false ;
			cursor.close();
			db.close();
		}else {
			bl = true;
			cursor.close();
			db.close();
		}
		return bl;
	}
}
