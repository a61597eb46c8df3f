/*
 * Creates and versions the SQLite file collection.db, which holds the single table collection.
 * Android calls onCreate the first time the database is opened and onUpgrade when VERSION is
 * higher than the stored version.
 */
package com.tools.songs.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseOpenHelper extends SQLiteOpenHelper{
	public static final int VERSION = 1;
	public static final String DBNAME = "collection.db";
	public static final String DATABASE_TABLE_NAME = "collection";

	public final String songid = "songid";
	public final String songname = "songname";
	public final String songsize = "songsize";
	public final String songlength = "songlength";
	public final String songurl = "songurl";
	public final String ID = "_id";

	/**
	 * Rows get an autoincrementing _id, and songid has no unique constraint, so one song can fill
	 * several rows.
	 */
	public final String sql = "create table "+DATABASE_TABLE_NAME+" ("+ID+" Integer primary key autoincrement "+
			","+songid+" Integer"+
			","+songname+" varchar(50) "+
			","+songsize+" varchar(10) "+
			","+songlength+" varchar(10) "+
			","+songurl+" varchar(100) "+
			")";

	public DatabaseOpenHelper(Context context) {
		super(context, DBNAME, null, VERSION);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// An upgrade drops the table with every saved row and creates it again empty.
		db.execSQL("DROP TABLE IF EXISTS "+DATABASE_TABLE_NAME);
		onCreate(db);
	}

}
