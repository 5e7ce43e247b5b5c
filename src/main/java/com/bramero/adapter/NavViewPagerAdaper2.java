/*
 * Backs a ViewPager with a list of BaseFragment, using each fragment's getTitle as its page title.
 * setFragments removes the old fragments from the FragmentManager before swapping in the new list.
 * Because getItemPosition always returns POSITION_NONE, notifyDataSetChanged makes the pager drop
 * and rebuild every page.
 */
package com.bramero.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;

import com.selbebex.base.basefragment.BaseFragment;

import java.util.List;

public class NavViewPagerAdaper2 extends FragmentPagerAdapter {

	private List<BaseFragment> m_fragments = null;// 存放fragment

	public NavViewPagerAdaper2(FragmentManager fm,List<BaseFragment> fragments) {
		super(fm);
		m_fragments = fragments;
	}

	public void setFragments(FragmentManager fm, List<BaseFragment> list) {
		// 删除掉原有的fragment
		if (m_fragments != null) {
			FragmentTransaction ft = fm.beginTransaction();
			for (Fragment f : this.m_fragments) {
				ft.remove(f);
			}
			ft.commit();
			// Runs the removal at once, so the old fragments are gone before the pager asks for
			// the new items.
			fm.executePendingTransactions();
		}
		// 替换原来的fragment
		m_fragments = list;
		notifyDataSetChanged();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return m_fragments.get(position).getTitle();
	}

	@Override
	public Fragment getItem(int position) {
		return m_fragments.get(position);
	}

	@Override
	public int getCount() {
		return m_fragments.size();
	}
	@Override
    public int getItemPosition(Object object) {  
        return POSITION_NONE;// 强制刷新
    } 
}
