/*
 * Feeds a ListView with one row per Song from the list given at construction, and reuses inflated
 * rows through a ViewHolder kept as each row's tag. Each getView call binds the song's number or
 * play icon, its name and its size/length text. It also wires the share, shoucang and setting
 * buttons to AppTools calls for that row's position. setSelectedPosition picks the row that shows
 * the play icon, and the change appears only when rows are next drawn.
 */
package com.tools.songs.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tools.songs.R;
import com.tools.songs.bean.Song;
import com.tools.songs.utils.AppTools;
import com.tools.songs.utils.LogCat;
import com.tools.songs.view.SettingSongsDialog;

import java.util.List;

public class SongsListAdapter extends BaseAdapter {
	private Context myCon;
	private List<Song> list;
	/**
	 * Reassigned on every getView call, so it holds only the holder of the row being bound right
	 * now, not any per-row state.
	 */
	private ViewHolder viewHolder = null;
	/**
	 * -1 matches no position, so no row gets the play icon until setSelectedPosition is called.
	 */
	private int selectedPosition = -1;
	private int size = 0;

	public SongsListAdapter(Context con, List<Song> mSong) {
		this.myCon = con;
		this.list = mSong;
	}
	
	@Override
	public int getCount() {
		return list.size();
	}
	
	@Override
	public Object getItem(int position) {
		// Returns the boxed position itself, not the Song at that position.
		return position;
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Only stores the index and requests no redraw; rows pick it up the next time getView runs for
	 * them.
	 */
	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		LogCat.log("position:"+position);
		LogCat.log("selectedPosition:"+selectedPosition);
		size++;
		// A null convertView means no recycled row exists, so the layout is inflated once and its
		// child views are cached in the holder, which spares findViewById calls when the row is
		// reused.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(myCon).inflate(R.layout.fragment_notice_list_item, null);
			viewHolder.layout_notice_list_item = (LinearLayout) convertView.findViewById(R.id.layout_notice_list_item);
			viewHolder.songsName = (TextView) convertView.findViewById(R.id.tv_songslist_songname);
			viewHolder.songsLength = (TextView) convertView.findViewById(R.id.tv_songslist_length);
			viewHolder.songsId = (Button) convertView.findViewById(R.id.tv_songslist_item_id);
			viewHolder.share = (Button) convertView.findViewById(R.id.btn_songslist_item_share);
			viewHolder.shoucang = (Button) convertView.findViewById(R.id.btn_songslist_item_shoucang);
			viewHolder.setting = (Button) convertView.findViewById(R.id.btn_songslist_item_setting);

			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// The listeners are set on every call, so a recycled row acts on the song it shows now.
		viewHolder.share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AppTools.shareText(myCon, list.get(position).getSong_url());
			}
		});

		// The song's fields are read from the list at click time, not when the row is bound.
		viewHolder.shoucang.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AppTools.setShoucang(myCon, list.get(position).getSong_id(),
						list.get(position).getSong_name(),
						list.get(position).getSong_size(),
						list.get(position).getSong_length(), 
						list.get(position).getSong_url());
			}
		});

		viewHolder.setting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A fresh dialog is built on each tap, and its three options call setMyRing with
				// the same url and a different mode string. The cancel listener does nothing by
				// itself.
				new SettingSongsDialog(myCon)
				.builder()
				.setLaidianButton(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						AppTools.setMyRing(myCon, list.get(position).getSong_url(),"laidian");
					}
				})
				.setNaozhongButton(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						AppTools.setMyRing(myCon, list.get(position).getSong_url(),"naozhong");
					}
				})
				.setDuanxinButton(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						AppTools.setMyRing(myCon, list.get(position).getSong_url(),"duanxin");
					}
				})
				.setCancelButton(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					return;
				}
			}).show();
			}
			
		});
		
		// Binding runs only when the list has items; otherwise just a log line is written and the
		// row keeps whatever it showed before.
		if (null!=list&&list.size()>0) {
			String songName = list.get(position).getSong_name();
			String songLength = list.get(position).getSong_length();
			String songSize = list.get(position).getSong_size();
			// The icon depends on selectedPosition alone, whatever the order rows are drawn in.
			if (selectedPosition==position) {
				viewHolder.songsId.setText("");
				// 选中项显示播放图标
				Drawable drawable = myCon.getResources().getDrawable(R.drawable.iconfont_play);
				// setCompoundDrawables draws the icon inside its bounds, so they are set first to
				// the drawable's minimum size.
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				viewHolder.songsId.setCompoundDrawables(drawable, null, null, null);
			}else {
				// Unselected rows show a 1-based number, so position 0 shows "1", and the drawable
				// is cleared so that a recycled, formerly selected row loses its icon.
				viewHolder.songsId.setText(String.valueOf(position + 1));
				viewHolder.songsId.setCompoundDrawables(null, null, null, null);
			}

			// A null value leaves its TextView untouched, so a recycled row keeps the earlier
			// song's text.
			if (songName != null) {
				viewHolder.songsName.setText(songName);
			}
			if (songLength != null) {
				// Only songLength is checked here, and a null size is joined as the text "null": a
				// null size with "3:20" gives "null/3:20".
				viewHolder.songsLength.setText(songSize + "/" + songLength);
			}
		}else {
			LogCat.log("-----list为空---");
		}
		
		return convertView;
	}
	
	/**
	 * Cached child views of one row, stored in that row's tag.
	 */
	private static class ViewHolder {
		TextView songsName;
		TextView songsLength;
		Button songsId;
		Button share;
		Button shoucang;
		Button setting;
		LinearLayout layout_notice_list_item;
	}
	
}
