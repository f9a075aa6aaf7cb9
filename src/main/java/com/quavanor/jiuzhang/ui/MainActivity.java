/*
 * Hosts a bottom tab bar and swaps five fragments (news, video, task, mine, wealth) inside one
 * container. Taps go through refreshTabView, which records the previous, current and refresh
 * positions; changeBtnBg then repaints the buttons, shows the chosen fragment through one of the
 * init…Fragment methods, and posts a refresh event when the visible news or video tab is tapped
 * again. The mine tab needs a stored login: a tap while logged out opens the login page and parks
 * mCurrentPosition at 5, so onResume can either go back to the previous tab or finish selecting
 * mine. The activity also stops shared video players on pause, keeps vertical drags from swiping
 * the ViewPagers, and needs two back presses within two seconds to exit.
 */
package com.quavanor.jiuzhang.ui;

import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.app.BaseApps;
import com.quavanor.jiuzhang.entity.RefreshArticleVideoBean;
import com.quavanor.jiuzhang.http.bean.UpdateVersionResp;
import com.quavanor.jiuzhang.http.listener.HttpListener;
import com.quavanor.jiuzhang.http.net.UpdateHttp;
import com.quavanor.jiuzhang.listener.IOnMineListener;
import com.quavanor.jiuzhang.listener.IOnNewsVideoListener;
import com.quavanor.jiuzhang.module.h5.EditorHybridH5Activity;
import com.quavanor.jiuzhang.module.login.LoginActivity;
import com.quavanor.jiuzhang.module.mine.fragment.MineFragment;
import com.quavanor.jiuzhang.module.news.fragment.NewsFragment;
import com.quavanor.jiuzhang.module.search.SearchActivity;
import com.quavanor.jiuzhang.module.task.fragment.TaskFragment;
import com.quavanor.jiuzhang.module.update.imp.UpdateAppServiceImpl;
import com.quavanor.jiuzhang.module.video.ViewConstant;
import com.quavanor.jiuzhang.module.video.fragment.VideoFragment;
import com.quavanor.jiuzhang.module.wealth.WealthFragment;
import com.quavanor.jiuzhang.ui.base.AdActivity;
import com.quavanor.jiuzhang.util.BaseConstants;
import com.quavanor.jiuzhang.util.ClickRepeatUtil;
import com.quavanor.jiuzhang.util.StatusBarUtil;
import com.quavanor.jiuzhang.util.base.RxBus;
import com.quavanor.jiuzhang.util.base.SPUtils;
import com.quavanor.jiuzhang.util.base.StatusBarUtils;
import com.quavanor.jiuzhang.util.base.lg;

public class MainActivity extends AdActivity implements View.OnClickListener {

    @BindView(R.id.btn_news)
    Button btnNews;
    @BindView(R.id.btn_video)
    Button btnVideo;
    @BindView(R.id.btn_wealth)
    Button btnWealth;
    @BindView(R.id.btn_task)
    Button btnTask;
    @BindView(R.id.btn_mine)
    Button btnMine;
    @BindView(R.id.btn_none)
    Button btnNone;

    private VideoFragment videoFragment;
    private NewsFragment newsFragment;
    private TaskFragment taskFragment;
    private MineFragment mineFragment;
    private WealthFragment wealthFragment;

    /**
     * Starts at 0, which matches no tab, so the first refreshTabView(1) counts as a switch rather
     * than a refresh, and no button is grayed.
     */
    private int mCurrentPosition = 0;
    private int mLastPosition = 0;  //1 资讯 2 视频 3 任务 5 我的 6 赚钱
    /**
     * Derived in refreshTabView: non-zero only when the same position is chosen twice in a row,
     * otherwise 0.
     */
    private int mRefreshPosition = 0;  //是否是刷新 1 资讯刷新 2 视频刷新
    private UpdateAppServiceImpl updateAppService = new UpdateAppServiceImpl(this, this);
    /**
     * Cache of the "IS_LOGIN" preference, reloaded by refreshLoginStatus, so it is current only
     * right after doJudgeLogin or loginBackTab.
     */
    private boolean isLogin;
    private String TAG = "MainActivity";
    private String review_mode;

    @Override
    protected void initEvent() {
        // Buttons are hidden before listeners are attached, and hidden buttons still get
        // listeners; the first tab is selected only when requestPermission's callback fires.
        checkReviewMode();
        initListener();
        requestPermission();
        initShareRx();

        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
    }

