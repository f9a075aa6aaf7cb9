/*
 * Hosts the news tab. It asks NewsPresenter for the navigation list, builds one page fragment per
 * entry, and links a TabLayout to a ViewPager2 over those pages. When review_mode is "1", each
 * resume queries the sign-in state and may show a new-user sign dialog or a daily clock-in dialog.
 * Dismissing either dialog while a token is stored requests permissions and then checks for an app
 * update. A coin amount reported by the clock-in dialog is shown in an award dialog by a task
 * posted one second into a resume. The selected tab, the shared video player and an RxBus refresh
 * event are tied together through mChoosePosition and mOld.
 */
package com.quavanor.jiuzhang.module.news.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Px;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.app.BaseApps;
import com.quavanor.jiuzhang.entity.RefreshArticleFragmentBean;
import com.quavanor.jiuzhang.entity.RefreshArticleVideoBean;
import com.quavanor.jiuzhang.http.bean.ClockInfoListBean;
import com.quavanor.jiuzhang.http.bean.NewsNavResp;
import com.quavanor.jiuzhang.http.bean.UpdateVersionResp;
import com.quavanor.jiuzhang.http.bean.entity.NewsNavItem;
import com.quavanor.jiuzhang.http.listener.HttpListener;
import com.quavanor.jiuzhang.http.net.SignHttp;
import com.quavanor.jiuzhang.http.net.UpdateHttp;
import com.quavanor.jiuzhang.listener.IOnNewsVideoListener;
import com.quavanor.jiuzhang.module.article.ArticleFragment;
import com.quavanor.jiuzhang.module.hot.HotFragment;
import com.quavanor.jiuzhang.module.news.adapter.BasePagerAdapter;
import com.quavanor.jiuzhang.module.task.AwardDialog;
import com.quavanor.jiuzhang.module.task.ClockInDialog;
import com.quavanor.jiuzhang.module.task.NewSignDialog;
import com.quavanor.jiuzhang.module.task.adapter.IActivityUpData;
import com.quavanor.jiuzhang.module.task.adapter.VideoAwardListener;
import com.quavanor.jiuzhang.module.update.imp.UpdateAppServiceImpl;
import com.quavanor.jiuzhang.module.video.ViewConstant;
import com.quavanor.jiuzhang.ui.MainActivity;
import com.quavanor.jiuzhang.ui.base.BaseFragment;
import com.quavanor.jiuzhang.util.base.RxBus;
import com.quavanor.jiuzhang.util.base.SPUtils;
import com.quavanor.jiuzhang.util.base.StatusBarUtils;
import com.quavanor.jiuzhang.util.base.ToastUtils;
import com.quavanor.jiuzhang.util.base.lg;
import com.quavanor.jiuzhang.widget.MyTabLayoutMediator;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the FatherUi of NewsPresenter and as the click handler for the sign, search and add
 * bars.
 */
public class NewsFragment extends BaseFragment implements View.OnClickListener, NewsContact.FatherUi {
    public static final String TAG = "NewsFragment";

