/*
 * Shows one video post: a player that starts on a tap, the author bar, a list of recommended items
 * that can start with a native ad, and a paged list of comments under a bottom comment bar. Work
 * goes through a presenter, which calls back into the FatherUi methods here, such as
 * showDetailData, showCommentData and refreshLike. Those callbacks fill in the views. Most methods
 * share three pieces of state: mReq, which initData reads from shared preferences; mDetailResp,
 * which showDetailData sets; and pageNum for the comment paging. Every onResume calls initData,
 * which reloads the detail, the dislike reasons and the current comment page, so mPresenter and
 * the views must already exist when the screen resumes. Actions that change server state pass
 * through isLoginEmpty, which needs a login flag plus both mReq and mDetailResp.
 */
package com.quavanor.jiuzhang.module.detail.video;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.appbar.AppBarLayout;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.app.BaseApps;
import com.quavanor.jiuzhang.binder.AdViewBinder;
import com.quavanor.jiuzhang.binder.ArticleTvImgRvViewBinder;
import com.quavanor.jiuzhang.binder.ArticleTvImgViewBinder;
import com.quavanor.jiuzhang.binder.ArticleTvViewBinder;
import com.quavanor.jiuzhang.binder.ArticleVideoShowViewBinder;
import com.quavanor.jiuzhang.entity.CbBean;
import com.quavanor.jiuzhang.http.bean.ArticleDetailReq;
import com.quavanor.jiuzhang.http.bean.ArticleDetailResp;
import com.quavanor.jiuzhang.http.bean.CommentListReq;
import com.quavanor.jiuzhang.http.bean.CommentListResp;
import com.quavanor.jiuzhang.http.bean.CommentSubmitReq;
import com.quavanor.jiuzhang.http.bean.DisLikeListResp;
import com.quavanor.jiuzhang.http.bean.DisLikeReq;
import com.quavanor.jiuzhang.http.bean.FocusReq;
import com.quavanor.jiuzhang.http.bean.IsLikeReq;
import com.quavanor.jiuzhang.http.bean.UserInfoResp;
import com.quavanor.jiuzhang.http.bean.entity.ArticleAdItem;
import com.quavanor.jiuzhang.http.bean.entity.ArticleItem;
import com.quavanor.jiuzhang.http.bean.entity.CommentItem;
import com.quavanor.jiuzhang.http.listener.HttpListener;
import com.quavanor.jiuzhang.http.net.CommentHttp;
import com.quavanor.jiuzhang.http.net.MineHttp;
import com.quavanor.jiuzhang.listener.IAdListener;
import com.quavanor.jiuzhang.listener.IOnCommentListener;
import com.quavanor.jiuzhang.listener.IOnEtListener;
import com.quavanor.jiuzhang.module.comment.CommentDetailActivity;
import com.quavanor.jiuzhang.module.comment.CommentFragment;
import com.quavanor.jiuzhang.module.login.LoginActivity;
import com.quavanor.jiuzhang.module.mine.UserTrendsActivity;
import com.quavanor.jiuzhang.ui.base.AdActivity;
import com.quavanor.jiuzhang.util.BaseConstants;
import com.quavanor.jiuzhang.util.DateUtil;
import com.quavanor.jiuzhang.util.DiffCallback;
import com.quavanor.jiuzhang.util.GlideUtils;
import com.quavanor.jiuzhang.util.VideoUtils;
import com.quavanor.jiuzhang.util.ViewUtils;
import com.quavanor.jiuzhang.util.base.SPUtils;
import com.quavanor.jiuzhang.widget.PortraitWhenFullScreenController;
import com.quavanor.jiuzhang.widget.TClassicsHeader;
import com.quavanor.jiuzhang.widget.VideoPrepareView;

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
 * Acts both as the view side of the video detail contract, which receives the presenter's results,
 * and as the single click handler for the header, author and bottom-bar views.
 */
public class VideoDetailActivity extends AdActivity implements VideoDetailContact.FatherUi, View.OnClickListener {