    private void checkReviewMode() {
        review_mode = SPUtils.get(BaseApps.getInstance(), "review_mode");
        // Only a stored value of "2" hides btnNone, wealth and task; any other value, null
        // included, leaves all buttons visible.
        if ("2".equals(review_mode)) {
            btnNone.setVisibility(View.GONE);
            btnWealth.setVisibility(View.GONE);
            btnTask.setVisibility(View.GONE);
        }
    }

    private void initUpdate() {
        // The version check starts only when requestWriteReadPermissions reports success; an error
        // ends silently.
        requestWriteReadPermissions(new HttpListener() {
            @Override
            public void onSuccess(String result) {
                doUpdateHttp();
            }

            @Override
            public void onError(String errorMsg) {
            }
        });

    }

    private void doUpdateHttp() {
        UpdateHttp.getInstance().doUpdate(this, new HttpListener() {
            @Override
            public void onSuccess(String result) {
                UpdateVersionResp resp = JSONObject.parseObject(result, UpdateVersionResp.class);
                // An update is scheduled only when the parsed response is non-null and its
                // is_update equals 1; a failed request shows its error text as a toast.
                if (resp != null && 1 == resp.getIs_update()) {
                    // A no-argument Handler is bound to the looper of the thread that creates it,
                    // and doUpdateVersion runs there one second later.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            doUpdateVersion(resp);
                        }
                    }, 1000); //延时1秒
                }
            }