    @BindView(R.id.ll_sign)
    LinearLayout llSign;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.ll_add)
    LinearLayout llAdd;
    @BindView(R.id.iv_news_load)
    ImageView ivNewsLoad;

    /**
     * The new-user sign dialog is created only while this is 0. Showing it raises the value to 1,
     * and onDestroyView resets it, so the dialog appears at most once per view.
     */
    private int newUserCount = 0;
    /**
     * Clock-in info is fetched only while this is 0. The refreshListener callback raises it, and
     * onDestroyView resets it.
     */
    private int clockCount = 0;

    /**
     * Kept so that a later sign response which no longer matches the new-user case can dismiss the
     * dialog.
     */
    private NewSignDialog newSignDialog;
    /**
     * Kept so that onHiddenChanged can dismiss the clock-in dialog when the tab is hidden.
     */
    private ClockInDialog clockInDialog;

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager2 viewPager;
    private BasePagerAdapter adapter;
    /**
     * Holds one page per nav entry, in nav order. The pager adapter reads this same list, so
     * initTabLayout clears and refills it before the adapter is created.
     */
    private List<Fragment> fragmentList = new ArrayList<Fragment>();
    private NewsNavResp mBean;
    private int mChooseNav;
    /**
     * Index of the selected tab. It starts at default_index from the nav response and then follows
     * onPageSelected, and initRx uses it to index mOld.
     */
    private int mChoosePosition;
    private NewsContact.FatherPresenter mPresenter;
    /**
     * Receives the sign, search and publish clicks. It is set by setListener, and while it is null
     * those clicks are ignored.
     */
    private IOnNewsVideoListener mListener;
    private UpdateAppServiceImpl updateAppService;
    private RxBus rxBus;
    /**
     * Nav list of the last response, in the same order as fragmentList and the tabs.
     */
    private List<NewsNavItem> mOld;
    /**
     * Read from SharedPreferences in onCreateView. Only the value "1" enables the sign-in checks
     * and the award dialog in onResume.
     */
    private String review_mode;

    /**
     * Passed to ClockInDialog. The coin string it reports waits in award_coin until the delayed
     * task in onResume shows it.
     */
    private VideoAwardListener awardListener = new VideoAwardListener(){
        @Override
        public void award(String coin) {
            award_coin = coin;
        }
    };

    /**
     * Passed to ClockInDialog. After it calls back, later resumes skip the clock-info request
     * until onDestroyView resets clockCount.
     */
    private IActivityUpData refreshListener = new IActivityUpData() {
        @Override
        public void upDataUi() {
            clockCount++;
        }
    };

    private static NewsFragment instance;

    /**
     * Creates the instance on first call and returns that same object until it is destroyed.
     */
    public static NewsFragment getInstance() {
        if (instance == null) {
            instance = new NewsFragment();
        }
        return instance;
    }

    public void setListener(IOnNewsVideoListener iOnNewsVideoListener) {
        mListener = iOnNewsVideoListener;
    }

    @Override
    public void showLoadingView(boolean show) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.i(TAG, "onAttach");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news, container, false);
        Log.i(TAG, "onCreateView");
        // The presenter's constructor calls setPresenter, so mPresenter is already assigned there.
        // It must exist before initData calls loadNewsNav.
        mPresenter = new NewsPresenter(this);
        checkReviewMode();
        // Binding must come before initView and initListener, because both use the bound views.
        ButterKnife.bind(this, view);
        StatusBarUtils.setWindowStatusBarColor(getActivity(), R.color.c_F04323);
        initView();
        initListener();
        // initData only starts the asynchronous nav load. Tabs and pages are built later, when
        // showNavListData is called.
        initData();
        initRx();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.i(TAG, "onActivityCreated");
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.i(TAG, "onStart");
    }

    private void checkReviewMode(){
        review_mode = SPUtils.get(BaseApps.getInstance(),"review_mode");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "onResume");
        // Only review_mode "1" runs the sign-in request and the award task. Any other value,
        // including a missing one, skips everything below.
        if ("1".equals(review_mode)){
            SignHttp.getInstance().doGetNewSign(getActivity(), new HttpListener() {
                @Override
                public void onSuccess(String data) {
                    JSONObject jsonObject = JSON.parseObject(data);
                    String is_show = jsonObject.getString("is_show");
                    String is_sign = jsonObject.getString("is_sign");
                    String word_one = jsonObject.getString("word_one");
                    String word_two = jsonObject.getString("word_two");
                    // An empty is_show dismisses any open new-user dialog. is_show "1" with
                    // is_sign "0" takes the new-user path. Every other pair, for example is_show
                    // "1" with is_sign "1", or is_show "0", takes the clock-in path.
                    if (!TextUtils.isEmpty(is_show)){
                        if ("1".equals(is_show)&& "0".equals(is_sign)){
                            // Guards against showing the new-user dialog again on later resumes of
                            // the same view.
                            if (newUserCount==0){
                                newSignDialog = new NewSignDialog(getActivity(),getActivity(),word_one,word_two);
                                newSignDialog.show();
                                newUserCount++;
                                // However the dialog is closed, the update check runs afterwards,
                                // but only when a non-empty TOKEN is stored.
                                newSignDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        if (!TextUtils.isEmpty(SPUtils.get(BaseApps.getInstance(),"TOKEN"))){
                                            initUpdate();
                                        }
                                    }
                                });
                            }
                        }else {
                            if (newSignDialog!=null){
                                newSignDialog.dismiss();
                            }
                            // Skipped once refreshListener has fired for this view.
                            if (clockCount ==0){
                                SignHttp.getInstance().doClockInfo(new HttpListener() {
                                    @Override
                                    public void onError(String e) {

                                    }

                                    @Override
                                    public void onSuccess(String data) {
                                        JSONObject jsonObject = JSON.parseObject(data);
                                        // The list field is parsed as a JSON array of
                                        // ClockInfoListBean. The other fields go to the dialog as
                                        // raw strings.
                                        List<ClockInfoListBean> list = JSONArray.parseArray(jsonObject.getString("list"), ClockInfoListBean.class);
                                        String series = jsonObject.getString("series");
                                        String today_sign = jsonObject.getString("today_sign");
                                        String today_video_sign = jsonObject.getString("today_video_sign");
                                        String video_will = jsonObject.getString("video_will");
                                        String will = jsonObject.getString("will");
                                        // The dialog opens only when today_sign is "0". Any other
                                        // value, or a missing field, shows nothing and so never
                                        // leads to the update check.
                                        if ("0".equals(today_sign)){
                                            clockInDialog = new ClockInDialog(getActivity(),getActivity(),list,series,today_sign,today_video_sign,video_will,will,refreshListener, awardListener);
                                            clockInDialog.show();
                                            clockInDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                                @Override
                                                public void onDismiss(DialogInterface dialog) {
                                                    if (!TextUtils.isEmpty(SPUtils.get(BaseApps.getInstance(),"TOKEN"))){
                                                        initUpdate();
                                                    }
                                                }
                                            });
                                        }
                                    }
                                });
                            }
                        }
                    }else{
                        if (newSignDialog!=null){
                            newSignDialog.dismiss();
                        }
                    }
                }

                @Override
                public void onError(String e) {

                }
            });
            // Runs one second after each resume, whether or not the sign request has returned.
            // Because award_coin is reset to "" after showing, each award is shown once.
            // getActivity is checked because the fragment may have detached by then.
            new Handler().postDelayed(() -> {
                if (!TextUtils.isEmpty(award_coin) && getActivity() != null){
                    new AwardDialog(getActivity(),award_coin).show();
                    award_coin = "";
                }
            }, 1000);
        }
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
        // Cleared only when it still points at this fragment, so that a newer instance returned by
        // getInstance is kept.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.i(TAG, "onDetach");
    }

    private void initView() {
        // The loading gif stays visible until initViewPages2 hides it after the tabs are built.
        Glide.with(getActivity()).asGif().load(R.drawable.load).into(ivNewsLoad);
        ivNewsLoad.setVisibility(View.VISIBLE);
    }


    private void initData() {
        mPresenter.loadNewsNav();
        // Marks the tab as visible in SharedPreferences, and onHiddenChanged keeps this flag in
        // step with hide and show.
        SPUtils.putBoolean(getActivity(), "IS_FRAGMENT_VISIBLE", true);
        // Must exist before a dialog dismissal can lead to doUpdateVersion, which calls it.
        updateAppService = new UpdateAppServiceImpl(getActivity(), getActivity());
    }

    private void initListener() {
        llSign.setOnClickListener(this);
        llSearch.setOnClickListener(this);
        llAdd.setOnClickListener(this);
    }

    private void initUpdate() {
        // Assumes the host activity is MainActivity. The update request runs only from this
        // callback's onSuccess, and onError does nothing.
        MainActivity activity = (MainActivity) getActivity();
        activity.requestWriteReadPermissions(new HttpListener() {
            @Override
            public void onSuccess(String success) {
                doUpdateHttp();
            }

            @Override
            public void onError(String e) {

            }
        });
    }

    private void doUpdateHttp() {
        UpdateHttp.getInstance().doUpdate(getActivity(), new HttpListener() {
            @Override
            public void onSuccess(String data) {
                // An is_update of 1 schedules doUpdateVersion one second later. Any other value,
                // or a response that parses to null, does nothing.
                UpdateVersionResp resp = JSONObject.parseObject(data, UpdateVersionResp.class);
                if (resp != null) {
                    if (1 == resp.getIs_update()) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                doUpdateVersion(resp);
                            }
                        }, 1000);
                    }
                }
            }

            @Override
            public void onError(String error) {
                // A failed update check is shown to the user as a short toast with the error text.
                ToastUtils.show(getActivity(), error, Toast.LENGTH_SHORT);
            }
        });
    }

    public void doUpdateVersion(UpdateVersionResp version) {
        updateAppService.updateVersion(version, new HttpListener() {
            @Override
            public void onSuccess(String success) {

            }

            @Override
            public void onError(String e) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each bar only forwards to mListener: sign goes to onSign, search to onSearch and add to
        // onPublish.
        switch (v.getId()) {
            case R.id.ll_sign:
                if (mListener != null) {
                    mListener.onSign();
                }
                break;
            case R.id.ll_search:
                if (mListener != null) {
                    mListener.onSearch();
                }
                break;
            case R.id.ll_add:
                if (mListener != null) {
                    mListener.onPublish();
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void showNavListData(NewsNavResp mBean) {
        // A null or empty list returns here, so no tabs are built and the loading gif stays
        // visible.
        if (mBean.getList() == null || mBean.getList().isEmpty()) return;
        mChoosePosition = mBean.getDefault_index();
        // Stored before initViewPages2, because the tab strategy there reads the tab names from
        // this field.
        this.mBean = mBean;
        initTabLayout(mBean);
        initViewPages2();
    }


    @Override
    public void loadFail(String msg) {
        ((MainActivity) getActivity()).showToast(msg);
    }

    private void initViewPages2() {
        // Published in ViewConstant so that other code can reach this pager.
        ViewConstant.newsViewPager = viewPager;
        viewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        adapter = new BasePagerAdapter(getActivity(), fragmentList);
        viewPager.setAdapter(adapter);
        // Each tab's text comes from mBean at the same position as its page, so fragmentList and
        // the nav list must match in length and order.
        new MyTabLayoutMediator(tabLayout, viewPager, false, false,
                new MyTabLayoutMediator.TabConfigurationStrategy() {
                    @Override
                    public void onConfigureTab(TabLayout.Tab tab, int position) {
                        tab.setText(mBean.getList().get(position).getName());
                        viewPager.setCurrentItem(position, false);
                    }
                }).attach();
        // Keeps up to five pages on each side of the current one alive, so nearby pages are not
        // recreated while swiping.
        viewPager.setOffscreenPageLimit(5);

        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, @Px int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Kept current for the RxBus handler. A playing shared news video is paused
                // whenever the page changes.
                mChoosePosition = position;
                lg.d("amy", position + "");
                if (ViewConstant.newsVideo != null && ViewConstant.newsVideo.isPlaying()) {
                    ViewConstant.newsVideo.pause();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });
        // A default_index outside the tabs selects none. The loading gif is hidden only here,
        // after the tabs exist.
        TabLayout.Tab chooseTab = tabLayout.getTabAt(mChoosePosition);
        if (chooseTab != null) {
            chooseTab.select();
        }
        ivNewsLoad.setVisibility(View.GONE);
    }

    private void initRx() {
        rxBus = RxBus.getIntanceBus();
        registerRxBus(RefreshArticleVideoBean.class, new Consumer<RefreshArticleVideoBean>() {
            @Override
            public void accept(RefreshArticleVideoBean refreshArticleVideoBean) throws Exception {
                lg.e("ArticleFragmentRxBus", "NewsFragment rxBus");
                // Acts only when the last click type is "news". The refresh targets the nav id of
                // the selected tab: with ids [-2, 5, 7] and tab 1 selected, it posts id 5. mOld is
                // set only after nav data has loaded.
                if (ViewConstant.clickType.equals("news")) {
                    RxBus.getIntanceBus().post(new RefreshArticleFragmentBean(mOld.get(mChoosePosition).getId(), 0));
                }
            }
        });
    }

    public <T> void registerRxBus(Class<T> eventType, Consumer<T> action) {
        // The subscription is stored under this fragment through addSubscription, and any error is
        // logged under the ArticleFragmentRxBus tag.
        Disposable disposable = rxBus.doSubscribe(eventType, action, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                lg.e("ArticleFragmentRxBus", throwable.toString());
            }
        });
        rxBus.addSubscription(this, disposable);
    }

    /**
     * 当Fragment的show和hide方法时的回调。
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Mirrors visibility into the same SharedPreferences flag that initData sets to true.
        SPUtils.putBoolean(getActivity(), "IS_FRAGMENT_VISIBLE", !hidden);
        if (hidden) {
            // Hiding the tab closes an open clock-in dialog and pauses any playing shared news
            // video.
            if (clockInDialog != null) {
                clockInDialog.dismiss();
            }
            if (hidden && ViewConstant.newsVideo != null && ViewConstant.newsVideo.isPlaying()) {
                ViewConstant.newsVideo.pause();
            }
        }
    }

    private void initTabLayout(NewsNavResp bean) {
        if (bean == null || bean.getList() == null || bean.getList().size() <= 0) return;
        // Resets the first-load values in SharedPreferences to -1 and true each time the pages are
        // rebuilt.
        SPUtils.putInt(getActivity(), "IS_FIRST_LOAD_NUM", -1);
        SPUtils.putBoolean(getActivity(), "IS_FIRST_LOAD_ARTICLE", true);
        List<NewsNavItem> newNav = new ArrayList<>();
        mOld = bean.getList();
        // Cleared so that a repeated nav response replaces the pages instead of appending to them.
        fragmentList.clear();
        BaseFragment fragment = null;
        for (int i = 0; i < mOld.size(); i++) {
            NewsNavItem item = mOld.get(i);
            // Id -2 maps to a HotFragment, and every other id gets an ArticleFragment for that nav
            // id. For example, ids [-2, 5] give [HotFragment, ArticleFragment(5)].
            if (-2 == item.getId()) {
                fragment = HotFragment.newInstance();
            } else {
                fragment = ArticleFragment.newInstance(item.getId(), 0);
            }
            fragmentList.add(fragment);
        }
    }

    //获取金币奖励
    private String award_coin;

    @Override
    public void setPresenter(NewsContact.FatherPresenter presenter) {
        // Called from the NewsPresenter constructor, and it receives the same object that
        // onCreateView assigns.
        mPresenter = presenter;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resetting both counters lets a recreated view show the new-user dialog and request
        // clock-in info again.
        newUserCount = 0;
        clockCount = 0;
    }

    @Override
    public NewsFragment getThis() {
        // Lets the presenter reach this fragment's activity for its network call.
        return this;
    }
}
