/*
 * Shows the video section's channel tabs. On view creation it builds a presenter, which requests
 * the channel list; the reply fills one article fragment per channel into a ViewPager2 linked to a
 * TabLayout. A single static instance is handed out and cleared on destroy. Switching pages or
 * hiding the fragment pauses the shared players held in ViewConstant, and a video refresh event on
 * the bus is re-posted with the selected channel's id. Visibility and first-load flags are written
 * to shared preferences.
 */
package com.quavanor.jiuzhang.module.video.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.entity.RefreshArticleFragmentBean;
import com.quavanor.jiuzhang.entity.RefreshArticleVideoBean;
import com.quavanor.jiuzhang.http.bean.NewsNavResp;
import com.quavanor.jiuzhang.http.bean.entity.NewsNavItem;
import com.quavanor.jiuzhang.listener.IOnNewsVideoListener;
import com.quavanor.jiuzhang.module.article.ArticleFragment;
import com.quavanor.jiuzhang.module.news.adapter.BasePagerAdapter;
import com.quavanor.jiuzhang.module.video.ViewConstant;
import com.quavanor.jiuzhang.ui.MainActivity;
import com.quavanor.jiuzhang.ui.base.BaseFragment;
import com.quavanor.jiuzhang.util.base.RxBus;
import com.quavanor.jiuzhang.util.base.SPUtils;
import com.quavanor.jiuzhang.util.base.lg;
import com.quavanor.jiuzhang.widget.MyTabLayoutMediator;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频页面
 */
public class VideoFragment extends BaseFragment implements View.OnClickListener, VideoContact.FatherUi {

    public static final String TAG = "VideoFragment";

    /**
     * The VideoPresenter constructor assigns this through setPresenter, and onCreateView then
     * assigns the same object again.
     */
    private VideoContact.FatherPresenter mPresenter;

    /**
     * Last channel response; the tab configurer reads it to name each tab.
     */
    private NewsNavResp mBean;

    private BasePagerAdapter adapter;

    /**
     * Channel list from the last non-empty response. The refresh handler indexes it with
     * mChoosePosition.
     */
    private List<NewsNavItem> mOld;

    /**
     * Holds one ArticleFragment per channel, in channel order. The adapter is built on this list,
     * so it must match mBean's list position for position.
     */
    private List<Fragment> fragmentList = new ArrayList<>();

    /**
     * Created lazily. onDestroy clears it only while it still refers to the destroyed fragment, so
     * a newer instance is not dropped.
     */
    private static VideoFragment instance;

