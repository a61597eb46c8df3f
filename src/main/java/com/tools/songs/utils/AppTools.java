/*
 * Static helpers for the app: time formatting, small SharedPreferences values, text sharing and
 * favourites stored through ApplicationNameDao. They also set a downloaded file as the ringtone,
 * alarm or notification sound, and switch playback between earpiece and speaker. setMyRing looks
 * for the file under SongsDownload on external storage and downloads it on a worker thread if
 * needed. settingMyRing then registers the file with the media store and makes it the default
 * sound. The favourite methods run database work on a new thread but join it, so the caller waits;
 * the result comes back through the static index and list fields.
 */
package com.tools.songs.utils;

import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.tools.songs.bean.Song;
import com.tools.songs.database.ApplicationNameDao;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class AppTools {
	/**
	 * Result of the last setShoucang database run, written by its worker thread and read after
	 * join; -1 until the first run.
	 */
	private static int index = -1;//1为收藏操作，0为取消收藏操作
	/**
	 * Filled by getShoucang's worker thread and returned after join.
	 */
	private static List<Song> list = new ArrayList<Song>();
	private static AudioManager audio;
	private static SharedPreferences sharedPreferences;
	
	/**
	 * 毫秒转化为格式为yyyy-MM-dd HH:mm的时间
	 * @param miao
	 * @return
	 */
	public static String getDetailTime(String miao) {
		// The input must be a decimal millisecond count, or parseLong throws; e.g. "0" formats as
		// 1970-01-01 08:00, because Shanghai time is eight hours ahead of UTC.
		long temp = Long.parseLong(miao);
		TimeZone tz = TimeZone.getTimeZone("Asia/Shanghai");
		Locale loc = new Locale("zh", "CN");
		Date d = new Date(temp);
		SimpleDateFormat df = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm", loc);
		df.setTimeZone(tz);
		return df.format(d);
	}
	
	/**
	 * 存储铃声类型
	 * @param context
	 * @param str
	 */
	public static void setType(Context context, String str) {
		SharedPreferences sharedPreferences = context.getSharedPreferences("type", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("type", str);
		editor.commit();
	}
	
	public static String getType(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences("type", Context.MODE_PRIVATE);
		// Returns "none" when no type was ever stored.
		String type = sharedPreferences.getString("type", "none");
		return type;
	}
	
	/**
	 * 存储应用版本号
	 * @param context
	 * @param version
	 */
	public static void setVersion(Context context, String version) {
		SharedPreferences sharedPreferences = context.getSharedPreferences("version", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("version", version);
		editor.commit();
	}
	
	/**
	 * 获取应用版本号
	 * @param context
	 * @return
	 */
	public static String getVersion(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences("version", Context.MODE_PRIVATE);
		// As with getType, "none" means nothing was stored yet.
		String version = sharedPreferences.getString("version", "none");
		return version;
	}
	
	 /**
     * 分享纯文本
     */
    public static void shareText(final Context context,String url) {
    
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        // The link follows a fixed prompt line, separated by CRLF.
        shareIntent.putExtra(Intent.EXTRA_TEXT, "点击链接进行查看\r\n"+url);
        shareIntent.setType("text/plain");
        
        //设置分享列表的标题，并且每次都显示分享列表
        context.startActivity(Intent.createChooser(shareIntent, "分享到"));
    }
    
    /**
	 * 设置铃声
	 * @param path
	 * @param type
	 */
	public static void setMyRing(final Context context,final String path,final String type) {
		// A missing file is downloaded off the caller's thread and set on the main thread after.
		try {
			// Downloads are written to and looked up in this folder, keyed by the last path
			// segment of the URL.
			final String localPath = Environment.getExternalStorageDirectory().getPath()
					+ "/SongsDownload";
			File sdfile = new File(localPath+"/"+getFileName(path));
			LogCat.log(localPath+"/"+getFileName(path));
			if (sdfile.exists()) {
				settingMyRing(context, sdfile, type);
			} else {
				ToastShow.longMessage(context, "开始下载铃声");
                Thread downloadThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                    	// Runs on the worker thread; the file is written to the same path that
                    	// sdfile points at.
                    	FileUtil.saveOtherFile(path, localPath, localPath+"/"+getFileName(path), null);
                    	// settingMyRing then sees the file on disk; if the download failed, it does
                    	// nothing.
                    	new Handler(Looper.getMainLooper()).post(new Runnable() {
                    		@Override
                    		public void run() {
                    			settingMyRing(context, sdfile, type);
                    		}
                    	});
                    }
                });
                downloadThread.start();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Does nothing unless the file exists. The type string picks which media-store flag is set and
	 * which default is replaced: "laidian" the ringtone, "naozhong" the alarm, "duanxin" the
	 * notification. Any other value sets no flags and still replaces the ringtone.
	 */
	private static void settingMyRing(Context context,File sdfile,String type) {
		if (sdfile.exists()) {
			ContentValues values = new ContentValues();
			values.put(MediaStore.MediaColumns.DATA, sdfile.getAbsolutePath());
			values.put(MediaStore.MediaColumns.TITLE, sdfile.getName());
			values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
			int ringType = RingtoneManager.TYPE_RINGTONE;
			if (type.equals("laidian")) {
				values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
				values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
				values.put(MediaStore.Audio.Media.IS_ALARM, false);
				values.put(MediaStore.Audio.Media.IS_MUSIC, false);
			} else if (type.equals("naozhong")) {
				values.put(MediaStore.Audio.Media.IS_RINGTONE, false);
				values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
				values.put(MediaStore.Audio.Media.IS_ALARM, true);
				values.put(MediaStore.Audio.Media.IS_MUSIC, false);
				ringType = RingtoneManager.TYPE_ALARM;
			} else if (type.equals("duanxin")) {
				values.put(MediaStore.Audio.Media.IS_RINGTONE, false);
				values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
				values.put(MediaStore.Audio.Media.IS_ALARM, false);
				values.put(MediaStore.Audio.Media.IS_MUSIC, false);
				ringType = RingtoneManager.TYPE_NOTIFICATION;
			}
			// Picks the audio table for this path; the lookup below uses the same uri, so the
			// appended id belongs to that table.
			Uri uri = MediaStore.Audio.Media.getContentUriForPath(sdfile.getAbsolutePath());
			Uri newUri = context.getContentResolver().insert(uri, values);
			if (newUri == null) {
				// The file is in the media store already (set before as another sound): its row is used.
				Cursor cursor = context.getContentResolver().query(uri, new String[] { MediaStore.MediaColumns._ID },
						MediaStore.MediaColumns.DATA + "=?", new String[] { sdfile.getAbsolutePath() }, null);
				if (cursor != null) {
					if (cursor.moveToFirst()) {
						newUri = ContentUris.withAppendedId(uri, cursor.getLong(0));
					}
					cursor.close();
				}
			}
			// With no row the default sound is left as it is and no success is shown.
			if (newUri != null) {
				RingtoneManager.setActualDefaultRingtoneUri(context,
						ringType, newUri);
				ToastShow.shortMessage(context, "铃声设置成功");
			}
		}
	}
	
	public static String getFileName(String content) {
		// Returns the text after the last slash, e.g. "a/b/ring.mp3" gives "ring.mp3"; a string
		// without a slash is returned whole.
		return content.split("/")[content.split("/").length-1];
	}
	
	/**
	 * 设置收藏，已收藏的则取消收藏
	 * @param context
	 * @param songId
	 */
	public static void setShoucang(final Context context,final int songId,final String songName,final String songSize,final String songlength,final String songUrl) {
		// Toggles the favourite: a song not yet stored is inserted with its details, and a stored
		// one is deleted by id; the Toast shows which happened.
		try {
            Thread databaseThread = new Thread(new Runnable() {
                @Override
                public void run() {
                	ApplicationNameDao app = new ApplicationNameDao(context);
    				boolean bl = app.isQuery(songId);
    				if (!bl) {
    					app.insert(songId, songName,songSize,songlength,songUrl);
    					index = 1;
    				} else {    					
    					app.delete(songId);
    					index = 0;
    				}
                }
            });
            databaseThread.start();
            // join blocks the calling thread until the database work ends, so index below reflects
            // this call.
            databaseThread.join();
            if (index == 1)
			    ToastShow.longMessage(context, "已收藏");
            else if (index == 0)
            	ToastShow.longMessage(context, "已取消");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static List<Song> getShoucang(final Context context) {
		// Runs the query on a new thread but waits for it; if that thread throws, list keeps what
		// an earlier call stored.
		try {
            Thread databaseThread = new Thread(new Runnable() {
                @Override
                public void run() {
                	ApplicationNameDao app = new ApplicationNameDao(context);
                	list = app.query();
                }
            });
            databaseThread.start();
            databaseThread.join();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * 设置听筒播放和扬声器播放
	 * @param context
	 * @param IsFirstSet
	 */
	public static void setPhoneMode(Activity context, boolean IsFirstSet) {
		// The stored "speaker" flag defaults to false, meaning earpiece. With IsFirstSet the
		// stored mode is applied as it is; otherwise it is flipped, applied and saved. For
		// example, a stored false becomes speaker with ringtone mode and the ring stream.
		sharedPreferences = context.getSharedPreferences("phone_schema",
				Context.MODE_PRIVATE);
		audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		boolean speaker = sharedPreferences.getBoolean("speaker", false);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		if (IsFirstSet) {
			if (speaker == false) {
				// Earpiece output uses the in-call mode and the voice-call volume stream.
				audio.setSpeakerphoneOn(false);
				audio.setMode(AudioManager.MODE_IN_CALL);
				context.setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
				editor.putBoolean("speaker", false);
			} else {
				audio.setSpeakerphoneOn(true);
				audio.setMode(AudioManager.MODE_RINGTONE);
				context.setVolumeControlStream(AudioManager.STREAM_RING);
				editor.putBoolean("speaker", true);
			}
		} else {
			if (speaker == false) {
				audio.setSpeakerphoneOn(true);
				audio.setMode(AudioManager.MODE_RINGTONE);
				context.setVolumeControlStream(AudioManager.STREAM_RING);
				editor.putBoolean("speaker", true);
			} else {
				audio.setSpeakerphoneOn(false);
				audio.setMode(AudioManager.MODE_IN_CALL);
				context.setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
				editor.putBoolean("speaker", false);
			}
		}
		editor.commit();
	}
}
