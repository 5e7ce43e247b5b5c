package com.selbebex;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.bramero.adapter.NavViewPagerAdaper2;
import com.bramero.datahelper.ConfigManager;
import com.bramero.datahelper.DataStorer;
import com.bramero.datahelper.UrlContants;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.selbebex.base.basefragment.BaseFragment;
import com.selbebex.fragment.DiscoverFragment2;
import com.selbebex.fragment.ErrorFragment;
import com.selbebex.fragment.FavFeedListFragment;
import com.selbebex.fragment.FavLoginFragment;
import com.selbebex.http.XHttpUtils;

import im.naodong.gaonengfun.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The launcher: a pager with the Discover page and the Favourites page; fetches the server config
 * once at start.
 */
public class MainActivity extends FragmentActivity implements BaseFragment.FragmentControllerCallback,
		XHttpUtils.HttpConnURLListener {

	private NavViewPagerAdaper2 mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		setPages(DataStorer.getInstance().isLogin() ? new FavFeedListFragment() : new FavLoginFragment());
		XHttpUtils.connUrl2GetData(HttpMethod.GET, UrlContants.getConfigUrl(), this, 0);
	}

	/**
	 * Shows the Discover page and the given Favourites page. Both are new fragments on every swap:
	 * the pager detaches the old ones, and a detached fragment is not shown again.
	 */
	private void setPages(BaseFragment fav) {
		List<BaseFragment> pages = new ArrayList<BaseFragment>();
		pages.add(titled(new DiscoverFragment2(), R.string.main_tab_discover));
		pages.add(titled(fav, R.string.main_tab_fav));
		if (mAdapter == null) {
			mAdapter = new NavViewPagerAdaper2(getSupportFragmentManager(), pages);
			((ViewPager) findViewById(R.id.vp_main)).setAdapter(mAdapter);
		} else {
			mAdapter.setFragments(getSupportFragmentManager(), pages);
		}
	}

	private BaseFragment titled(BaseFragment page, int title) {
		Bundle args = new Bundle();
		args.putString("title", getString(title));
		page.setArguments(args);
		return page;
	}

	@Override
	public void loadFavFeedListFragment(BaseFragment current) {
		setPages(new FavFeedListFragment());
	}

	@Override
	public void show404Fragment(BaseFragment current) {
		setPages(new ErrorFragment());
	}

	/** The slider's sign-in (request 100) came back logged in (result 1): the favourites list shows. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 100 && resultCode == 1) {
			loadFavFeedListFragment(null);
		}
	}

	@Override
	public void onSucess(ResponseInfo<String> responseInfo, int resultCode) {
		ConfigManager.getInstance().setConfigResult(responseInfo.result);
		ConfigManager.getInstance().parseConfigResult(responseInfo.result);
	}

	@Override
	public void onFailure(HttpException error, String msg, int resultCode) {
	}
}
