/*
 * Shows the results for one query as three tabs, each page a SearchArticleFragment created with
 * the tab's id and the query. The query comes from the arguments written by getInstance and read
 * in onCreate; onCreateView builds the page list, then the pager and its link to the tabs. The
 * pager is also stored in ViewConstant.searchViewPager, where SearchActivity turns its swiping on
 * and off.
 */
package com.quavanor.jiuzhang.module.search.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.http.bean.entity.NewsNavItem;
import com.quavanor.jiuzhang.module.news.adapter.BasePagerAdapter;
import com.quavanor.jiuzhang.module.search.fragment.base.SearchArticleFragment;
import com.quavanor.jiuzhang.module.video.ViewConstant;
import com.quavanor.jiuzhang.ui.base.BaseFragment;
import com.quavanor.jiuzhang.util.base.lg;
import com.quavanor.jiuzhang.widget.MyTabLayoutMediator;

import java.util.ArrayList;
import java.util.List;

public class SearchFragment extends BaseFragment {
	public static final String TAG = "SearchFragment";
	private static SearchFragment instance;
	@BindView(R.id.tab_layout)
	TabLayout tabLayout;
	@BindView(R.id.viewPager)
	ViewPager2 viewPager;

	private BasePagerAdapter adapter;
	private SearchArticleFragment fragment;
	private List<Fragment> fragmentList = new ArrayList<>();
	private List<NewsNavItem> mOld;
	private int mChooseNav, mChoosePosition;
	private String mSearchStr;

	/**
	 * Returns a new fragment on every call; the query travels in the arguments bundle, so it is
	 * kept when the fragment is recreated.
	 */
	public static SearchFragment getInstance(String searchStr) {
		SearchFragment fragment = new SearchFragment();
		Bundle bundle = new Bundle();
		bundle.putString("searchStr", searchStr);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mSearchStr = getArguments().getString("searchStr");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.layout_rv_fix, container, false);
		ButterKnife.bind(this, view);
		initView();
		refreshData();
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	private void refreshData() {
		NewsNavItem nav = new NewsNavItem(0, "综合");
		NewsNavItem nav1 = new NewsNavItem(1, "文章");
		NewsNavItem nav2 = new NewsNavItem(2, "视频");

		mOld = new ArrayList<>();
		mOld.add(nav);
		mOld.add(nav1);
		mOld.add(nav2);
		// Tab id 0 is the start tab; initTabLayout turns it into a position, so it must run before
		// initViewPages2, which also needs the filled fragmentList.
		mChooseNav = 0;
		initTabLayout();
		initViewPages2();
	}

	private void initViewPages2() {
		// Shared with SearchActivity's touch handling; each new results fragment overwrites it
		// with its own pager.
		ViewConstant.searchViewPager = viewPager;
		viewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
		adapter = new BasePagerAdapter(getActivity(), fragmentList);
		viewPager.setAdapter(adapter);
		MyTabLayoutMediator tabLayoutMediator = new MyTabLayoutMediator(tabLayout, viewPager,
				false, false, new MyTabLayoutMediator.TabConfigurationStrategy() {
			@Override
			public void onConfigureTab(TabLayout.Tab tab, int position) {
				// Tab text comes from mOld at the same position as the page, so mOld and
				// fragmentList must keep the same order.
				tab.setText(mOld.get(position).getName());
				viewPager.setCurrentItem(position, false);
			}
		});
		tabLayoutMediator.attach();
		// A limit of 3 covers all three pages, so none is dropped when the user switches tabs.
		viewPager.setOffscreenPageLimit(3);
		viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				super.onPageScrolled(position, positionOffset, positionOffsetPixels);
			}

			@Override
			public void onPageSelected(int position) {
				super.onPageSelected(position);
				lg.d("amy", position + "");
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				super.onPageScrollStateChanged(state);
			}
		});

		// Needs a tab at mChoosePosition; with ids 0, 1 and 2 and mChooseNav 0 that is position 0.
		tabLayout.getTabAt(mChoosePosition).select();
	}

	private void initTabLayout() {
		// Clearing first keeps a repeated build from adding the pages twice.
		fragmentList.clear();
		if (mOld.size() > 0) {
			for (int i = 0; i < mOld.size(); i++) {
				NewsNavItem nav = mOld.get(i);
				// mChoosePosition becomes the index whose id equals mChooseNav; with no match it
				// keeps its old value.
				if (mChooseNav == nav.getId()) {
					mChoosePosition = i;
				}
				fragment = SearchArticleFragment.newInstance(nav.getId(), mSearchStr);
				fragmentList.add(fragment);
			}
		}
	}

	private void initView() {

	}


}