    @BindView(R.id.ll_sign)
    LinearLayout llSign;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.ll_add)
    LinearLayout llAdd;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager2 viewPager;

    private IOnNewsVideoListener mListener;

    /**
     * Default channel id from the server response.
     */
    private int mChooseNav;
    /**
     * Starts at the server's default index, then follows the selected page.
     */
    private int mChoosePosition;

    private RxBus rxBus;

    /**
     * Returns the same fragment until it is destroyed; after that a new one is created.
     */
    public static VideoFragment getInstance() {
        if (instance == null) {
            instance = new VideoFragment();
        }
        return instance;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.i(TAG, "onAttach");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate");
    }

    public void setListener(IOnNewsVideoListener listener) {
        mListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle saveInstanceState) {
        View v = inflater.inflate(R.layout.fragment_news, container, false);

        Log.i(TAG, "onCreateView");

        // Binding must come before initListener, which dereferences the bound layouts.
        ButterKnife.bind(this,v);

        // The constructor registers itself through setPresenter, so the presenter is ready before
        // initData uses it.
        mPresenter = new VideoPresenter(this);

        initListener();
        // Order: click listeners first, then the channel request, then the bus subscription.
        initData();
        initRx();

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Log.i(TAG, "onActivityCreated");
    }

    @Override
    public void onStart() {
        super.onStart();

        Log.i(TAG, "onStart");
    }

    @Override
    public void onResume() {
        super.onResume();

        Log.i(TAG, "onResume");
    }

    @Override
    public void onPause() {
        super.onPause();

        Log.i(TAG, "onPause");
    }

    @Override
    public void onStop() {
        super.onStop();

        Log.i(TAG, "onStop");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy");
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        Log.i(TAG, "onDetach");
    }

    private void initRx() {
        rxBus = RxBus.getIntanceBus();

        registerRxBus(RefreshArticleVideoBean.class, new Consumer<RefreshArticleVideoBean>() {
            @Override
            public void accept(RefreshArticleVideoBean bean) throws Exception {
                lg.e("ArticleFragmentRxBus", "VideoFragment rxBus");
                // Reacts only when the last click type was "video". Type 2 is the same type these
                // ArticleFragments are created with.
                if (ViewConstant.clickType.equals("video")) {
                    // Needs a loaded channel list. For example, with position 1 it posts the id of
                    // the second channel.
                    RxBus.getIntanceBus().post(new RefreshArticleFragmentBean(mOld.get(mChoosePosition).getId(), 2));
                }
            }
        });
    }

    /**
     * Errors in the subscription are only logged. The disposable is registered with the bus under
     * this fragment.
     */
    public <T> void registerRxBus(Class<T> eventType, Consumer<T> action) {
        Disposable disposable = rxBus.doSubscribe(eventType, action, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                lg.e("ArticleFragmentRxBus", throwable.toString());
            }
        });
        //加入队列
        rxBus.addSubscription(this, disposable);
    }

    private void initData() {
        mPresenter.loadVideoNav();

        // Marks the fragment as visible in preferences; onHiddenChanged keeps this flag up to
        // date.
        SPUtils.putBoolean(getActivity(), "IS_FRAGMENT_VISIBLE", true);
    }

    private void initListener() {
        llSign.setOnClickListener(this);
        llSearch.setOnClickListener(this);
        llAdd.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // Each action goes to the listener only if one is set; otherwise the click is ignored.
        switch (v.getId()) {
            case R.id.ll_add:
                if (mListener != null) {
                    mListener.onPublish();
                }
                break;
            case R.id.ll_search:
                if (mListener != null) {
                    mListener.onSearch();
                }
                break;
            case R.id.ll_sign:
                if (mListener != null) {
                    mListener.onSign();
                }
                break;
        }
    }

    @Override
    public void showLoadingView(boolean show) {

    }

    @Override
    public void showNavListData(NewsNavResp bean) {
        // The server's default index becomes the initial selection, applied after the pager and
        // tabs are set up.
        mChooseNav = bean.getDefault_id();
        mChoosePosition = bean.getDefault_index();
        mBean = bean;
        // Fragments must be built before the pager, so the adapter sees the full list.
        initTabLayout(bean);
        initViewPages2();
    }

    private void initTabLayout(NewsNavResp bean) {
        // Cleared first so a repeated response does not append duplicate pages. With a null or
        // empty list the pager gets no pages and mOld keeps its earlier value.
        fragmentList.clear();

        if (bean != null && bean.getList() != null && bean.getList().size() > 0) {
            // Resets the first-load preference flags whenever a non-empty channel list arrives.
            SPUtils.putInt(getActivity(), "IS_FIRST_LOAD_NUM", -1);
            SPUtils.putBoolean(getActivity(), "IS_FIRST_LOAD_ARTICLE", true);
            List<String> list = new ArrayList<>();
            mOld = bean.getList();
            for (int i = 0; i < mOld.size(); i ++) {
                ArticleFragment articleFragment = ArticleFragment.newInstance(mOld.get(i).getId(), 2);
                fragmentList.add(articleFragment);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Stores the inverse of hidden as the visibility flag.
        SPUtils.putBoolean(getActivity(), "IS_FRAGMENT_VISIBLE", !hidden);
        if (hidden) {//停止播放
            // Each shared player is paused only if it exists and is playing.
            if (ViewConstant.video != null && ViewConstant.video.isPlaying()) {
                ViewConstant.video.pause();
            }
            if (ViewConstant.newsVideo != null && ViewConstant.newsVideo.isPlaying()) {
                ViewConstant.newsVideo.pause();
            }
        }
    }

    private void initViewPages2() {
        // Publishes this pager globally through ViewConstant.
        ViewConstant.videoViewPager = viewPager;
        viewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);//水平
        adapter = new BasePagerAdapter(getActivity(), fragmentList);
        viewPager.setAdapter(adapter);
        // Tab titles come from mBean in the same order as fragmentList, so both lists must have
        // the same length.
        MyTabLayoutMediator tabLayoutMediator = new MyTabLayoutMediator(tabLayout, viewPager, false, false,new MyTabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(TabLayout.Tab tab, int position) {
                //设置tab显示的名称
                tab.setText(mBean.getList().get(position).getName());
                // Runs for each tab as the mediator fills the tabs, moving the pager to that page
                // without animation each time. The explicit tab selection at the end of this
                // method comes after these moves.
                viewPager.setCurrentItem(position, false);
            }
        });
        tabLayoutMediator.attach();
        // Keeps up to 5 pages on each side of the current one, so nearby fragments are not
        // recreated while swiping.
        viewPager.setOffscreenPageLimit(5);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);

            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                lg.d("amy",position+"");
                // Tracks the current page so the refresh handler posts the right channel id.
                mChoosePosition = position;
                 //停止播放
                if (ViewConstant.video != null && ViewConstant.video.isPlaying()) {
                    ViewConstant.video.pause();
                }
                if (ViewConstant.newsVideo != null && ViewConstant.newsVideo.isPlaying()) {
                    ViewConstant.newsVideo.pause();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });
        // getTabAt returns null for an out-of-range index, for example 7 with 5 tabs; in that case
        // no tab is selected here.
        TabLayout.Tab chooseTab = tabLayout.getTabAt(mChoosePosition);
        if (chooseTab != null) {
            chooseTab.select();
        }

    }

    @Override
    public void setPresenter(VideoContact.FatherPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void loadFail(String msg) {
        ((MainActivity)getActivity()).showToast(msg);
    }

    @Override
    public VideoFragment getThis() {
        return this;
    }
}
