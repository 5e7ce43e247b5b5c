/*
 * Grid of the categories held by ConfigManager, with the list read once when the screen is
 * created. Each cell shows the category name and its cover image, with a placeholder shown until
 * the image loads.
 */
package com.selbebex.activity.category;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bramero.data.category.CategoryInfo;
import com.bramero.datahelper.ConfigManager;
import com.selbebex.utils.ImageManager;

import im.naodong.gaonengfun.R;

import java.util.List;

/**
 * All categories: those the server config holds, each with its name and cover.
 */
public class CategoryListActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_category_list);
		final List<CategoryInfo> categories = ConfigManager.getInstance().getCategory();
		((GridView) findViewById(R.id.gv_category_list)).setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				// none before the config has been fetched once
				return categories == null ? 0 : categories.size();
			}

			@Override
			public Object getItem(int position) {
				return categories.get(position);
			}

			@Override
			public long getItemId(int position) {
				// The position doubles as the id, since the grid is not asked for stable ids.
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Reuses a recycled cell when the grid offers one and inflates only otherwise.
				// Both the name and the image are set again below, so no old data shows through.
				if (convertView == null) {
					convertView = View.inflate(CategoryListActivity.this, R.layout.item_discover_cell, null);
				}
				((TextView) convertView.findViewById(R.id.tv_cell_name)).setText(categories.get(position).name);
				ImageManager.loadImage(CategoryListActivity.this, categories.get(position).cover,
						(ImageView) convertView.findViewById(R.id.iv_cell_picture), ImageManager.CATEGROY, R.drawable.lanmu);
				return convertView;
			}
		});
	}
}