            @Override
            public void onError(String errorMsg) {
                showToast(errorMsg);
            }
        });
    }

    public void doUpdateVersion(UpdateVersionResp resp) {
        // Both callbacks ignore the outcome of the update.
        updateAppService.updateVersion(resp, new HttpListener() {
            @Override
            public void onSuccess(String result) {

            }

            @Override
            public void onError(String errorMsg) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        loginBackTab();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Each shared player in ViewConstant is paused if playing and then released every time the
        // activity leaves the foreground; this method does not clear the fields.
        if(ViewConstant.video!=null){
            if(ViewConstant.video.isPlaying()){
                ViewConstant.video.pause();
            }
            ViewConstant.video.release();
        }
        if(ViewConstant.newsVideo!=null){
            if(ViewConstant.newsVideo.isPlaying()){
                ViewConstant.newsVideo.pause();
            }
            ViewConstant.newsVideo.release();
        }
    }

    private void refreshLoginStatus() {
        isLogin = SPUtils.getBoolean(this, "IS_LOGIN");
    }

    /**
     * 默认选中资讯tab
     */
    private void initData() {
        // First call, from 0 to 1: last=0, current=1, refresh=0, so changeBtnBg highlights news
        // and shows its fragment without posting a refresh.
        refreshTabView(1);
    }

    /**
     * 刷新状态栏背景色
     *
     * @param isWhat true 白底黑字 false 彩色背景
     */
    private void refreshColor(boolean isWhat) {
        if (isWhat) {
            StatusBarUtils.whiteBgBlackFont(this);
        } else {
            StatusBarUtils.setWindowStatusBarColor(this, R.color.c_F04323);
        }
    }

    /**
     * 初始化listener
     */
    private void initListener() {
        btnNews.setOnClickListener(this);
        btnVideo.setOnClickListener(this);
        btnTask.setOnClickListener(this);
        btnMine.setOnClickListener(this);
        btnWealth.setOnClickListener(this);
    }

    private void refreshMineTab() {
        // Mine uses a white status bar with dark text; news, video and task use c_F04323, and
        // wealth sets c_C9002A in refreshWealthTab.
        refreshColor(true);
        initMineFragment();
    }

    private void refreshTaskTab() {
        refreshColor(false);
        initTaskFragment();
    }

    private void refreshVideoTab() {
        refreshColor(false);
        initVideoFragment();
    }

    private void refreshNewsTab() {
        refreshColor(false);
        initNewsFragment();
    }

    private void refreshWealthTab() {
        StatusBarUtils.setWindowStatusBarColor(this, R.color.c_C9002A);
        initWealthFragment();
    }

    private void initNewsFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Runs before the null check so fragments the FragmentManager still holds under their
        // tags, such as after the activity is recreated, are reused instead of being added a
        // second time.
        restoreTaggedFragments(fm);
        if (newsFragment == null) {
            newsFragment = NewsFragment.getInstance();
            // Added only when no fragment carries the "news" tag and the instance is not attached,
            // since getInstance may return an object that is already in the container.
            if (fm.findFragmentByTag("news") == null && !newsFragment.isAdded()) {
                transaction.add(R.id.fl_content, newsFragment, "news");
            }
        }
        // The listener is set on every switch, so a fragment restored from its tag also gets the
        // callbacks.
        newsFragment.setListener(mListener);
        // Every known fragment, the target included, is hidden, and show comes later in the same
        // transaction, so the target ends visible and the rest hidden.
        hideFragment(transaction);
        transaction.show(newsFragment);
        // commitAllowingStateLoss lets a tab switch commit even after state is saved, for example
        // from loginBackTab; such a change may not survive a state restore.
        transaction.commitAllowingStateLoss();
    }


    private void initVideoFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        restoreTaggedFragments(fm);
        if (videoFragment == null) {
            videoFragment = VideoFragment.getInstance();
            if (fm.findFragmentByTag("video") == null && !videoFragment.isAdded()) {
                transaction.add(R.id.fl_content, videoFragment, "video");
            }
        }
        videoFragment.setListener(mListener);
        hideFragment(transaction);
        transaction.show(videoFragment);
        transaction.commitAllowingStateLoss();
    }

    private void initTaskFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        restoreTaggedFragments(fm);
        if (taskFragment == null) {
            taskFragment = TaskFragment.getInstance();
            if (fm.findFragmentByTag("task") == null && !taskFragment.isAdded()) {
                transaction.add(R.id.fl_content, taskFragment, "task");
            }
        }
        // Task and wealth set no listener; otherwise they follow the same flow as news.
        hideFragment(transaction);
        transaction.show(taskFragment);
        transaction.commitAllowingStateLoss();
    }

    private void initMineFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        restoreTaggedFragments(fm);
        if (mineFragment == null) {
            mineFragment = MineFragment.newInstance();
            if (fm.findFragmentByTag("mine") == null && !mineFragment.isAdded()) {
                transaction.add(R.id.fl_content, mineFragment, "mine");
            }
        }
        // The logout listener is replaced on every visit; logging out jumps back to news through
        // refreshTabView(1).
        mineFragment.setListener(new IOnMineListener() {
            @Override
            public void onLogout() {
                refreshTabView(1);
            }
        });
        hideFragment(transaction);
        transaction.show(mineFragment);
        transaction.commitAllowingStateLoss();
    }

    private void initWealthFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        restoreTaggedFragments(fm);
        if (wealthFragment == null) {
            wealthFragment = WealthFragment.getInstance();
            if (fm.findFragmentByTag("wealth") == null && !wealthFragment.isAdded()) {
                transaction.add(R.id.fl_content, wealthFragment, "wealth");
            }
        }
        hideFragment(transaction);
        transaction.show(wealthFragment);
        transaction.commitAllowingStateLoss();
    }


    /**
     * Only null fields are filled, each from its tag; a lookup that finds nothing leaves the field
     * null, and the casts assume each tag holds the matching fragment type.
     */
    private void restoreTaggedFragments(FragmentManager fm) {
        if (newsFragment == null) {
            newsFragment = (NewsFragment) fm.findFragmentByTag("news");
        }
        if (videoFragment == null) {
            videoFragment = (VideoFragment) fm.findFragmentByTag("video");
        }
        if (taskFragment == null) {
            taskFragment = (TaskFragment) fm.findFragmentByTag("task");
        }
        if (mineFragment == null) {
            mineFragment = (MineFragment) fm.findFragmentByTag("mine");
        }
        if (wealthFragment == null) {
            wealthFragment = (WealthFragment) fm.findFragmentByTag("wealth");
        }
    }

    private void hideFragment(FragmentTransaction transaction) {
        if (newsFragment != null) {
            transaction.hide(newsFragment);
        }
        if (videoFragment != null) {
            transaction.hide(videoFragment);
        }
        if (taskFragment != null) {
            transaction.hide(taskFragment);
        }
        if (mineFragment != null) {
            transaction.hide(mineFragment);
        }
        if (wealthFragment != null) {
            transaction.hide(wealthFragment);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_news:
                // News and video switch only when ClickRepeatUtil.isFastClick() returns true;
                // clickType is set after the switch, so it names the tab just selected.
                if (ClickRepeatUtil.isFastClick()) {
                    refreshTabView(1);
                    ViewConstant.clickType = "news";
                }
                break;

            case R.id.btn_video:
                if (ClickRepeatUtil.isFastClick()) {
                    refreshTabView(2);
                    ViewConstant.clickType = "video";
                }
                break;

            case R.id.btn_task:
                // Task and wealth switch on every tap, with no click filter and no login check.
                refreshTabView(3);
                break;

            case R.id.btn_mine:
                if (doJudgeLogin()) {
                    refreshTabView(5);
                } else {
                    // doJudgeLogin has already opened LoginActivity; the positions move without a
                    // repaint, so current=5 marks a pending mine selection for loginBackTab.
                    // Example: from video, last=2 and current=5.
                    mLastPosition = mCurrentPosition;
                    mCurrentPosition = 5;
                }
                break;

            case R.id.btn_wealth:
                refreshTabView(6);
                break;

            default:
                break;
        }

    }


    IOnNewsVideoListener mListener = new IOnNewsVideoListener() {
        @Override
        public void onSign() {
            // Only runs the login check, which opens the login page when the user is logged out.
            doJudgeLogin();
        }

        @Override
        public void onSearch() {
            startActivityNoFinish(SearchActivity.class);
        }

        @Override
        public void onPublish() {
            // The editor page opens with the URL from getH5EditHybrid(false, null) only when
            // logged in; otherwise the login page opens instead.
            if (doJudgeLogin()) {
                startActivityNoFinishExtra(EditorHybridH5Activity.class, "EXTRA_H5_URL",BaseConstants.getH5EditHybrid(false,null));
            }
        }
    };


    /**
     * 判断是否登录，未登录时跳转登录页
     *
     * @return 是否已登录
     */
    public boolean doJudgeLogin() {
        // Reads the preference on each call rather than trusting isLogin, so a login completed
        // elsewhere is seen at once.
        refreshLoginStatus();
        if (isLogin) {
            return true;
        } else {
            startActivityNoFinish(LoginActivity.class);
            return false;
        }
    }


    /**
     * 刷新底部tab view
     *
     * @param position
     */
    public void refreshTabView(int position) {
        // Example: with news showing (current 1), tapping video gives last=1, current=2,
        // refresh=0; tapping video again gives last=2, current=2, refresh=2, which posts
        // RefreshArticleVideoBean(1).
        mLastPosition = mCurrentPosition;
        mCurrentPosition = position;
        if (mCurrentPosition == mLastPosition) {
            mRefreshPosition = mCurrentPosition;
        } else {
            mRefreshPosition = 0;
        }
        changeBtnBg();
    }

    /**
     * 申请权限，无论结果如何都初始化数据
     */
    private void requestPermission() {
        requestAllPermissions(new HttpListener() {
            @Override
            public void onSuccess(String result) {
                initData();
            }

            @Override
            public void onError(String errorMsg) {
                initData();
            }
        });
    }

    private void changeBtnBg() {
        //先把上次状态初始化
        switch (mLastPosition) {
            case 1:
                btnNews.setCompoundDrawablesWithIntrinsicBounds(null, getDrawable(R.mipmap.ic_m_xw_gray), null, null);
                btnNews.setTextColor(getResources().getColor(R.color.c_999999));
                break;

            case 2:
                btnVideo.setCompoundDrawablesWithIntrinsicBounds(null, getDrawable(R.mipmap.ic_m_sp_gray), null, null);
                btnVideo.setTextColor(getResources().getColor(R.color.c_999999));
                break;

            case 3:
                btnTask.setCompoundDrawablesWithIntrinsicBounds(null, getDrawable(R.mipmap.ic_m_rw_gray), null, null);
                btnTask.setTextColor(getResources().getColor(R.color.c_999999));
                break;

            case 5:
                btnMine.setCompoundDrawablesWithIntrinsicBounds(null, getDrawable(R.mipmap.ic_m_wd_gray), null, null);
                btnMine.setTextColor(getResources().getColor(R.color.c_999999));
                break;

            default:
                break;
        }

        switch (mCurrentPosition) {
            case 1:
                btnNews.setCompoundDrawablesWithIntrinsicBounds(null, getDrawable(R.mipmap.ic_m_xw_orange), null, null);
                btnNews.setTextColor(getResources().getColor(R.color.c_F04323));
                refreshNewsTab();
                break;

            case 2:
                btnVideo.setCompoundDrawablesWithIntrinsicBounds(null, getDrawable(R.mipmap.ic_m_sp_orange), null, null);
                btnVideo.setTextColor(getResources().getColor(R.color.c_F04323));
                refreshVideoTab();
                break;

            case 3:
                btnTask.setCompoundDrawablesWithIntrinsicBounds(null, getDrawable(R.mipmap.ic_m_rw_orange), null, null);
                btnTask.setTextColor(getResources().getColor(R.color.c_F04323));
                refreshTaskTab();
                break;

            case 5:
                btnMine.setCompoundDrawablesWithIntrinsicBounds(null, getDrawable(R.mipmap.ic_m_wd_orange), null, null);
                btnMine.setTextColor(getResources().getColor(R.color.c_F04323));
                refreshMineTab();
                break;

            case 6:
                // Wealth only swaps the fragment and the status bar color; no button is recolored.
                refreshWealthTab();
                break;

            default:
                break;
        }

        // After the highlight, a repeat tap swaps the orange icon for a refresh icon and posts 0
        // for news or 1 for video on RxBus.
        switch (mRefreshPosition) {
            case 1:
                //资讯刷新
                RxBus.getIntanceBus().post(new RefreshArticleVideoBean(0));
                btnNews.setCompoundDrawablesWithIntrinsicBounds(null, getDrawable(R.mipmap.ic_m_refresh_orange), null, null);
                break;
            case 2:
                //视频刷新
                RxBus.getIntanceBus().post(new RefreshArticleVideoBean(1));
                btnVideo.setCompoundDrawablesWithIntrinsicBounds(null, getDrawable(R.mipmap.ic_m_refresh_orange), null, null);
                break;
            default:
                break;
        }
    }

    private void loginBackTab() {
        refreshLoginStatus();
        lg.d(TAG, "resume isLogin = " + isLogin);
        lg.d(TAG, "resume mCurrentPosition = " + mCurrentPosition);
        lg.d(TAG, "resume mLastPosition = " + mLastPosition);
        // 存在跳转到登录界面，在更新tab
        if (mCurrentPosition == 5) {
            if (!isLogin) {
                // 未登录 ，返回上一次tab
                refreshTabView(mLastPosition);
            } else {
                //登录成功之后，刷新当前tab
                mCurrentPosition = mLastPosition;
                btnMine.performClick();
            }
        }
    }


    @Override
    protected int getContentResId() {
        return R.layout.activity_main;
    }

    @Override
    public boolean showBaseTitle() {
        return false;
    }

    @Override
    public boolean showWhiteWindowStatus() {
        return false;
    }

    /**
     * Time of the last back press that showed the exit toast; it starts at 0, so the first press
     * always shows the toast.
     */
    private long exitTime;

    /**
     * Where the current touch began, truncated to int; both values are reset to 0 on ACTION_UP.
     */
    private int startX = 0;
    private int startY = 0;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = (int) ev.getX();
                startY = (int) ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                int moveX = (int) ev.getX();
                int moveY = (int) ev.getY();
                // A move that has gone further vertically than horizontally disables swiping on
                // both ViewPagers, and ACTION_UP enables it again. Example: down at (100,100),
                // move to (110,160): dx 10 < dy 60, so both pagers lock.
                if (Math.abs(moveX - startX) < Math.abs(moveY - startY)) {
                    if(ViewConstant.newsViewPager!=null){
                        ViewConstant.newsViewPager.setUserInputEnabled(false);
                    }

                    if(ViewConstant.videoViewPager!=null){
                        ViewConstant.videoViewPager.setUserInputEnabled(false);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                startX = 0;
                startY = 0;
                if(ViewConstant.newsViewPager!=null){
                    ViewConstant.newsViewPager.setUserInputEnabled(true);
                }

                if(ViewConstant.videoViewPager!=null){
                    ViewConstant.videoViewPager.setUserInputEnabled(true);
                }
                break;
        }
        // Every event is passed on, so this check only toggles the pagers and never consumes a
        // touch.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 资讯视频全屏时，返回键先退出全屏

        if (keyCode == KeyEvent.KEYCODE_BACK &&
                event.getAction() == KeyEvent.ACTION_DOWN) {


            // Back first leaves full screen in the news player; that press neither shows the toast
            // nor counts toward exit.
            if (ViewConstant.newsVideo!=null&&ViewConstant.newsVideo.isFullScreen()){
                ViewConstant.newsVideo.stopFullScreen();
            }

            else if ((System.currentTimeMillis() - exitTime) > 2000) {
                // Example: a press at 10,000 ms shows the toast and stores 10,000; a press at
                // 11,500 (1,500 ≤ 2,000) finishes and ends the process; a press at 12,500 instead
                // shows the toast again.
                Toast.makeText(getApplicationContext(), "再按一次退出", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
                System.exit(0);
            }
            // The back key down is consumed in every branch; other keys return false without
            // calling super.
            return true;
        }
        return false;
    }
}
