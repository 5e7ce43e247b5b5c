/*
 * Binds the held user list to cells showing each user's nickname and avatar, loading the avatar
 * through ImageManager with a fallback drawable. The list reference is kept as given, so getCount
 * and getView always read the caller's current list.
 */
package com.selbebex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bramero.data.feeds.User;
import com.selbebex.utils.ImageManager;

import im.naodong.gaonengfun.R;

import java.util.List;

/**
 * The Discover page's user rank: avatar and nickname of each user.
 */
public class DisUserListAdapter extends BaseAdapter {

	private Context mContext;
	private List<User> mUsers;

	public DisUserListAdapter(Context context, List<User> users) {
		mContext = context;
		mUsers = users;
	}

	@Override
	public int getCount() {
		return mUsers.size();
	}

	@Override
	public User getItem(int position) {
		return mUsers.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id follows the row's place and not the user when
		// the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled cell keeps whatever it showed before, so the text and the image below must
		// both be set on every call.
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_discover_cell, null);
		}
		((TextView) convertView.findViewById(R.id.tv_cell_name)).setText(mUsers.get(position).nickname);
		ImageManager.loadImage(mContext, mUsers.get(position).avatar, (ImageView) convertView.findViewById(R.id.iv_cell_picture),
				ImageManager.DIS_TOP_USER_AVATOR_IMAGE, R.drawable.lanmu);
		return convertView;
	}
}
