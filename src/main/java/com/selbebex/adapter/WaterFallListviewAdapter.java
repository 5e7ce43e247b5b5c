/*
 * Shows a Discover module's feed rows, each with its title and the picture of its first media
 * entry, and turns a tap into an Intent that target picks from the module type and the item's
 * media type. updateDataForAdapter only swaps the list and term references; the adapter still has
 * to be notified before the rows redraw. The same term decides whether article detail urls carry a
 * term id.
 */
package com.selbebex.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bramero.activity.details.XKNewsDetailsActivity;
import com.bramero.activity.list.DiscoverListActivity;
import com.bramero.data.feeds.Term;
import com.bramero.datahelper.UrlContants;
import com.selbebex.activity.articledetail.OtherDetailActivity;
import com.selbebex.domain.MainListFeedBean;
import com.selbebex.utils.ImageManager;

import im.naodong.gaonengfun.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a Discover module (type 720 hot special, 721 video, 722 music, 723 random): cover and
 * title. A tap opens the special list (720), else the row as feed rows do.
 */
public class WaterFallListviewAdapter extends BaseAdapter {

	private Context mContext;
	private List<MainListFeedBean> mList;
	private Term mTerm;
	/**
	 * Set once at construction; only 720 changes what a tap opens.
	 */
	private int mType;

	/** term: the list's term, giving term-specific detail pages; null for none. */
	public WaterFallListviewAdapter(Context context, List<MainListFeedBean> list, Term term, int type) {
		mContext = context;
		mType = type;
		updateDataForAdapter(list, term);
	}

	public void updateDataForAdapter(List<MainListFeedBean> list, Term term) {
		mList = list;
		mTerm = term;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public MainListFeedBean getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_discover_row, null);
		}
		final MainListFeedBean item = mList.get(position);
		((TextView) convertView.findViewById(R.id.tv_discover_row_title)).setText(item.title);
		ImageManager.loadImage(mContext, media(item, "img"), (ImageView) convertView.findViewById(R.id.iv_discover_row_cover),
				ImageManager.FEED_IMG, R.drawable.feed_list_img);
		// A new listener is set on every bind, so a recycled row opens the item now at this
		// position, not the one it showed earlier.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mContext.startActivity(target(item));
			}
		});
		return convertView;
	}

	/**
	 * Checked in order: module 720 wins over any media type. Then video opens OtherDetailActivity
	 * with the first media link, and music hands that link to any app accepting ACTION_VIEW.
	 * Everything else opens the article detail.
	 */
	private Intent target(MainListFeedBean item) {
		if (mType == 720) {
			Bundle special = new Bundle();
			// The whole module list is copied into an ArrayList so that it can go into the bundle
			// as a Serializable, whatever List type mList is.
			special.putSerializable("data", new ArrayList<MainListFeedBean>(mList));
			special.putString("title", mContext.getString(R.string.discover_host_special));
			return new Intent(mContext, DiscoverListActivity.class).putExtra("from", 720).putExtra("special", special);
		} else if ("video".equals(item.media_type)) {
			return new Intent(mContext, OtherDetailActivity.class).putExtra("url", media(item, "src"));
		} else if ("music".equals(item.media_type)) {
			return new Intent(Intent.ACTION_VIEW, Uri.parse(media(item, "src")));
		}
		// With a term, the url also carries the term id; for example, item 5 under term 9 uses
		// getDetailActical(5, 9), and without a term getDetail(5).
		String url = mTerm == null ? UrlContants.getDetail(item.id) : UrlContants.getDetailActical(item.id, mTerm.term_id);
		return new Intent(mContext, XKNewsDetailsActivity.class).putExtra("feeditem", item).putExtra("id", item.id)
				.putExtra("url", url);
	}

	/** The first media entry's value under key (src: the link, img: the picture); null without media. */
	private static String media(MainListFeedBean item, String key) {
		// Only the first entry is read. Missing meta or an empty list gives null, which is then
		// handed on as the image or the link.
		return item.meta == null || item.meta.list.isEmpty() ? null : item.meta.list.get(0).get(key);
	}
}
