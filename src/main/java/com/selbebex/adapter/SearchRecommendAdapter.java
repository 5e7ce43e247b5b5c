/*
 * Binds a list of strings to ranked rows in a list view, one row per string in list order. Each
 * row shows the string, a 1-based rank badge whose fill color depends on the rank, and a divider
 * that is hidden on the last row. Rows are reused through a holder kept in the view's tag, so each
 * bind resets every property that varies by position.
 */
package com.selbebex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import im.naodong.gaonengfun.R;

import java.util.ArrayList;
import java.util.List;

public class SearchRecommendAdapter extends BaseAdapter {

	private List<String> datas;
	private LayoutInflater inflater;
	private GradientDrawable bgShape;
	private Context context;
	private ArrayList<String> colors;

	/**
	 * A null argument is ignored and the previous list is kept. Nothing here notifies the list
	 * view, so the caller must refresh it.
	 */
	public void setData(List<String> datas) {
		if (datas != null) {
			this.datas = datas;
		}
	}

	/**
	 * The first three colors are for positions 0 to 2, and the fourth is for every later position.
	 */
	public SearchRecommendAdapter(Context context, List<String> datas) {
		this.datas = datas;
		this.context = context;
		inflater = LayoutInflater.from(context);
		colors = new ArrayList<>();
		colors.add("#e22222");
		colors.add("#e44b4b");
		colors.add("#e67475");
		colors.add("#adb1be");
	}

	@Override
	public int getCount() {
		return datas.size();
	}

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0.
        return 0;
    }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_view_search_recommend, null);
			vh = new ViewHolder();
			vh.v_line = convertView.findViewById(R.id.v_line);
			vh.tv_hot_word = (TextView) convertView.findViewById(R.id.tv_hot_word);
			vh.tv_search_recommend_index = (TextView) convertView.findViewById(R.id.tv_search_recommend_index);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		// With 5 items, only position 4 hides its divider.
		if (position >= datas.size() - 1) {
			vh.v_line.setVisibility(View.GONE);
		} else {
			vh.v_line.setVisibility(View.VISIBLE);
		}

		vh.tv_hot_word.setText(datas.get(position));
		// The index badge's background must be a GradientDrawable or this cast throws; it is
		// recoloured on every bind because recycled rows keep their old color. mutate() gives each
		// row its own state, so one row's color does not reach the others.
		bgShape = (GradientDrawable) vh.tv_search_recommend_index.getBackground().mutate();
		// For example, position 7 uses the fourth color and shows rank 8.
		if (position >= 3) {
			bgShape.setColor(Color.parseColor(colors.get(3)));
		} else {
			bgShape.setColor(Color.parseColor(colors.get(position)));
		}
		// The rank is 1-based, so position 0 shows "1".
		vh.tv_search_recommend_index.setText((position + 1) + "");
		return convertView;
	}

	/**
	 * The holder is cached in the row's tag, so the views are looked up only when a row is first
	 * inflated.
	 */
	public final class ViewHolder {
		public View v_line;
		public TextView tv_hot_word;
        public TextView tv_search_recommend_index;
	}

}
