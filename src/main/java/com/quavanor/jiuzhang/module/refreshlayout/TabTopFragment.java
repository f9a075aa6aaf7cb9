/*
 * Tabbed pager screen. Its arguments carry a JSON list of tab items, an id, a preselected tab
 * index and a type code. onCreate parses the items and builds one child fragment per tab according
 * to the type. onCreateView hands those fragments to a ViewPager2, titles the tabs from the parsed
 * items and selects the preselected tab. fragmentList must be filled before the view is created,
 * because the pager adapter receives it at that point.
 */
package com.quavanor.jiuzhang.module.refreshlayout;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.google.android.material.tabs.TabLayout;
import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.entity.StringItem;
import com.quavanor.jiuzhang.entity.StringItemList;
import com.quavanor.jiuzhang.module.mine.fragment.FocusFanFragment;
import com.quavanor.jiuzhang.module.mine.fragment.OpusFragment;
import com.quavanor.jiuzhang.module.mine.fragment.TrendsFragment;
import com.quavanor.jiuzhang.module.news.adapter.BasePagerAdapter;
import com.quavanor.jiuzhang.module.video.ViewConstant;
import com.quavanor.jiuzhang.ui.base.BaseFragment;
import com.quavanor.jiuzhang.util.BaseConstants;
import com.quavanor.jiuzhang.util.base.lg;
import com.quavanor.jiuzhang.widget.MyTabLayoutMediator;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 动态主页
 * </p>
 */
public class TabTopFragment extends BaseFragment {

    private static TabTopFragment instance = null;

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager2 viewPager;

    /**
     * mType chooses which child fragments are built, from codes 1 to 4. Any other value builds
     * none.
     */
    private int mType;
    private String mSid;

    private BasePagerAdapter adapter;
    private List<Fragment> fragmentList = new ArrayList<>();
    private List<StringItem> beanList = new ArrayList<>();
    /**
     * Index of the tab selected when the view opens and of the fragment getCurrentFragment
     * returns. It is set only from the arguments.
     */
    private int mChoosePosition = 0;

    /**
     * position travels as a string and is parsed in onCreate. contentStr must be JSON that parses
     * into StringItemList.
     */
    public static TabTopFragment getInstance(String contentStr, String sid, String position, int type) {
        TabTopFragment fragment = new TabTopFragment();
        Bundle bundle = new Bundle();
        bundle.putString("contentStr", contentStr);
        bundle.putString("sid", sid);
        bundle.putString("position", position);
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        String contentStr = bundle.getString("contentStr");
        mSid = bundle.getString("sid");
        mType = bundle.getInt("type");
        String position = bundle.getString("position");
        // An empty or missing position means the first tab. A non-numeric one makes
        // Integer.valueOf throw NumberFormatException.
        if (!TextUtils.isEmpty(position)) {
            mChoosePosition = Integer.valueOf(position);
        } else {
            mChoosePosition = 0;
        }

        // beanList supplies the tab titles, and for type 2 also the child fragment ids. Types 1, 3
        // and 4 take their ids from BaseConstants lists, so those lists and beanList need the same
        // length for titles and pages to line up.
        StringItemList parse = JSONObject.parseObject(contentStr, StringItemList.class);
        beanList.addAll(parse.getList());
        addFragmentsList();
    }

    /**
     * Type 2 builds one FocusFanFragment per tab item with a flag that is false when the first
     * item's name contains "ta". That flag is the same for every tab. Type 1 builds a
     * TrendsFragment per trend tab. Types 3 and 4 build an OpusFragment per normal tab, passing
     * true and false respectively.
     */
    private void addFragmentsList() {
        if (2 == mType) {
            for (int i = 0; i < beanList.size(); i++) {
                boolean isTa = beanList.get(0).getName().contains("ta");
                FocusFanFragment focusFanFragment = FocusFanFragment.getInstance(beanList.get(i).getId(), mSid, !isTa);
                fragmentList.add(focusFanFragment);
            }
        } else if (1 == mType) {
            for (int i = 0; i < BaseConstants.getTrendTabList().size(); i++) {
                TrendsFragment trendfragment = TrendsFragment.getInstance(((StringItem) BaseConstants.getTrendTabList().get(i)).getId(), mSid);
                fragmentList.add(trendfragment);
            }
        } else if (3 == mType) {
            for (int i = 0; i < BaseConstants.getNormalTabList().size(); i++) {
                OpusFragment normalfragment = OpusFragment.getInstance(((StringItem) BaseConstants.getNormalTabList().get(i)).getId(), true);
                fragmentList.add(normalfragment);
            }
        } else if (4 == mType) {
            for (int i = 0; i < BaseConstants.getNormalTabList().size(); i++) {
                OpusFragment normalfragment = OpusFragment.getInstance(((StringItem) BaseConstants.getNormalTabList().get(i)).getId(), false);
                fragmentList.add(normalfragment);
            }
        }
    }

    /**
     * Returns the fragment at the initial index. An index beyond fragmentList throws
     * IndexOutOfBoundsException.
     */
    public Fragment getCurrentFragment() {
        return fragmentList.get(mChoosePosition);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_tab_top, container, false);
        ButterKnife.bind(this, contentView);
        initViewPages2();
        return contentView;
    }

    /**
     * Replaces the tab items only. fragmentList is not rebuilt, so the pages already created keep
     * their fragments.
     */
    public void setTabDataList(List<StringItem> list) {
        beanList.clear();
        beanList.addAll(list);
    }

    private void initViewPages2() {
        // The pager is stored in a static field of ViewConstant, where it stays reachable outside
        // this fragment. Each new view overwrites it.
        ViewConstant.trendsViewPager = viewPager;
        viewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        adapter = new BasePagerAdapter(getActivity(), fragmentList);
        viewPager.setAdapter(adapter);
        // For each tab it configures, the strategy titles tab i from beanList item i. It also
        // moves the pager to that position without animation.
        MyTabLayoutMediator tabLayoutMediator = new MyTabLayoutMediator(tabLayout, viewPager, false, false, new MyTabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                tab.setText(beanList.get(position).getName());
                viewPager.setCurrentItem(position, false);
            }
        });
        // Tabs exist only after attach, so the initial selection below must follow it.
        tabLayoutMediator.attach();

        //页面变化回调
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            //页面滚动
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            //页面切换
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Logs the selected index under the devlog tag. Page changes do not update
                // mChoosePosition.
                lg.d("devlog", position + "");
            }

            //页面滚动状态变化
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });
        // getTabAt returns null for an index with no tab, so mChoosePosition must be within the
        // tab count or select() throws NullPointerException.
        TabLayout.Tab currentTab = tabLayout.getTabAt(mChoosePosition);
        currentTab.select();
    }

}
