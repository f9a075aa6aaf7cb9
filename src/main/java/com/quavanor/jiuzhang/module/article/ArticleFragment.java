/*
 * Shows one paged feed of articles, videos and native express ads in a RecyclerView, chosen by the
 * navigation id and type passed to newInstance. Navigation id -3 gets a paging layout manager with
 * a looping full-page player; every other id gets a vertical list whose video rows play inline on
 * tap. refreshData builds an ArticleListReq from pageNum, limit, mNavId and mType and passes it to
 * the presenter; showArticleListData and loadFail take the outcome. Responses are wrapped as
 * ArticleAdItem rows, appended to mData and diffed into oldItems, the adapter's list. pageNum and
 * isLoading are shared by the scroll listener, the refresh layout and the RxBus event.
 */
package com.quavanor.jiuzhang.module.article;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.app.BaseApps;
import com.quavanor.jiuzhang.binder.AdViewBinder;
import com.quavanor.jiuzhang.binder.ArticleTvImgRvViewBinder;
import com.quavanor.jiuzhang.binder.ArticleTvImgViewBinder;
import com.quavanor.jiuzhang.binder.ArticleTvViewBinder;
import com.quavanor.jiuzhang.binder.ArticleVideoViewBinder;
import com.quavanor.jiuzhang.binder.LittleVideoViewBinder;
import com.quavanor.jiuzhang.entity.RefreshArticleFragmentBean;
import com.quavanor.jiuzhang.entity.VideoBean;
import com.quavanor.jiuzhang.http.bean.ArticleDetailReq;
import com.quavanor.jiuzhang.http.bean.ArticleDetailResp;
import com.quavanor.jiuzhang.http.bean.ArticleListReq;
import com.quavanor.jiuzhang.http.bean.ArticleListResp;
import com.quavanor.jiuzhang.http.bean.UserInfoResp;
import com.quavanor.jiuzhang.http.bean.entity.ArticleAdItem;
import com.quavanor.jiuzhang.http.bean.entity.ArticleItem;
import com.quavanor.jiuzhang.http.bean.entity.PlaceItem;
import com.quavanor.jiuzhang.http.listener.HttpListener;
import com.quavanor.jiuzhang.http.net.ArticleVideoDetailHttp;
import com.quavanor.jiuzhang.http.net.MineHttp;
import com.quavanor.jiuzhang.listener.IAdListener;
import com.quavanor.jiuzhang.listener.IOnCloseListener;
import com.quavanor.jiuzhang.listener.IOnItemClickListener;
import com.quavanor.jiuzhang.module.video.ViewConstant;
import com.quavanor.jiuzhang.ui.MainActivity;
import com.quavanor.jiuzhang.ui.base.ShareBaseActivity;
import com.quavanor.jiuzhang.util.BaseConstants;
import com.quavanor.jiuzhang.util.DiffCallback;
import com.quavanor.jiuzhang.util.VideoUtils;
import com.quavanor.jiuzhang.util.base.RxBus;
import com.quavanor.jiuzhang.util.base.SPUtils;
import com.quavanor.jiuzhang.util.base.lg;
import com.quavanor.jiuzhang.widget.PortraitWhenFullScreenController;
import com.quavanor.jiuzhang.widget.TClassicsHeader;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import xyz.doikki.videocontroller.StandardVideoController;
import xyz.doikki.videocontroller.component.CompleteView;
import xyz.doikki.videocontroller.component.ErrorView;
import xyz.doikki.videocontroller.component.GestureView;
import xyz.doikki.videocontroller.component.TitleView;
import xyz.doikki.videocontroller.component.VodControlView;
import xyz.doikki.videoplayer.player.VideoView;
import xyz.doikki.videoplayer.player.VideoViewManager;

/**
 * 文章列表界面
 */
public class ArticleFragment extends AdFragment implements ArticleContact.FatherUi {