    /**
     * Renders the recommendation list. It is built over oldItems, so changing that list changes
     * what the adapter shows.
     */
    private MultiTypeAdapter adapter;
    /**
     * Holds the rows of the recommendation list. When an ad loads it sits at index 0, which is
     * where onADClosed removes it from.
     */
    protected Items oldItems = new Items();

    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_single_title)
    TextView tvSingleTitle;

    @BindView(R.id.rv)
    RecyclerView rv;

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.iv_user_avatar)
    ImageView ivUserAvatar;
    @BindView(R.id.tv_author)
    TextView tvAuthor;
    @BindView(R.id.tv_focus)
    TextView tvFocus;
    @BindView(R.id.tv_add_time)
    TextView tvAddTime;
    /**
     * Plays the loading GIF inside rlLoad, the overlay that covers the page from onCreate until
     * onWindowFocusChanged hides it.
     */
    @BindView(R.id.iv_load3)
    ImageView ivLoad;
    @BindView(R.id.rl_load)
    RelativeLayout rlLoad;
    @BindView(R.id.ll_like)
    LinearLayout llLike;
    @BindView(R.id.tv_like)
    TextView tvLike;
    @BindView(R.id.ll_wx)
    LinearLayout llWX;
    @BindView(R.id.ll_wxq)
    LinearLayout llWXQ;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.n_scroll_view)
    NestedScrollView scrollView;
    /**
     * Background behind the toolbar area. Its white alpha follows how far the app bar has
     * collapsed.
     */
    @BindView(R.id.fl_layout)
    FrameLayout mFLayout;
    @BindView(R.id.iv_like)
    ImageView ivLike;

    //////////////////////////////////////
    @BindView(R.id.player_container)
    FrameLayout mPlayerContainer;
    /**
     * Created in initVideo but attached to mPlayerContainer only by startPlayVideo, and detached
     * again when playback goes idle.
     */
    protected VideoView mVideoView;
    protected StandardVideoController mController;
    protected ErrorView mErrorView;
    protected CompleteView mCompleteView;
    protected TitleView mTitleView;
    /**
     * Added to the controller as a control component in startPlayVideo. Its thumb child becomes
     * mThumb.
     */
    @BindView(R.id.prepare_view)
    VideoPrepareView prepareView;
    /**
     * Found inside prepareView in initView. showDetailData loads the post's cover into it.
     */
    public ImageView mThumb;

    //////////////////////////////////////
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Adapter for the comment list, backed by mCommentList. showCommentData replaces its data a
     * page at a time.
     */
    private BaseQuickAdapter<CommentItem, BaseViewHolder> mAdapter;

    /**
     * Bottom comment bar, added in initFragment. It reports like, favor, share and text input
     * through its listener and receives the comment count and the like and favor states back.
     */
    private CommentFragment commentFragment;

    private PopupWindow disLikePopWin;
    /**
     * refreshDislikeList fills mList and mNewList with the same CbBean objects, so a checked bean
     * is checked in both. The tv_finish branch reads the checked ones from mNewList.
     */
    private ArrayList<CbBean> mList = new ArrayList<>();
    private ArrayList<CbBean> mNewList = new ArrayList<>();
    private ArrayList<CbBean> mTempList = new ArrayList<>();

    private List<CommentItem> mCommentList = new ArrayList<>();

    /**
     * One-based comment page. Load-more raises it, refreshCLike resets it to 1, and
     * showFailCommentData lowers it after a failed later page.
     */
    private int pageNum = 1;
    /**
     * Page size sent with each comment request. A page with any other size ends paging in
     * showCommentData.
     */
    private int limit = 20;

    /**
     * Null when no token is stored; otherwise set when the user info request answers.
     * showDetailData reads its grade to decide whether to load an ad.
     */
    private UserInfoResp infoResp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content stays hidden behind the loading overlay here, and onWindowFocusChanged
        // reveals it.
        super.onCreate(savedInstanceState);
        Glide.with(this).asGif().load(R.drawable.loading).into(ivLoad);
        rlLoad.setVisibility(View.VISIBLE);
        appbar.setVisibility(View.GONE);
        scrollView.setVisibility(View.GONE);
        llBottom.setVisibility(View.GONE);
    }

    @Override
    protected int getContentResId() {
        return R.layout.activity_video_detail;
    }

    @Override
    protected void initEvent() {
        // The presenter is created first. Every later load goes through it, and initData runs from
        // onResume.
        mPresenter = new VideoDetailPresenter(this);
        initNativeExpressAD();
        initView();
        initListener();
        initFragment();
        initRv();
        initCommentRv();
        initRefreshLayout();
        // initVideo must run before any tap on the player container, because startPlayVideo uses
        // mVideoView, mController and mTitleView without null checks.
        initVideo();
        initShareRx();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Every time the window gains focus, a reveal is posted 500 ms later. The Handler is made
        // on the UI thread, so the post already runs there; setting the same visibilities again on
        // a later focus changes nothing.
        if (hasFocus) {
            new Handler().postDelayed(() -> runOnUiThread(() -> {
                rlLoad.setVisibility(View.GONE);
                appbar.setVisibility(View.VISIBLE);
                scrollView.setVisibility(View.VISIBLE);
                llBottom.setVisibility(View.VISIBLE);
            }), 500);
        }
    }

    private void initView() {
        ViewUtils.setImmersionStateMode(this);
        mThumb = prepareView.findViewById(R.id.thumb);
    }

    /**
     * Builds one player and one controller for the whole screen. The error, complete, title,
     * on-demand controls and gesture components are stacked on the controller before it is
     * attached to the player.
     */
    private void initVideo() {
        mVideoView = new VideoView(this);
        mVideoView.setOnStateChangeListener(new xyz.doikki.videoplayer.player.VideoView.SimpleOnStateChangeListener() {
            @Override
            public void onPlayStateChanged(int playState) {
                // On idle the player leaves its container. mCurPos goes back to -1, so the next
                // startPlayVideo(0) is not skipped as already playing, and the old position moves
                // to mLastPos.
                if (playState == xyz.doikki.videoplayer.player.VideoView.STATE_IDLE) {
                    VideoUtils.removeViewFormParent(mVideoView);
                    mLastPos = mCurPos;
                    mCurPos = -1;
                }
            }
        });
        mController = new PortraitWhenFullScreenController(this);
        mErrorView = new ErrorView(this);
        mController.addControlComponent(mErrorView);
        mCompleteView = new CompleteView(this);
        mController.addControlComponent(mCompleteView);
        mTitleView = new TitleView(this);
        mController.addControlComponent(mTitleView);
        mController.addControlComponent(new VodControlView(this));
        mController.addControlComponent(new GestureView(this));
        // Turns on the controller's orientation handling, so rotating the device can move playback
        // into and out of fullscreen.
        mController.setEnableOrientation(true);
        mVideoView.setVideoController(mController);
    }

    /**
     * 在需要释放播放器的地方回调
     */
    private void releaseVideoView() {
        mVideoView.release();
        // Fullscreen is left after release, and then the screen is forced back to portrait when
        // the requested orientation was changed, so the page is upright again.
        if (mVideoView.isFullScreen()) {
            mVideoView.stopFullScreen();
        }
        if (this.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Resetting the position lets a later startPlayVideo with the same position play again.
        mCurPos = -1;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseVideoView();
        // The "list" entry is removed only when it still points at this player, so a player
        // registered under the same tag by another screen is left in place.
        if (VideoViewManager.instance().get("list") == mVideoView) {
            VideoViewManager.instance().remove("list");
        }
    }

    /**
     * Position of the item now playing, or -1 when nothing plays. Clicks only ever pass 0.
     */
    protected int mCurPos = -1;
    /**
     * Starts at -1 and keeps the position that was playing before the player last went idle.
     */
    protected int mLastPos = mCurPos;

    protected void startPlayVideo(int position) {
        // A repeat call for the position already playing returns early, so repeated taps on the
        // container do not restart the video.
        if (mCurPos == position) {
            return;
        }
        if (mCurPos != -1) {
            releaseVideoView();
        }
        // The URL is taken from the post's content field and the title bar text from its title. If
        // the detail has not arrived yet, the player starts without a new URL.
        if (mDetailResp != null) {
            mVideoView.setUrl(mDetailResp.getContent());
            mTitleView.setTitle(mDetailResp.getTitle());
        }
        // The second argument marks prepareView as a private component of the controller.
        mController.addControlComponent(prepareView, true);
        // The player is detached from any earlier parent before being inserted at index 0, so it
        // sits under the container's other children, including the prepare view.
        VideoUtils.removeViewFormParent(mVideoView);
        mPlayerContainer.addView(mVideoView, 0);
        // Registers the player under "list". onDestroy removes this same entry.
        VideoViewManager.instance().add(mVideoView, "list");
        mVideoView.start();
        mCurPos = position;
    }

    /**
     * Refresh and load-more both start disabled. showCommentData turns load-more on only after a
     * full page arrives.
     */
    private void initRefreshLayout() {
        mRefreshLayout.setRefreshHeader(new TClassicsHeader(this));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(this));
        mRefreshLayout.setEnableAutoLoadMore(false);
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page number is raised before the request. A failed load lowers it again.
                pageNum++;
                refreshCommentData();
            }
        });
    }

    private void initCommentRv() {
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(new LinearLayoutManager(BaseApps.getInstance(), LinearLayoutManager.VERTICAL, false));
        // Binds one comment row. Clicks inside the row open the reply thread, start a reply or
        // toggle the like, and all three capture this row's item.
        mAdapter = new BaseQuickAdapter<CommentItem, BaseViewHolder>(R.layout.item_comment, mCommentList) {
            @SuppressLint("UseCompatLoadingForDrawables")
            @Override
            protected void convert(BaseViewHolder helper, CommentItem item) {
                ImageView ivHead = helper.getView(R.id.iv);
                new GlideUtils().displayCircleImage(VideoDetailActivity.this, item.getAvatar(), ivHead);
                helper.setText(R.id.tv_user, String.valueOf(item.getName()));
                helper.setText(R.id.tv_content, String.valueOf(item.getContent()));
                helper.setText(R.id.tv_num, String.valueOf(item.getLikes()));
                // Formats the comment's add time with the "yyyy-MM-dd HH:mm:ss" pattern.
                helper.setText(R.id.tv_date, DateUtil.timeUtil(DateUtil.StringToDate(item.getAdd_time(), "yyyy-MM-dd HH:mm:ss")));
                ImageView ivLike = helper.getView(R.id.iv_like);
                if (1 == item.getIs_like()) {
                    ivLike.setImageDrawable(getDrawable(R.mipmap.icon2_dz2));
                } else {
                    ivLike.setImageDrawable(getDrawable(R.mipmap.icon_dz1));
                }
                // With no replies the reply block is hidden. Otherwise up to the first two
                // sub-replies are shown, and tv_des shows the total reply count.
                if (item.getReplys() == 0) {
                    helper.getView(R.id.ll_reply).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.ll_reply).setVisibility(View.VISIBLE);
                    if (item.getSubs() != null && item.getSubs().size() > 0) {
                        helper.setText(R.id.tv_sub_user, String.valueOf(item.getSubs().get(0).getName()));
                        helper.setText(R.id.tv_sub_content, String.valueOf(item.getSubs().get(0).getContent()));
                        if (item.getSubs().size() == 1) {
                            helper.getView(R.id.ll_second).setVisibility(View.GONE);
                        } else {
                            helper.getView(R.id.ll_second).setVisibility(View.VISIBLE);
                            helper.setText(R.id.tv_sub_second_user, String.valueOf(item.getSubs().get(1).getName()));
                            helper.setText(R.id.tv_sub_second_content, String.valueOf(item.getSubs().get(1).getContent()));
                        }
                        helper.setText(R.id.tv_des, "共" + item.getReplys() + "条回复 >");
                    }
                    // Rows that have replies overwrite the date set above with converTime applied
                    // to the parsed add time.
                    helper.setText(R.id.tv_date, DateUtil.converTime(DateUtil.parseDatetime(item.getAdd_time()).getTime()));
                }
                helper.getView(R.id.tv_des).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CommentListReq req = new CommentListReq();
                        // The detail screen receives the article id and the comment id as a JSON
                        // request, and the whole comment as a second JSON extra.
                        req.setArticle_id(mReq.getId());
                        req.setComment_id(item.getId());
                        startActivityNoFinishExtraStr(CommentDetailActivity.class,
                                "commentDetail", JSONObject.toJSONString(req),
                                "commentItem", JSONObject.toJSONString(item));
                    }
                });
                helper.getView(R.id.tv_reply).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showEtReplyDialog(item);
                    }
                });
                helper.getView(R.id.iv_like).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isLoginEmpty()) {
                            // Nothing happens unless the user is logged in and the page data has
                            // loaded. changeType sends the opposite of the current state; for
                            // example, a liked comment with is_like 1 sends 2.
                            IsLikeReq req = new IsLikeReq(Integer.parseInt(item.getId()), changeType(item.getIs_like()));
                            CommentHttp.getInstance().doLike(VideoDetailActivity.this, req, new HttpListener() {
                                @Override
                                public void onSuccess(String data) {
                                    // The local state changes only after the server accepts the
                                    // request. Example: 5 likes with is_like 1 becomes is_like 0
                                    // and shows 4, and any other value becomes 1 and shows one
                                    // more.
                                    int num = item.getLikes();
                                    if (1 == item.getIs_like()) {
                                        item.setIs_like(0);
                                        num--;
                                        item.setLikes(num);
                                        ivLike.setImageDrawable(getDrawable(R.mipmap.icon_dz1));
                                        helper.setText(R.id.tv_num, String.valueOf(num));
                                    } else {
                                        item.setIs_like(1);
                                        num++;
                                        item.setLikes(num);
                                        ivLike.setImageDrawable(getDrawable(R.mipmap.icon2_dz2));
                                        helper.setText(R.id.tv_num, String.valueOf(num));
                                    }
                                    // Re-binds just this row, passing the changed item as the
                                    // payload.
                                    notifyItemChanged(helper.getLayoutPosition(), item);
                                }

                                @Override
                                public void onError(String data) {
                                    showToast(data);
                                }
                            });
                        }
                    }
                });

            }
        };

        // Shown in place of the rows while the comment list is empty.
        View layout = LayoutInflater.from(this).inflate(R.layout.layout_rv_empty, null);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mAdapter.setEmptyView(layout);
        recyclerView.setAdapter(mAdapter);
    }

    /*
     * 展示键盘
     */
    private void showEtReplyDialog(CommentItem item) {
        // Does nothing until initFragment has created the fragment. Text submitted through the bar
        // becomes a reply to this comment, sent with the article id, the comment id and the
        // message.
        if (commentFragment != null) {
            commentFragment.setInputSoft(new IOnEtListener() {
                @Override
                public void onEtStr(String msg) {
                    CommentSubmitReq req = new CommentSubmitReq(mReq.getId(), item.getId(), msg);
                    mPresenter.commentSubmit(req);
                }

                @Override
                public void etFocus() {
                    // Called for its side effect: focusing the input while logged out opens the
                    // login screen.
                    isLoginEmpty();
                }
            });
        }
    }

    @Override
    public void refreshCLike(boolean clike) {
        // The argument is not used. Any call starts over from the first comment page.
        pageNum = 1;
        refreshCommentData();
    }

    private void initRv() {
        // Vertical scrolling is turned off on this list, so it scrolls with the enclosing
        // NestedScrollView.
        LinearLayoutManager lm = new LinearLayoutManager(BaseApps.getInstance(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rv.setLayoutManager(lm);
        adapter = new MultiTypeAdapter(oldItems);
        adapter.register(ArticleAdItem.class)
                .to(new AdViewBinder(), new ArticleVideoShowViewBinder(), new ArticleTvImgRvViewBinder(), new ArticleTvImgViewBinder(), new ArticleTvViewBinder())
                .withClassLinker((position, item) -> {
                    // Type 2 marks the ad row; all other rows are chosen by their article. Video
                    // posts come first, then picture count. Example: a pic_list of 3 goes to
                    // ArticleTvImgRvViewBinder, 1 goes to ArticleTvImgViewBinder, and a null or
                    // empty list goes to ArticleTvViewBinder.
                    if (2 == item.getType()) {
                        return AdViewBinder.class;
                    } else {
                        ArticleItem item2 = item.getItem();
                        if (BaseConstants.ARTICLE_VIDEO.equals(item2.getType())) {
                            return ArticleVideoShowViewBinder.class;
                        } else if (item2.getPic_list() != null && item2.getPic_list().size() > 1) {
                            return ArticleTvImgRvViewBinder.class;
                        } else if (item2.getPic_list() != null && item2.getPic_list().size() == 1) {
                            return ArticleTvImgViewBinder.class;
                        } else {
                            return ArticleTvViewBinder.class;
                        }
                    }
                });
        rv.setAdapter(adapter);
    }

    private void initFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        commentFragment = CommentFragment.newInstance();
        // Adds the comment bar into fl_content under the tag "comment". The commit tolerates a
        // saved instance state.
        transaction.add(R.id.fl_content, commentFragment, "comment");
        commentFragment.setListener(new IOnCommentListener() {
            @Override
            public void onCommentRl() {

            }

            @Override
            public void onCommentEt(String reply) {
                // Text sent from the bar without a target comment is submitted as a top-level
                // comment on the article.
                CommentSubmitReq req = new CommentSubmitReq(mReq.getId(), reply);
                mPresenter.commentSubmit(req);
            }

            @Override
            public void onLike() {
                if (isLoginEmpty()) {
                    // Gated like the bottom-bar like button. The request carries the article id
                    // and the flipped like state, and refreshLike applies the result.
                    IsLikeReq req = new IsLikeReq(Integer.valueOf(mReq.getId()), changeType(mDetailResp.getIs_like()));
                    mPresenter.refreshLike(req);
                }
            }

            @Override
            public void onFavor() {
                if (isLoginEmpty()) {
                    // Favor works like like: the flipped is_favor state is sent, and refreshFavor
                    // applies the result.
                    IsLikeReq req = new IsLikeReq(Integer.valueOf(mReq.getId()), changeType(mDetailResp.getIs_favor()));
                    mPresenter.refreshFavor(req);
                }
            }

            @Override
            public void onShare() {
                showShareDialog(mDetailResp);
            }

            @Override
            public void etFocus() {
                isLoginEmpty();
            }
        });

        transaction.show(commentFragment);
        transaction.commitAllowingStateLoss();
    }

    private void initData() {
        String data = SPUtils.get(this, "ARTICLE_DETAIL_MSG");
        // Nothing loads when the stored request is missing or empty, and mReq stays null. It is
        // read once, as a recommended video opened from here stores its own.
        if (mReq == null && !TextUtils.isEmpty(data)) {
            mReq = JSONObject.parseObject(data, ArticleDetailReq.class);
        }
        // All three loads run on every resume, and the comment request uses whatever pageNum
        // currently holds.
        if (mReq != null) {
            mPresenter.loadDetailData(mReq);
            mPresenter.refreshDislikeList();
            refreshCommentData();
        }
    }

    private void initListener() {
        llBack.setOnClickListener(this);
        tvFocus.setOnClickListener(this);
        llLike.setOnClickListener(this);
        llWX.setOnClickListener(this);
        llWXQ.setOnClickListener(this);
        ivUserAvatar.setOnClickListener(this);
        mPlayerContainer.setOnClickListener(this);
        // Maps how far the app bar has collapsed to an alpha of 0 to 255. Example: range 300 and
        // offset -150 give 0.5 × 255 = 127.5, cut to 127. At offset 0 the layout is made
        // invisible.
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                float distance = Float.valueOf(Math.abs(verticalOffset)).floatValue();
                float totalDistance = Float.valueOf(appBarLayout.getTotalScrollRange()).floatValue();
                int dis = appBarLayout.getTotalScrollRange();
                int alp = Math.abs(verticalOffset);
                if (alp <= dis) {
                    float s = (float) alp / dis;
                    s = s * 255;
                    int res = (int) s;
                    if (0 == s) {
                        mFLayout.setVisibility(View.INVISIBLE);
                    } else {
                        mFLayout.setVisibility(View.VISIBLE);
                    }
                    mFLayout.setBackgroundColor(Color.argb(res, 255, 255, 255));
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Without a token, infoResp is cleared, which leads showDetailData to the ad path. With
        // one, user info is requested, but initData below does not wait for the answer.
        String token = SPUtils.get(BaseApps.getInstance(), "TOKEN");
        if (TextUtils.isEmpty(token)) {
            infoResp = null;
        } else {
            MineHttp.getInstance().doUserInfo(this, new HttpListener() {
                @Override
                public void onSuccess(String data) {
                    //用户信息
                    infoResp = JSONObject.parseObject(data, UserInfoResp.class);
                }

                @Override
                public void onError(String data) {

                }
            });
        }
        initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                // Sets the IS_JUMP_DETAIL flag in shared preferences before closing.
                SPUtils.putBoolean(BaseApps.getInstance(), "IS_JUMP_DETAIL", true);
                finish();
                break;
            case R.id.player_container:
                startPlayVideo(0);
                break;
            case R.id.tv_focus:
                if (isLoginEmpty()) {
                    // Needs login plus loaded data. The author id and the changeFocus result
                    // ("focus" when is_focus is 0) go to the presenter, and refreshFan applies the
                    // outcome.
                    FocusReq req = new FocusReq(Integer.valueOf(mDetailResp.getUserinfo().getId()),
                            changeFocus(mDetailResp.getUserinfo().getIs_focus()));
                    mPresenter.refreshFan(req);
                }
                break;
            case R.id.tv_finish:
                // Sends only the checked dislike reasons, and sends nothing when none are checked.
                // The share step below runs either way once the detail has loaded.
                if (mNewList != null && mNewList.size() > 0) {
                    List<String> forTypList = new ArrayList<>();
                    for (CbBean bean : mNewList) {
                        if (bean.isCheck() == true) {
                            forTypList.add(bean.getContent());
                        }
                    }
                    if (forTypList.size() > 0) {
                        DisLikeReq req = new DisLikeReq(Integer.valueOf(mReq.getId()), forTypList);
                        mPresenter.refreshDislike(req);
                    }
                }
                if (mDetailResp != null) {
                    showShareDirectly(mDetailResp, 0);
                }
                break;
            case R.id.ll_like:
                if (isLoginEmpty()) {
                    IsLikeReq req = new IsLikeReq(Integer.valueOf(mReq.getId()), changeType(mDetailResp.getIs_like()));
                    mPresenter.refreshLike(req);
                }
                break;
            case R.id.ll_wx:
                // Both share buttons call showShareDirectly on the loaded detail; ll_wx passes 0
                // and ll_wxq passes 1.
                if (mDetailResp != null) {
                    showShareDirectly(mDetailResp, 0);
                }
                break;
            case R.id.ll_wxq:
                if (mDetailResp != null) {
                    showShareDirectly(mDetailResp, 1);
                }
                break;
            case R.id.iv_user_avatar:
                if (mDetailResp != null) {
                    // Opens the author's trends screen with the author's sid.
                    startActivityNoFinishExtra(UserTrendsActivity.class, "sid", mDetailResp.getUserinfo().getSid());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns "focus" for 0 and "cancel" for any other value. The comparison unboxes m, so m must
     * not be null.
     */
    private String changeFocus(Integer m) {
        if (m == 0) {
            return "focus";
        } else {
            return "cancel";
        }
    }

    /**
     * True only when both the request and the detail response are present.
     */
    public boolean isNotEmpty() {
        if (mDetailResp != null && mReq != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns true only when the IS_LOGIN flag is set and isNotEmpty holds. Without the flag it
     * opens LoginActivity and returns false, so callers also skip their action when data is
     * missing.
     */
    public boolean isLoginEmpty() {
        if (SPUtils.getBoolean(this, "IS_LOGIN")) {
            return isNotEmpty();
        } else {
            startActivityNoFinish(LoginActivity.class);
            return false;
        }
    }

    /**
     * Request for the shown post, read from shared preferences in initData. It stays null when
     * nothing is stored.
     */
    private ArticleDetailReq mReq;
    /**
     * Latest detail response from the presenter. The like, favor and focus callbacks change its
     * flags in place.
     */
    private ArticleDetailResp mDetailResp;

    @Override
    public void showDetailData(ArticleDetailResp resp) {
        mDetailResp = resp;
        // Does nothing unless mReq is also set. The fragment gets the comment count, and then its
        // onResume is called directly.
        if (isNotEmpty()) {
            // 评论布局设置数量
            commentFragment.setNum(mDetailResp.getComments());
            commentFragment.onResume();
            // detail 信息展示
            tvSingleTitle.setText(mDetailResp.getTitle());
            tv.setText(mDetailResp.getTitle());
            new GlideUtils().displayCircleImage(this, mDetailResp.getUserinfo().getAvatar(), ivUserAvatar);
            tvAuthor.setText(mDetailResp.getUserinfo().getName());
            tvAddTime.setText(mDetailResp.getAdd_time());
            Glide.with(this).load(mDetailResp.getCover()).placeholder(android.R.color.darker_gray).into(mThumb);
            tvLike.setText(String.valueOf(mDetailResp.getLikes()));
            // Rows are collected here. The ad, when one loads, is added first as type 2, followed
            // by each recommendation as type 1 with its index.
            List<ArticleAdItem> itemList = new ArrayList<>();

            // An ad is requested when there is no user info or when the grade is "0". Other grades
            // get recommendations only.
            if (infoResp != null) {
                if ("0".equals(infoResp.getGrade())) {
                    //开通广告
                    loadAD(new IAdListener() {
                        @Override
                        public void onSuccess(List<NativeExpressADView> list) {
                            // Only the first returned ad view is used. It goes at index 0, the
                            // slot onADClosed removes.
                            itemList.add(new ArticleAdItem(null, 0, list.get(0), 2));
                            if (mDetailResp.getRecommands() != null && mDetailResp.getRecommands().size() > 0) {
                                for (int j = 0; j < mDetailResp.getRecommands().size(); j++) {
                                    ArticleItem item = mDetailResp.getRecommands().get(j);
                                    item.setRecommands(true);
                                    ArticleAdItem vitem = new ArticleAdItem(item, j, null, 1);
                                    itemList.add(vitem);
                                }
                                // The rows are replaced only when recommendations exist.
                                // DiffCallback gets the old and new rows, and then oldItems is
                                // cleared and refilled in place because the adapter was built over
                                // that instance.
                                Items newItems = new Items(itemList);
                                DiffCallback.create(oldItems, newItems, adapter);
                                oldItems.clear();
                                oldItems.addAll(newItems);
                            }
                        }

                        @Override
                        public void onError(String msg) {
                            if (mDetailResp.getRecommands() != null && mDetailResp.getRecommands().size() > 0) {
                                for (int j = 0; j < mDetailResp.getRecommands().size(); j++) {
                                    ArticleItem item = mDetailResp.getRecommands().get(j);
                                    item.setRecommands(true);
                                    ArticleAdItem vitem = new ArticleAdItem(item, j, null, 1);
                                    itemList.add(vitem);
                                }
                                Items newItems = new Items(itemList);
                                DiffCallback.create(oldItems, newItems, adapter);
                                oldItems.clear();
                                oldItems.addAll(newItems);
                            }
                        }
                    });
                } else {
                    if (mDetailResp.getRecommands() != null && mDetailResp.getRecommands().size() > 0) {
                        for (int j = 0; j < mDetailResp.getRecommands().size(); j++) {
                            ArticleItem item = mDetailResp.getRecommands().get(j);
                            item.setRecommands(true);
                            ArticleAdItem vitem = new ArticleAdItem(item, j, null, 1);
                            itemList.add(vitem);
                        }
                        Items newItems = new Items(itemList);
                        DiffCallback.create(oldItems, newItems, adapter);
                        oldItems.clear();
                        oldItems.addAll(newItems);
                    }
                }
            } else {
                //开通广告
                loadAD(new IAdListener() {
                    @Override
                    public void onSuccess(List<NativeExpressADView> list) {
                        itemList.add(new ArticleAdItem(null, 0, list.get(0), 2));
                        if (mDetailResp.getRecommands() != null && mDetailResp.getRecommands().size() > 0) {
                            for (int j = 0; j < mDetailResp.getRecommands().size(); j++) {
                                ArticleItem item = mDetailResp.getRecommands().get(j);
                                item.setRecommands(true);
                                ArticleAdItem vitem = new ArticleAdItem(item, j, null, 1);
                                itemList.add(vitem);
                            }
                            Items newItems = new Items(itemList);
                            DiffCallback.create(oldItems, newItems, adapter);
                            oldItems.clear();
                            oldItems.addAll(newItems);
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        if (mDetailResp.getRecommands() != null && mDetailResp.getRecommands().size() > 0) {
                            for (int j = 0; j < mDetailResp.getRecommands().size(); j++) {
                                ArticleItem item = mDetailResp.getRecommands().get(j);
                                item.setRecommands(true);
                                ArticleAdItem vitem = new ArticleAdItem(item, j, null, 1);
                                itemList.add(vitem);
                            }
                            Items newItems = new Items(itemList);
                            DiffCallback.create(oldItems, newItems, adapter);
                            oldItems.clear();
                            oldItems.addAll(newItems);
                        }
                    }
                });
            }
            // Sets the like, favor and focus views from the response, where 1 means on.
            refreshLike(1 == mDetailResp.getIs_like());
            refreshFavor(1 == mDetailResp.getIs_favor());
            refreshFan(1 == mDetailResp.getUserinfo().getIs_focus());
        }
    }

    @Override
    public void onADClosed(NativeExpressADView adView) {
        super.onADClosed(adView);
        // Removes the head row, where showDetailData places the ad.
        oldItems.remove(0);
        adapter.notifyItemRemoved(0);
    }


    public void refreshCommentData() {
        // Requests comment page pageNum with limit rows. mReq must be non-null here.
        mPresenter.loadCommentList(new CommentListReq(mReq.getId(), String.valueOf(pageNum), String.valueOf(limit)));
    }

    @Override
    public void showCommentData(CommentListResp resp) {
        // Replaces the shown comments with this page rather than adding to them.
        mAdapter.setNewData(resp.getList());
        // A page shorter or longer than limit ends paging, for example 13 rows when 20 were asked
        // for. Exactly 20 rows, or a null list, keeps load-more on.
        if (resp.getList() != null && resp.getList().size() >= 0 && resp.getList().size() != limit) {
            mRefreshLayout.setEnableLoadMore(false);
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            mRefreshLayout.setEnableLoadMore(true);
            mRefreshLayout.finishLoadMore(true);
        }
    }

    @Override
    public void showFailCommentData(String msg) {
        showToast(msg);
        // A failure on page 1 leaves pageNum at 1 and does not finish a load-more. A failure on a
        // later page steps back one page and ends the load-more as failed.
        if (1 != pageNum) {
            pageNum--;
            mRefreshLayout.finishLoadMore(false);
        }
    }

    //*****************按钮布局的点击操作*******************//

    @Override
    public void refreshLike(boolean clike) {
        // Stores 1 for liked and 2 for not liked, then updates this screen's button and the
        // comment bar's button.
        mDetailResp.setIs_like(clike ? 1 : 2);
        refreshLikeView();
        commentFragment.refreshLikeView(clike);
    }

    private void refreshLikeView() {
        if (1 == mDetailResp.getIs_like()) {
            ivLike.setImageDrawable(getDrawable(R.mipmap.icon2_dz2));
            // When liked, the shown count is the server count plus one. Example: 10 likes and
            // is_like 1 show 11.
            tvLike.setText(String.valueOf(mDetailResp.getLikes() + 1));
        } else {
            ivLike.setImageDrawable(getDrawable(R.mipmap.icon2_dz1));
            tvLike.setText(String.valueOf(mDetailResp.getLikes()));
        }
    }

    private void refreshFocusView() {
        //未关注
        if (mDetailResp.getUserinfo().getIs_focus() == 0) {
            tvFocus.setBackground(getDrawable(R.drawable.shape_radius5dp_red));
            tvFocus.setTextColor(getResources().getColor(R.color.c_FFF));
            tvFocus.setText("+ 关注");
        } else {
            tvFocus.setBackground(getDrawable(R.drawable.shape_radius5dp_gray_frame));
            tvFocus.setTextColor(getResources().getColor(R.color.c_999999));
            tvFocus.setText("取消关注");
        }
    }

    @Override
    public void refreshFavor(boolean cfavor) {
        // Stores 1 or 2, the same encoding as likes. Only the comment bar shows the favor state.
        mDetailResp.setIs_favor(cfavor ? 1 : 2);
        commentFragment.refreshFavorView(cfavor);
    }

    @Override
    public void refreshDislike() {
        showToast("原因提交成功");
    }

    //*****************不感兴趣的选择*******************//
    @Override
    public void refreshDislikeList(DisLikeListResp resp) {
        // Rebuilds both lists from the reasons, each bean taking its index as its number. A null
        // or empty response leaves the lists empty, so tv_finish then submits nothing.
        mList.clear();
        mNewList.clear();
        if (resp != null && resp.getList() != null && resp.getList().size() > 0) {
            for (int i = 0; i < resp.getList().size(); i++) {
                CbBean bean = new CbBean(i, resp.getList().get(i));
                mList.add(bean);
                mNewList.add(bean);
            }
        }
    }

    @Override
    public void loadFail(String msg) {
        showToast(msg);
    }

    @Override
    public void refreshFan(boolean cfan) {
        ArticleDetailResp.UserinfoDTO dto = mDetailResp.getUserinfo();
        // Focus is stored as 1 or 0, unlike like and favor, which use 2 for off. This matches the
        // 0 check in changeFocus and refreshFocusView.
        dto.setIs_focus(cfan ? 1 : 0);
        mDetailResp.setUserinfo(dto);
        refreshFocusView();
    }

    @Override
    public void setPresenter(VideoDetailContact.FatherPresenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Flips a state for sending: 1 becomes 2, and any other value becomes 1.
     */
    public int changeType(int tag) {
        if (1 == tag) {
            return 2;
        }
        return 1;
    }

    @Override
    public VideoDetailActivity getThis() {
        return this;
    }

    @Override
    public boolean showBaseTitle() {
        return false;
    }

    /**
     * Does nothing; the rlLoad overlay shown in onCreate and hidden by onWindowFocusChanged serves
     * as the loading view.
     */
    @Override
    public void showLoadingView(boolean show) {
    }

    /**
     * Set in initEvent, and may be replaced through setPresenter. All loads and submits go through
     * it.
     */
    private VideoDetailContact.FatherPresenter mPresenter;
}