    /**
     * Filled by ButterKnife.bind in onCreateView, so none of the bound views may be used before
     * that call.
     */
    @BindView(R.id.recycler_view)
    RecyclerView recycleView;

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.tv_msg)
    public TextView tvNoData;

    @BindView(R.id.iv_load)
    ImageView ivLoad;

    public static final String TAG = "ArticleFragment";

    /**
     * Both read from the arguments in onCreate; they are sent with every list request and are
     * matched against RxBus refresh events.
     */
    private int mType;
    private int mNavId;
    /**
     * 1-based page counter: it is reset to 1 for a full reload, raised before each next-page
     * request and lowered again in loadFail when that request fails.
     */
    private int pageNum = 1;
    /**
     * Page size sent to the server as a string.
     */
    private int limit = 20;

    private ArticleContact.FatherPresenter mPresenter;
    private ArticleListReq mReq;
    private UserInfoResp infoResp;
    private MultiTypeAdapter adapter;

    /**
     * Backing list handed to the MultiTypeAdapter; it is only changed to a copy of mData after a
     * diff, by articleClose, or by onADClosed, so its indexes match mData's.
     */
    protected Items oldItems = new Items();

    /**
     * Only created when the navigation id is not -3; littleController is created only when it is
     * -3, so exactly one of the two is non-null.
     */
    protected StandardVideoController mController;
    private LittleVideoController littleController;

    protected TitleView mTitleView;
    /**
     * Adapter position of the inline video currently attached in the vertical list, or -1 when
     * nothing is playing.
     */
    protected int mCurPos = -1;
    /**
     * Page currently playing in the -3 pager; compared with the listener's positions to skip
     * repeated starts and releases.
     */
    protected int mCurrentPosition = -1;
    protected int mLastPos = -1;
    /**
     * A single player instance is moved between rows instead of one per row, so starting a new row
     * always detaches it from the old one first.
     */
    protected VideoView mVideoView;
    protected CompleteView mCompleteView;
    protected ErrorView mErrorView;

    private LinearLayoutManager mLinearLayoutManager;
    private PagerLayoutManager mPagerLayoutManager;

    /**
     * Model rows in display order, including ad rows; position arguments from binders and layout
     * managers index into it.
     */
    private List<ArticleAdItem> mData = new ArrayList<>();
    private RxBus rxBus;

    /**
     * Blocks the scroll listener from requesting another page until the current one is appended or
     * fails.
     */
    private boolean isLoading = false;

    /**
     * The arguments bundle keeps navId and type across fragment re-creation; onCreate reads them
     * back.
     */
    public static ArticleFragment newInstance(int navId, int type) {
        ArticleFragment fragment = new ArticleFragment();
        Bundle b = new Bundle();
        b.putInt("navId", navId);
        b.putInt("type", type);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        Log.i(TAG, "onAttach");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate");
        // Relies on the bundle from newInstance; a missing key reads as 0 with Bundle.getInt.
        Bundle b = getArguments();
        this.mType = b.getInt("type");
        this.mNavId = b.getInt("navId");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_list, container, false);
        Log.i(TAG, "onCreateView");
        // Views must be bound first, and initVideo must precede initView because
        // LittleVideoViewBinder is given mVideoView while the adapter is registered.
        ButterKnife.bind(this, rootView);
        mPresenter = new ArticlePresenter(ArticleFragment.this);
        initNativeExpressAD(mNavId);
        initVideo();
        initView();
        initRefreshLayout();
        initListener();
        initRx();
        return rootView;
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

    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "onResume");
        // When the flag is set, this resume only clears it and keeps the current list; otherwise
        // initData decides whether to reload.
        if (SPUtils.getBoolean(BaseApps.getInstance(), "IS_JUMP_DETAIL")) {
            SPUtils.putBoolean(BaseApps.getInstance(), "IS_JUMP_DETAIL", false);
        } else {
            initData();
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
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.i(TAG, "onDetach");
    }

    private void initRx() {
        rxBus = RxBus.getIntanceBus();
        // Only the fragment whose type and navigation id both equal the event's values reloads,
        // starting again from page 1.
        registerRxBus(RefreshArticleFragmentBean.class, new Consumer<RefreshArticleFragmentBean>() {
            @Override
            public void accept(RefreshArticleFragmentBean refreshArticleFragmentBean) throws Exception {
                if (mType == refreshArticleFragmentBean.getType() && mNavId == refreshArticleFragmentBean.getNavId()) {
                    lg.e("ArticleFragmentRxBus", "ArticleFragment rxBus");
                    pageNum = 1;
                    refreshData();

                }
            }
        });
    }

    /**
     * The subscription is stored in the bus under this fragment; errors thrown by the action are
     * only logged.
     */
    public <T> void registerRxBus(Class<T> eventType, Consumer<T> action) {
        Disposable disposable = rxBus.doSubscribe(eventType, action, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                lg.e("ArticleFragmentRxBus", throwable.toString());
            }
        });
        rxBus.addSubscription(this, disposable);
    }

    /**
     * Fetches the user profile when a token is stored, then decides from stored counters whether
     * to reload the list.
     */
    private void initData() {
        String token = SPUtils.get(BaseApps.getInstance(), "TOKEN");
        if (!TextUtils.isEmpty(token)) {
            // Asynchronous, so infoResp may still hold an older value, or null, when the list
            // response arrives and ad loading is decided.
            MineHttp.getInstance().doUserInfo(getActivity(), new HttpListener() {
                @Override
                public void onSuccess(String response) {
                    infoResp = JSONObject.parseObject(response, UserInfoResp.class);
                }

                @Override
                public void onError(String error) {

                }
            });
        } else {
            // No token means no profile, which showArticleListData treats as a user who gets ads.
            infoResp = null;
        }
        // While the first-load flag is set, a negative counter forces one reload per call and
        // moves one step to zero; for example -2 loads and stores -1, the next call loads and
        // stores 0 and clears the flag.
        int i = SPUtils.getInt(getActivity(), "IS_FIRST_LOAD_NUM");
        if (SPUtils.getBoolean(getActivity(), "IS_FIRST_LOAD_ARTICLE")) {
            if (i < 0) {
                refreshData();
                i++;
                SPUtils.putInt(getActivity(), "IS_FIRST_LOAD_NUM", i);
                if (i == 0) {
                    SPUtils.putBoolean(getActivity(), "IS_FIRST_LOAD_ARTICLE", false);
                }
            }
        } else {
            // After the first loads, only a list still hidden (page-1 loading state from
            // refreshData) is reloaded, and never for the -3 pager.
            if (i >= 0) {
                if (mNavId != -3) {
                    if (recycleView.getVisibility() == View.GONE) {
                        refreshData();
                    }
                }
            }
        }
    }


    //---------------------列表播放视频相关---------------------
    private void releaseVideoView() {
        // Stops playback, leaves full screen and restores portrait; only mCurPos is reset,
        // mCurrentPosition is left to the page listener.
        mVideoView.release();
        if (mVideoView.isFullScreen()) {
            mVideoView.stopFullScreen();
        }
        if (getActivity().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        mCurPos = -1;
    }

    /**
     * Plays the tapped inline video; a tap on the row already playing is ignored.
     */
    protected void startPlayVideo(int position) {
        if (mCurPos == position) return;
        if (mCurPos != -1) {
            releaseVideoView();
        }
        // Exposes the list player through ViewConstant.newsVideo before it is attached.
        ViewConstant.newsVideo = mVideoView;
        ArticleItem articleItem = mData.get(position).getItem();
        // The URL comes from the VideoBean built from the item's title, cover and content.
        VideoBean videoBean = new VideoBean(articleItem.getTitle(), articleItem.getCover(), articleItem.getContent());
        mVideoView.setUrl(videoBean.getUrl());
        mTitleView.setTitle(videoBean.getTitle());
        // If the row is not laid out, the method stops after setting the URL and title, without
        // attaching or starting, and mCurPos keeps its old value.
        View itemView = mLinearLayoutManager.findViewByPosition(position);
        if (itemView == null) return;
        // The row view's tag is expected to be the ArticleVideoViewBinder holder; this cast only
        // holds for rows linked to that binder.
        ArticleVideoViewBinder.ViewHolder viewHolder = (ArticleVideoViewBinder.ViewHolder) itemView.getTag();
        //把列表中预置的PrepareView添加到控制器中
        mController.addControlComponent(viewHolder.prepareView, true);
        // A View can only have one parent, so the player must be detached from the previous row
        // before addView.
        VideoUtils.removeViewFormParent(mVideoView);
        viewHolder.mPlayerContainer.addView(mVideoView, 0);
        //播放之前将VideoView添加到VideoViewManager
        VideoViewManager.instance().add(mVideoView, "list");
        mVideoView.start();
        mCurPos = position;
    }

    /**
     * Plays the page at position in the -3 pager; releasing the previous page is left to the page
     * listener.
     */
    protected void startPlayLittleVideo(int position) {
        // Out-of-range positions and rows without an article item (ad rows) are ignored.
        if (position < 0 || position >= adapter.getItemCount()) return;
        ArticleItem articleItem = mData.get(position).getItem();
        if (articleItem == null) return;
        VideoBean videoBean = new VideoBean(articleItem.getTitle(), articleItem.getCover(), articleItem.getContent());
        mVideoView.setUrl(videoBean.getUrl());
        // Like the inline case, an unlaid-out page returns after only the URL has been set.
        View itemView = mPagerLayoutManager.findViewByPosition(position);
        if (itemView == null) return;
        LittleVideoViewBinder.ViewHolder viewHolder = (LittleVideoViewBinder.ViewHolder) itemView.getTag();
        //把列表中预置的PrepareView添加到控制器中
        littleController.addControlComponent(viewHolder.prepareView, true);
        VideoUtils.removeViewFormParent(mVideoView);
        viewHolder.mPlayerContainer.addView(mVideoView, 0);
        mVideoView.start();
    }

    /**
     * Builds the single player and its controller; the -3 variant loops with only error and
     * gesture layers, the other adds title, completion and playback controls, rotates with the
     * device and does not loop.
     */
    private void initVideo() {
        mVideoView = new VideoView(getActivity());
        if (mNavId == -3) {
            littleController = new LittleVideoController(getActivity());
            mErrorView = new ErrorView(getActivity());
            littleController.addControlComponent(mErrorView);
            littleController.addControlComponent(new GestureView(getActivity()));
            mVideoView.setVideoController(littleController); //设置控制器
            mVideoView.setLooping(true);

        } else {
            mController = new PortraitWhenFullScreenController(getActivity());
            mErrorView = new ErrorView(getActivity());
            mController.addControlComponent(mErrorView);
            mCompleteView = new CompleteView(getActivity());
            mController.addControlComponent(mCompleteView);
            // mTitleView only exists in this branch, which is why only the vertical list path
            // calls mTitleView.setTitle.
            mTitleView = new TitleView(getActivity());
            mController.addControlComponent(mTitleView);
            mController.addControlComponent(new VodControlView(getActivity()));
            mController.setEnableOrientation(true);
            mController.addControlComponent(new GestureView(getActivity()));
            mVideoView.setVideoController(mController); //设置控制器
            mVideoView.setLooping(false);

        }

    }


    //---------------------end---------------------


    private void initView() {
        // The vertical list gets a LinearLayoutManager; -3 gets PagerLayoutManager, whose
        // callbacks drive full-page playback.
        if (mNavId != -3) {
            mLinearLayoutManager = new LinearLayoutManager(BaseApps.getInstance(), LinearLayoutManager.VERTICAL, false);
            recycleView.setLayoutManager(mLinearLayoutManager);
        } else {
            mPagerLayoutManager = new PagerLayoutManager(BaseApps.getInstance());
            mPagerLayoutManager.setOnPageChangedListener(new PagerLayoutManager.OnPageChangedListener() {
                @Override
                public void onPageInitComplete() {
                    // On first layout the player is released and playback starts at the first
                    // visible page, or 0 when none is reported.
                    mVideoView.release();
                    int firstVisiblePos = mPagerLayoutManager.findFirstVisibleItemPosition();
                    if (firstVisiblePos == -1) {
                        mCurrentPosition = 0;
                    } else {
                        mCurrentPosition = firstVisiblePos;
                    }
                    startPlayLittleVideo(mCurrentPosition);
                    ViewConstant.video = mVideoView;
                }

                @Override
                public void onPageRelease(int position, boolean isNext) {
                    // Releases the player only when the page leaving is the one playing.
                    if (mCurrentPosition == position) {
                        releaseVideoView();
                    }
                }

                @Override
                public void onPageSelected(int position, boolean isBottom) {
                    // Starting on a new page moves the player there and records it; the same page
                    // is ignored.
                    if (mCurrentPosition == position) {
                        return;
                    } else {
                        startPlayLittleVideo(position);
                        mCurrentPosition = position;
                    }

                }
            });
            recycleView.setLayoutManager(mPagerLayoutManager);
        }
        // One ArticleAdItem class maps to six binders, and the class linker picks one per row.
        adapter = new MultiTypeAdapter(oldItems);
        adapter.register(ArticleAdItem.class)
                .to(
                        new AdViewBinder(),
                        new ArticleVideoViewBinder(new IOnItemClickListener() {
                            @Override
                            public void onItemChildClick(View view, int position) {
                                startPlayVideo(position);
                            }
                        }),
                        new LittleVideoViewBinder(getActivity(), mVideoView, new IOnItemClickListener() {
                            @Override
                            public void onItemChildClick(View view, int position) {
                                startPlayLittleVideo(position);
                            }
                        }, new OnShareListener() {
                            @Override
                            public void onShare(String id, String type) {
                                // Sharing first fetches the article detail, then opens the share
                                // dialog with it; a failed fetch does nothing.
                                ArticleDetailReq req = new ArticleDetailReq(id, type);
                                ArticleVideoDetailHttp.getInstance().doArticleDetail(getActivity(), req, new HttpListener() {
                                    @Override
                                    public void onSuccess(String response) {
                                        ArticleDetailResp resp = JSONObject.parseObject(response, ArticleDetailResp.class);
                                        //分享
                                        ((ShareBaseActivity) getActivity()).showShareDialog(resp);
                                    }

                                    @Override
                                    public void onError(String error) {

                                    }
                                });
                            }
                        }),
                        new ArticleTvImgRvViewBinder(new IOnCloseListener() {
                            @Override
                            public void onClose(int position, ArticleAdItem bean) {
                                articleClose(position, bean);
                            }
                        }),
                        new ArticleTvImgViewBinder(new IOnCloseListener() {
                            @Override
                            public void onClose(int position, ArticleAdItem bean) {
                                articleClose(position, bean);
                            }
                        }),
                        new ArticleTvViewBinder(new IOnCloseListener() {
                            @Override
                            public void onClose(int position, ArticleAdItem bean) {
                                articleClose(position, bean);
                            }
                        })
                )
                .withClassLinker((position, bean) -> {
                    // Type 2 rows are ads; other rows pick a binder from the article. A video
                    // article uses the pager binder under -3 and the inline binder otherwise;
                    // other articles go by picture count, for example 3 pictures select
                    // ArticleTvImgRvViewBinder, 1 selects ArticleTvImgViewBinder and none or a
                    // null list selects ArticleTvViewBinder.
                    if (2 == bean.getType()) {
                        return AdViewBinder.class;
                    }

                    ArticleItem resp = bean.getItem();
                    if (BaseConstants.ARTICLE_VIDEO.equals(resp.getType())) {
                        if (mNavId == -3) {
                            return LittleVideoViewBinder.class;
                        }
                        return ArticleVideoViewBinder.class;
                    } else {
                        if (resp.getPic_list() != null && resp.getPic_list().size() > 1) {
                            return ArticleTvImgRvViewBinder.class;
                        } else if (resp.getPic_list() != null && resp.getPic_list().size() == 1) {
                            return ArticleTvImgViewBinder.class;
                        } else {
                            return ArticleTvViewBinder.class;
                        }
                    }
                });
        recycleView.setAdapter(adapter);

        recycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);


            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Infinite scroll applies only to the vertical list; the pager has no load trigger
                // here.
                if (mNavId != -3) {
                    if (mLinearLayoutManager == null) return;
                    int lastVisiblePos = mLinearLayoutManager.findLastVisibleItemPosition();//最后一个可见位置
                    if (lastVisiblePos == -1) {
                        lastVisiblePos = 0;
                    }

                    int totalItemCount = recyclerView.getAdapter().getItemCount();//条目总数
                    // Counts rows left after the last visible one, ad rows included. With 40 rows
                    // and last visible 37, 40 - 37 = 3, which is under 5, so the next page is
                    // requested once while isLoading stays true.
                    int lastPosFromLast = totalItemCount - lastVisiblePos;//条目总数与最后一个可见位置之差
                    if (lastPosFromLast < 5 && lastPosFromLast > 0 && !isLoading) {
                        isLoading = true;
                        pageNum += 1;
                        refreshData();
                    }
                }

            }
        });
    }


    /**
     * Removes by adapter position from the displayed list and from mData, which later pages are
     * built from, and does nothing while mData is empty.
     */
    private void articleClose(int position, ArticleAdItem bean) {
        if (mData.size() > 0) {
            // The same index is removed from both lists, relying on oldItems being an equal-length
            // copy of mData.
            mData.remove(position);
            oldItems.remove(position);
            adapter.notifyItemRemoved(position);
        }
    }

    /**
     * Builds and sends the list request for pageNum; page 1 first empties the list and shows the
     * loading animation.
     */
    public void refreshData() {
        if (1 == pageNum) {
            mData.clear();
            Items newItems = new Items(mData);
            // Diffing the old rows against the now-empty mData removes them from the adapter
            // before oldItems is replaced.
            DiffCallback.create(oldItems, newItems, adapter);
            oldItems.clear();
            oldItems.addAll(newItems);
            Glide.with(getActivity()).asGif().load(R.drawable.load).into(ivLoad);
            ivLoad.setVisibility(View.VISIBLE);
            // The list stays hidden until showArticleListData shows it; initData uses this GONE
            // state to detect a list that never loaded.
            recycleView.setVisibility(View.GONE);
        } else {
            recycleView.setVisibility(View.VISIBLE);
            ivLoad.setVisibility(View.GONE);
            tvNoData.setVisibility(View.GONE);
        }
        mReq = new ArticleListReq();
        // The token may be absent; the request is sent either way.
        mReq.setToken(SPUtils.get(BaseApps.getInstance(), "TOKEN"));
        mReq.setLimit(String.valueOf(limit));
        mReq.setCid(String.valueOf(mNavId));
        mReq.setType(String.valueOf(mType));
        mReq.setPage(String.valueOf(pageNum));
        mPresenter.loadData(mReq);
    }


    /**
     * Load more starts disabled and is enabled by the first list response, so the footer cannot
     * request page 2 before page 1 arrives.
     */
    private void initRefreshLayout() {
        mRefreshLayout.setRefreshHeader(new TClassicsHeader(getActivity()));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        mRefreshLayout.setEnableAutoLoadMore(false);
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Footer load-more moves to the next page, and pull-to-refresh goes back to page
                // 1.
                pageNum += 1;
                refreshData();
            }
        });
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNum = 1;
                refreshData();
            }
        });
    }

    @Override
    public void showArticleListData(ArticleListResp resp) {
        tvNoData.setVisibility(View.GONE);
        recycleView.setVisibility(View.VISIBLE);
        ivLoad.setVisibility(View.GONE);
        List<ArticleItem> tempList = new ArrayList<>();
        List<ArticleAdItem> articleAdItems = new ArrayList<>();
        // Only on page 1, pinned placements are converted into type "1" articles marked top and
        // placed before the regular list.
        if ("1".equals(mReq.getPage()) && resp.getPlacement() != null && resp.getPlacement().size() > 0) {
            for (PlaceItem placeItem : resp.getPlacement()) {
                ArticleItem articleItem = new ArticleItem();
                articleItem.setType("1");
                articleItem.setTitle(placeItem.getTitle());
                articleItem.setAuthor(placeItem.getName());
                articleItem.setComments(placeItem.getComments());
                articleItem.setId(placeItem.getId());
                articleItem.setLikes(placeItem.getLikes());
                articleItem.setTop(true);
                tempList.add(articleItem);
            }

        }
        // Navigation id 0 clears each item's add_time; other ids keep the items unchanged.
        if (mNavId == 0) {
            if (resp.getList() != null && resp.getList().size() > 0) {
                for (ArticleItem item : resp.getList()) {
                    item.setAdd_time(null);
                    tempList.add(item);
                }
            }
        } else {
            if (resp.getList() != null) {
                tempList.addAll(resp.getList());
            }
        }
        if (resp != null && resp.getList() != null && resp.getList().size() > 0) {
            final int adCount;
            // Ads requested scale with the page size: 20 or more items ask for 3, 12 to 19 ask for
            // 2, fewer ask for 1.
            if (resp.getList().size() >= 20) {
                adCount = 3;
            } else if (resp.getList().size() >= 12) {
                adCount = 2;
            } else {
                adCount = 1;
            }
            // A known user with grade "0" and an unknown user (infoResp null) get ads; any other
            // grade gets rows only.
            if (infoResp != null) {
                if ("0".equals(infoResp.getGrade())) {//等级为0时加载广告
                    loadAD(adCount, new IAdListener() {
                        @Override
                        public void onSuccess(List<NativeExpressADView> list) {
                            if (tempList.size() > 0) {
                                // Starting one below mData.size() makes the first new row's pos
                                // equal to the current row count.
                                int pos = mData.size() - 1;
                                boolean isAddVideo = false;
                                // More than 20 rows, such as 20 list items plus pinned placements,
                                // switch to the shifted ad pattern.
                                if (tempList.size() > 20) {
                                    isAddVideo = true;
                                }
                                for (int i = 0; i < tempList.size(); i++) {
                                    pos++;
                                    ArticleAdItem articleAdItem = new ArticleAdItem(tempList.get(i), pos, null, 1);
                                    articleAdItems.add(articleAdItem);

                                    // Without the shift an ad follows items 6, 12 and 18 (ad
                                    // indexes 0, 1, 2); with it, items 9, 15 and 21 give (i - 3) /
                                    // 6 - 1 = 0, 1, 2. pos advances even when no ad exists for
                                    // that slot.
                                    if ((isAddVideo && i > 8 && (i - 3) % 6 == 0) || (!isAddVideo && i > 5 && i % 6 == 0)) {
                                        int adIndex = (isAddVideo ? (i - 3) / 6 : i / 6) - 1;
                                        pos++;
                                        if (adIndex < 3 && adIndex < list.size()) {
                                            ArticleAdItem Ad = new ArticleAdItem(null, pos, list.get(adIndex), 2);
                                            articleAdItems.add(Ad);
                                        }
                                    }
                                }
                                // These appends run in the ad callback, so rows can arrive after
                                // the refresh state below has already finished.
                                mData.addAll(articleAdItems);
                                Items newItems = new Items(mData);
                                DiffCallback.create(oldItems, newItems, adapter);
                                oldItems.clear();
                                oldItems.addAll(newItems);
                                isLoading = false;
                            }
                        }

                        @Override
                        public void onError(String error) {
                            // A failed ad load still appends the rows, only without ad slots.
                            if (tempList.size() > 0) {
                                int pos = mData.size() - 1;
                                for (int i = 0; i < tempList.size(); i++) {
                                    pos++;
                                    ArticleAdItem articleAdItem = new ArticleAdItem(tempList.get(i), pos, null, 1);
                                    articleAdItems.add(articleAdItem);
                                }
                                mData.addAll(articleAdItems);
                                Items newItems = new Items(mData);
                                DiffCallback.create(oldItems, newItems, adapter);
                                oldItems.clear();
                                oldItems.addAll(newItems);
                                isLoading = false;
                            }
                        }
                    });
                } else {
                    // Users without ads get their rows appended immediately.
                    if (tempList.size() > 0) {
                        int pos = mData.size() - 1;
                        for (int i = 0; i < tempList.size(); i++) {
                            pos++;
                            ArticleAdItem articleAdItem = new ArticleAdItem(tempList.get(i), pos, null, 1);
                            articleAdItems.add(articleAdItem);
                        }
                        mData.addAll(articleAdItems);
                        Items newItems = new Items(mData);
                        DiffCallback.create(oldItems, newItems, adapter);
                        oldItems.clear();
                        oldItems.addAll(newItems);
                        isLoading = false;
                    }
                }
            } else {
                loadAD(adCount, new IAdListener() {
                    @Override
                    public void onSuccess(List<NativeExpressADView> list) {
                        if (tempList.size() > 0) {
                            int pos = mData.size() - 1;
                            boolean isAddVideo = false;
                            if (tempList.size() > 20) {
                                isAddVideo = true;
                            }
                            for (int i = 0; i < tempList.size(); i++) {
                                pos++;
                                ArticleAdItem articleAdItem = new ArticleAdItem(tempList.get(i), pos, null, 1);
                                articleAdItems.add(articleAdItem);

                                if ((isAddVideo && i > 8 && (i - 3) % 6 == 0) || (!isAddVideo && i > 5 && i % 6 == 0)) {
                                    int adIndex = (isAddVideo ? (i - 3) / 6 : i / 6) - 1;
                                    pos++;
                                    if (adIndex < 3 && adIndex < list.size()) {
                                        ArticleAdItem Ad = new ArticleAdItem(null, pos, list.get(adIndex), 2);
                                        articleAdItems.add(Ad);
                                    }
                                }
                            }
                            mData.addAll(articleAdItems);
                            Items newItems = new Items(mData);
                            DiffCallback.create(oldItems, newItems, adapter);
                            oldItems.clear();
                            oldItems.addAll(newItems);
                            isLoading = false;
                        }
                    }

                    @Override
                    public void onError(String error) {
                        if (tempList.size() > 0) {
                            int pos = mData.size() - 1;
                            for (int i = 0; i < tempList.size(); i++) {
                                pos++;
                                ArticleAdItem articleAdItem = new ArticleAdItem(tempList.get(i), pos, null, 1);
                                articleAdItems.add(articleAdItem);
                            }
                            mData.addAll(articleAdItems);
                            Items newItems = new Items(mData);
                            DiffCallback.create(oldItems, newItems, adapter);
                            oldItems.clear();
                            oldItems.addAll(newItems);
                            isLoading = false;
                        }
                    }
                });
            }
        }
        // From the first response on, the footer can load more pages.
        mRefreshLayout.setEnableLoadMore(true);
        // Page 1 ends the pull-to-refresh; an empty page 1 shows the no-more text. Later pages
        // finish load-more, or mark the end when empty.
        if (1 == pageNum) {
            mRefreshLayout.finishRefresh(true);
            //如果没有最新数据
            if (resp != null && resp.getList() != null && resp.getList().size() > 0) {
                tvNoData.setVisibility(View.GONE);
                recycleView.setVisibility(View.VISIBLE);
                ivLoad.setVisibility(View.GONE);
            } else {
                tvNoData.setVisibility(View.VISIBLE);
                tvNoData.setText("没有更多了~");
            }
        } else {
            if (resp != null && resp.getList() != null && resp.getList().size() > 0) {
                mRefreshLayout.finishLoadMore(true);

            } else {
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }

        }

    }


    @Override
    public void onADClosed(NativeExpressADView view) {
        super.onADClosed(view);
        // Ad items are matched by their ad view and removed from mData and the displayed list.
        if (mData.size() > 0) {
            // The counter steps back after a removal so the row shifted into index i is checked
            // too; oldItems.remove removes by equality, not by index.
            for (int i = 0; i < mData.size(); i++) {
                if (mData.get(i).getAdView() != null && mData.get(i).getAdView().equals(view)) {
                    oldItems.remove(mData.get(i));
                    mData.remove(i);
                    adapter.notifyItemRemoved(i);
                    i--;
                }
            }
        }
    }

    /**
     * Shows the message through the MainActivity cast; a failed later page restores pageNum so the
     * next attempt asks for the same page.
     */
    @Override
    public void loadFail(String msg) {
        ((MainActivity) getActivity()).showToast(msg);
        isLoading = false;
        if (1 == pageNum) {
            mRefreshLayout.finishRefresh(false);
        } else {
            mRefreshLayout.finishLoadMore(false);
            pageNum--;
        }

    }

    @Override
    public void showLoadingView(boolean isFirstLoad) {

    }

    @Override
    public void showProgressDialog() {
        ((MainActivity) getActivity()).showProgressDialog();
    }

    @Override
    public void dismissProgressDialog() {
        ((MainActivity) getActivity()).closeProgressDialog();
    }

    /**
     * Replaces the presenter created in onCreateView.
     */
    @Override
    public void setPresenter(ArticleContact.FatherPresenter presenter) {
        this.mPresenter = presenter;
    }

    private void initListener() {
    }

    @Override
    public ArticleFragment getThis() {
        return this;
    }
}
