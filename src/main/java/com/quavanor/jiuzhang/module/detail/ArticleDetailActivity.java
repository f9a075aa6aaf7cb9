/*
 * Shows one article with a reading-reward timer, a list of recommended articles and a paged
 * comment list. onResume reads the article request from SPUtils and asks the presenter for the
 * detail, the dislike reasons and the first comment page. The presenter answers through the
 * FatherUi callbacks: showDetailData fills the header and web view and builds the recommendation
 * list, showCommentData fills the comment adapter, and the refresh* methods update the like, favor
 * and focus state kept in mDetailResp. A CountCircle runs only while the user scrolls, and its
 * progress is saved in Paper under "circle_current" across visits. When a run completes, a coin
 * request is sent for article_id. CommentFragment gathers input for comments, likes, favors and
 * shares and routes it back here.
 */
package com.quavanor.jiuzhang.module.detail;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.lzyzsd.jsbridge.BridgeWebView;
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
import com.quavanor.jiuzhang.binder.ArticleVideoViewBinder;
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
import com.quavanor.jiuzhang.http.net.ArticleVideoDetailHttp;
import com.quavanor.jiuzhang.http.net.CommentHttp;
import com.quavanor.jiuzhang.http.net.MineHttp;
import com.quavanor.jiuzhang.listener.IAdListener;
import com.quavanor.jiuzhang.listener.IOnCommentListener;
import com.quavanor.jiuzhang.listener.IOnEtListener;
import com.quavanor.jiuzhang.listener.IOnItemClickListener;
import com.quavanor.jiuzhang.module.comment.CommentDetailActivity;
import com.quavanor.jiuzhang.module.comment.CommentFragment;
import com.quavanor.jiuzhang.module.login.LoginActivity;
import com.quavanor.jiuzhang.module.mine.UserTrendsActivity;
import com.quavanor.jiuzhang.ui.base.AdActivity;
import com.quavanor.jiuzhang.util.BaseConstants;
import com.quavanor.jiuzhang.util.DateUtil;
import com.quavanor.jiuzhang.util.DiffCallback;
import com.quavanor.jiuzhang.util.GlideUtils;
import com.quavanor.jiuzhang.util.H5MathUtil;
import com.quavanor.jiuzhang.util.base.SPUtils;
import com.quavanor.jiuzhang.util.base.ToastUtils;
import com.quavanor.jiuzhang.widget.CountCircle;
import com.quavanor.jiuzhang.widget.TClassicsHeader;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * Acts as the presenter's view and as the single click listener for the header, bottom bar, reward
 * circle and dislike popup. Most actions read mReq and mDetailResp, so they are gated by
 * isLoginEmpty or isNotEmpty until both have loaded.
 */
public class ArticleDetailActivity extends AdActivity implements View.OnClickListener, ArticleDetailContact.FatherUi {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.iv_load1)
    ImageView ivLoad;
    @BindView(R.id.ll_container)
    LinearLayout llContainer;
    @BindView(R.id.iv_user_avatar)
    ImageView ivUserAvatar;
    @BindView(R.id.tv_author)
    TextView tvAuthor;
    @BindView(R.id.tv_add_time)
    TextView tvAddTime;
    @BindView(R.id.tv_focus)
    TextView tvFocus;
    @BindView(R.id.web_view)
    BridgeWebView mBdwebview;
    @BindView(R.id.tv_has_look)
    TextView tvHasLook;
    @BindView(R.id.tv_favor)
    TextView tvFavor;
    @BindView(R.id.iv_favor)
    ImageView ivFavor;
    @BindView(R.id.tv_like)
    TextView tvLike;
    @BindView(R.id.iv_like)
    ImageView ivLike;
    @BindView(R.id.iv_collect)
    ImageView ivCollect;
    @BindView(R.id.tv_article_content)
    TextView tvArticleContent;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_single_title)
    TextView tvSingleTitle;
    @BindView(R.id.ll_favor)
    LinearLayout llFavor;
    @BindView(R.id.ll_like)
    LinearLayout llLike;
    @BindView(R.id.ll_share)
    LinearLayout llShare;
    @BindView(R.id.ll_collect)
    LinearLayout llCollect;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.tv_coin)
    TextView tvCoin;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.count_circle)
    CountCircle countCircle;
    @BindView(R.id.rl_coin)
    RelativeLayout rlCoin;
    @BindView(R.id.nested_scroll)
    NestedScrollView nestedScroll;


    /**
     * Created in initEvent before any load starts; setPresenter may replace it.
     */
    private ArticleDetailContact.FatherPresenter mPresenter;
    private ArticleDetailReq mReq;
    private MultiTypeAdapter adapter;
    /**
     * Built lazily on the first initPop call and reused on every later opening, so its adapter
     * stays bound to the same mNewList object.
     */
    private PopupWindow disLikePopWin;
    private CommentFragment commentFragment;
    /**
     * Comment list adapter backed by mCommentList; showCommentData replaces its contents.
     */
    private BaseQuickAdapter<CommentItem, BaseViewHolder> mAdapter;
    private ArticleDetailResp mDetailResp;
    private UserInfoResp infoResp;
    /**
     * Dislike reasons as last delivered by refreshDislikeList, with each CbBean id equal to its
     * index in the server list.
     */
    private ArrayList<CbBean> mList = new ArrayList<>();
    /**
     * The list the dislike popup renders and the one tv_finish reads checked reasons from. It is
     * refilled from mList before each opening and holds the same CbBean objects, so a checked
     * state carries over to the next opening.
     */
    private ArrayList<CbBean> mNewList = new ArrayList<>();
    private ArrayList<CbBean> mTempList = new ArrayList<>();
    /**
     * Backing list handed to mAdapter when it is constructed.
     */
    private List<CommentItem> mCommentList = new ArrayList<>();
    /**
     * One-based comment page. Incremented before a load-more request, reset to 1 by refreshCLike,
     * and stepped back by showFailCommentData when a later page fails.
     */
    private int pageNum = 1;
    private int limit = 20;
    /**
     * Read from SPUtils; the value "2" keeps the coin area rlCoin hidden.
     */
    private String review_mode;
    /**
     * The same Items instance the MultiTypeAdapter renders. Updates diff against it and then
     * refill it in place, and onADClosed removes its index 0.
     */
    protected @NonNull Items oldItems = new Items();
    private boolean isReading = true; //是否正在读取详情
    private boolean isFinish = false; //是否看完
    private String article_id;
    /**
     * Saved reward-circle progress that setAnim starts from. It is 0 when nothing is saved or
     * there is no TOKEN, and it is reset to 0 after each finished run.
     */
    private int currentValue = 0;
    /**
     * Main-thread handler that only schedules the pause runnable below.
     */
    Handler handler = new Handler();
    /**
     * Pauses the circle and reposts itself every 5 seconds. Scrolling resumes the circle (see
     * initListener), so progress only advances from a scroll up to the next 5-second tick.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            countCircle.onAnimPause();
            handler.postDelayed(this, 5000);
        }
    };

    /**
     * Shows the loading GIF and hides the article body and coin area until initCountCircle's
     * delayed reveal swaps them back.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Glide.with(this)
                .asGif()
                .load(R.drawable.loading)
                .into(ivLoad);
        ivLoad.setVisibility(View.VISIBLE);
        llContainer.setVisibility(View.GONE);
        rlCoin.setVisibility(View.GONE);
    }

    /**
     * Creates the presenter first because loading, the fragment callbacks and the comment paging
     * all call mPresenter. checkReviewMode and initData run before initCountCircle so that
     * review_mode and currentValue are set when its delayed block runs.
     */
    @Override
    protected void initEvent() {
        mPresenter = new ArticleDetailPresenter(this);
        checkReviewMode();
        initNativeExpressAD();
        initListener();
        initData();
        initFragment();
        initRv();
        initCommentRv();
        initRefreshLayout();
        initCountCircle();
    }


    /**
     * Reveals the content after a 500 ms delay, then starts the pause ticker and the reward
     * animation from the saved progress.
     */
    private void initCountCircle() {
        isReading = true;
        // The runOnUiThread wrapper is redundant for a Handler created on the main thread, but it
        // does no harm. The 500 ms delay leaves the loading GIF visible briefly.
        new Handler().postDelayed(() -> runOnUiThread(() -> {
            ivLoad.setVisibility(View.GONE);
            llContainer.setVisibility(View.VISIBLE);
            if ("2".equals(review_mode)) {
                rlCoin.setVisibility(View.GONE);
            } else {
                rlCoin.setVisibility(View.VISIBLE);
            }
            // isFinish is only set true by the circle's onFinish, so this claims a coin for a run
            // that had already completed.
            if (isFinish) {
                getCoin();
            }
            // Clears any pending tick before posting a new one, so there is never more than one
            // 5-second pause loop.
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable, 5000);
            setAnim();
        }), 500);
    }

    /**
     * Hides the coin area immediately; initCountCircle checks the same value again when it reveals
     * the page.
     */
    private void checkReviewMode() {
        review_mode = SPUtils.get(BaseApps.getInstance(), "review_mode");
        if ("2".equals(review_mode)) {
            rlCoin.setVisibility(View.GONE);
        }
    }

    /**
     * Pull-to-refresh stays off for good. Load-more starts off and is switched on by
     * showCommentData only after a full page arrives.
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
                // The page number is advanced before the request; if the request fails,
                // showFailCommentData steps it back. For example, page 2 failing returns pageNum
                // to 1.
                pageNum++;
                refreshCommentData();
            }
        });

    }

    /**
     * Each comment row shows the author, text, like count and relative time. If the comment has
     * replies, the row also shows up to two of them and a "共N条回复 >" link to CommentDetailActivity.
     */
    private void initCommentRv() {

        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(new LinearLayoutManager(BaseApps.getInstance(), RecyclerView.VERTICAL, false));
        mAdapter = new BaseQuickAdapter<CommentItem, BaseViewHolder>(R.layout.item_comment, mCommentList) {

            @Override
            protected void convert(@NonNull BaseViewHolder helper, @NonNull CommentItem item) {

                ImageView avatar = helper.getView(R.id.iv);
                new GlideUtils().displayCircleImage(ArticleDetailActivity.this, item.getAvatar(), avatar);
                helper.setText(R.id.tv_user, item.getName() + "");
                helper.setText(R.id.tv_content, item.getContent() + "");
                helper.setText(R.id.tv_num, item.getLikes() + "");
                String dateTimeStr = item.getAdd_time();
                // The add_time string is parsed with the "yyyy-MM-dd HH:mm:ss" pattern before
                // DateUtil.timeUtil formats it for display.
                Date date = DateUtil.StringToDate(dateTimeStr, "yyyy-MM-dd HH:mm:ss");// 将字符串转为时间日期
                helper.setText(R.id.tv_date, DateUtil.timeUtil(date));
                //点赞
                ImageView ivLike = helper.getView(R.id.iv_like);
                if (1 == item.getIs_like()) {
                    ivLike.setImageDrawable(getDrawable(R.mipmap.icon2_dz2));
                } else {
                    ivLike.setImageDrawable(getDrawable(R.mipmap.icon_dz1));
                }
                // A reply count of 0 hides the whole reply block. Otherwise the first sub reply is
                // shown, and the second only when subs holds at least two, so three subs still
                // show two.
                if (item.getReplys() == 0) {
                    helper.getView(R.id.ll_reply).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.ll_reply).setVisibility(View.VISIBLE);
                    if (item.getSubs() != null && item.getSubs().size() > 0) {
                        helper.setText(R.id.tv_sub_user, item.getSubs().get(0).getName() + "");
                        helper.setText(R.id.tv_sub_content, item.getSubs().get(0).getContent() + "");
                        if (item.getSubs().size() == 1) {
                            helper.getView(R.id.ll_second).setVisibility(View.GONE);
                        } else {
                            helper.getView(R.id.ll_second).setVisibility(View.VISIBLE);
                            helper.setText(R.id.tv_sub_second_user, item.getSubs().get(1).getName() + "");
                            helper.setText(R.id.tv_sub_second_content, item.getSubs().get(1).getContent() + "");
                        }
                        // The "共N条回复 >" text is written only when subs is non-empty. The count
                        // comes from getReplys, not from the size of subs.
                        helper.setText(R.id.tv_des, "共" + item.getReplys() + "条回复 >");
                    }
                    // For rows with replies, the date set above is replaced with
                    // DateUtil.converTime applied to the parsed add_time in milliseconds.
                    helper.setText(R.id.tv_date, DateUtil.converTime(DateUtil.parseDatetime(item.getAdd_time()).getTime()));
                }
                //更多回复
                helper.getView(R.id.tv_des).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CommentListReq req = new CommentListReq();
                        req.setArticle_id(mReq.getId());
                        req.setComment_id(item.getId());
                        // Hands the comment-detail screen both the request (article id and comment
                        // id) and the full comment item as JSON strings.
                        startActivityNoFinishExtraStr(CommentDetailActivity.class, "commentDetail"
                                , JSONObject.toJSONString(req), "commentItem", JSONObject.toJSONString(item));
                    }
                });
                //回复
                helper.getView(R.id.tv_reply).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Routes the next text submitted in the comment fragment as a reply to
                        // this comment.
                        showEtReplyDialog(item);
                    }
                });
                //点赞
                helper.getView(R.id.iv_like).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Proceeds only when logged in and the article detail has loaded;
                        // otherwise the login screen may be opened and nothing is sent.
                        if (isLoginEmpty()) {
                            // changeType turns the current state into the requested one: is_like 1
                            // sends 2, anything else sends 1.
                            IsLikeReq req = new IsLikeReq(Integer.parseInt(item.getId()), changeType(item.getIs_like()));
                            CommentHttp.getInstance().doLike(ArticleDetailActivity.this, req, new HttpListener() {
                                @Override
                                public void onSuccess(String data) {
                                    // The item is updated locally rather than reloaded. For
                                    // example, is_like 1 with 5 likes becomes is_like 0 with 4
                                    // likes and the outline icon, and is_like 0 with 5 likes
                                    // becomes 1 with 6.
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
                                    // Passes the item as a payload along with the holder's current
                                    // layout position.
                                    notifyItemChanged(helper.getLayoutPosition(), item);
                                }

                                @Override
                                public void onError(String msg) {
                                    showToast(msg);
                                }
                            });
                        }
                    }
                });
            }
        };


        // The empty view needs explicit MATCH_PARENT by WRAP_CONTENT params because it is inflated
        // with no parent.
        View rvEmpty = LayoutInflater.from(this).inflate(R.layout.layout_rv_empty, null);
        rvEmpty.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mAdapter.setEmptyView(rvEmpty);
        recyclerView.setAdapter(mAdapter);

    }

    /**
     * Hands the comment fragment a listener that submits the entered text as a reply (the
     * three-argument CommentSubmitReq carrying the parent comment id). Nothing happens if the
     * fragment has not been created.
     */
    private void showEtReplyDialog(CommentItem item) {
        if (commentFragment != null) {
            commentFragment.setInputSoft(new IOnEtListener() {
                @Override
                public void onEtStr(String etStr) {
                    // The article id comes from mReq, so this assumes loadRvData has already
                    // parsed the request.
                    mPresenter.commentSubmit(new CommentSubmitReq(mReq.getId(), item.getId(), etStr));
                }

                @Override
                public void etFocus() {
                    isLoginEmpty();
                }
            });
        }
    }

    /**
     * Any comment-like result reloads comments from page 1 rather than patching a row; the isLike
     * argument is not used.
     */
    @Override
    public void refreshCLike(boolean isLike) {
        pageNum = 1;
        refreshCommentData();
    }

    /**
     * Sets up the recommendations list. It has no vertical scrolling of its own, and each
     * ArticleAdItem picks one of five binders through the class linker below.
     */
    private void initRv() {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(BaseApps.getInstance(), RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rv.setLayoutManager(layoutManager);

        // The adapter renders oldItems directly, which is why updates must diff before they mutate
        // that list.
        adapter = new MultiTypeAdapter(oldItems);
        adapter.register(ArticleAdItem.class).to(new AdViewBinder(), new ArticleVideoViewBinder(new IOnItemClickListener() {
            @Override
            public void onItemChildClick(View view, int position) {

            }
        }), new ArticleTvImgRvViewBinder(), new ArticleTvImgViewBinder(), new ArticleTvViewBinder())
                .withClassLinker((position, adItem) -> {
                    // Type 2 marks the ad entry. Other entries are chosen by content: video type
                    // first, then picture count. For example, three pictures use
                    // ArticleTvImgRvViewBinder, one picture uses ArticleTvImgViewBinder, and a
                    // null or empty pic_list uses ArticleTvViewBinder.
                    if (adItem.getType() == 2) {
                        return AdViewBinder.class;
                    } else {
                        ArticleItem item = adItem.getItem();
                        if (BaseConstants.ARTICLE_VIDEO.equals(item.getType())) {
                            return ArticleVideoViewBinder.class;
                        } else if (item.getPic_list() != null && item.getPic_list().size() > 1) {
                            return ArticleTvImgRvViewBinder.class;
                        } else if (item.getPic_list() != null && item.getPic_list().size() == 1) {
                            return ArticleTvImgViewBinder.class;
                        } else {
                            return ArticleTvViewBinder.class;
                        }
                    }
                });

        rv.setAdapter(adapter);
    }

    /**
     * Attaches CommentFragment under the tag "comment" in fl_content and wires its bar actions.
     * Plain comments go out with the two-argument CommentSubmitReq. Like and favor send the
     * toggled state via changeType only after the login and loaded-detail check, and an input
     * focus while logged out sends the user to login.
     */
    private void initFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        commentFragment = CommentFragment.newInstance();
        transaction.add(R.id.fl_content, commentFragment, "comment");
        commentFragment.setListener(new IOnCommentListener() {
            @Override
            public void onCommentEt(String etStr) {
                //提交
                mPresenter.commentSubmit(new CommentSubmitReq(mReq.getId(), etStr));
            }

            @Override
            public void onLike() {
                if (isLoginEmpty()) {
                    mPresenter.refreshLike(new IsLikeReq(Integer.parseInt(mReq.getId()), changeType(mDetailResp.getIs_like())));
                }
            }

            @Override
            public void onCommentRl() {

            }

            @Override
            public void onFavor() {
                if (isLoginEmpty()) {
                    mPresenter.refreshFavor(new IsLikeReq(Integer.parseInt(mReq.getId()), changeType(mDetailResp.getIs_favor())));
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
        // commitAllowingStateLoss lets the transaction go through even if the activity's state has
        // already been saved.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Restarts the 5-second pause ticker and reloads the article data on every return to the
     * screen; onPause stops the ticker.
     */
    @Override
    protected void onResume() {
        super.onResume();
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 5000);
        loadRvData();
    }

    private void loadRvData() {
        // The article to show arrives through SPUtils as JSON under "ARTICLE_DETAIL_MSG" and is
        // read once, as a recommended article opened from here stores its own; everything is
        // reloaded on each resume. If the value is empty, mReq stays null and every isNotEmpty
        // check fails.
        String json = SPUtils.get(this, "ARTICLE_DETAIL_MSG");
        if (mReq == null && !TextUtils.isEmpty(json)) {
            mReq = JSONObject.parseObject(json, ArticleDetailReq.class);
        }
        if (mReq != null) {
            mPresenter.loadDetailData(mReq);
            mPresenter.refreshDislikeList();
            refreshCommentData();
            article_id = mReq.getId();
        }
    }

    /**
     * Starts an asynchronous user-info fetch when a TOKEN exists, so infoResp may still be null
     * when showDetailData runs. Also restores the saved circle progress.
     */
    private void initData() {
        if (!TextUtils.isEmpty(SPUtils.get(BaseApps.getInstance(), "TOKEN"))) {
            MineHttp.getInstance().doUserInfo(this, new HttpListener() {
                @Override
                public void onSuccess(String data) {
                    infoResp = JSONObject.parseObject(data, UserInfoResp.class);
                }

                @Override
                public void onError(String msg) {
                }
            });
        } else {
            infoResp = null;
        }
        String current = Paper.book().read("circle_current");
        // Without a TOKEN the saved progress is ignored. Otherwise the stored string is parsed as
        // an int, for example "150" gives 150.
        if (TextUtils.isEmpty(current) || TextUtils.isEmpty(SPUtils.get(BaseApps.getInstance(), "TOKEN"))) {
            currentValue = 0;
        } else {
            currentValue = Integer.parseInt(current);
        }
    }


    /**
     * Starts a timer run only while isReading is true. The run begins from currentValue with a
     * duration that shrinks as saved progress grows. Finishing resets the saved progress, claims a
     * coin when a TOKEN exists, and chains the next run.
     */
    private void setAnim() {
        if (isReading) {
            isFinish = false;
            int time = 30000;
            // Thresholds are checked from the top, so the first match wins. For example, 150 gives
            // 12000 ms, 100 gives 22000 ms, and anything below 60 keeps 30000 ms.
            if (currentValue >= 190) {
                time = 1000;
            } else if (currentValue >= 180) {
                time = 3000;
            } else if (currentValue >= 170) {
                time = 5000;
            } else if (currentValue >= 160) {
                time = 8000;
            } else if (currentValue >= 140) {
                time = 12000;
            } else if (currentValue >= 130) {
                time = 16000;
            } else if (currentValue >= 120) {
                time = 18000;
            } else if (currentValue >= 110) {
                time = 20000;
            } else if (currentValue >= 100) {
                time = 22000;
            } else if (currentValue >= 60) {
                time = 24000;
            }
            countCircle.setDuration(currentValue, time, new CountCircle.OnFinishListener() {
                @Override
                public void onFinish() {
                    // Writes "0" right away so an interrupted claim does not resume a finished
                    // run; onPause also writes "0" while isFinish is true.
                    isFinish = true;
                    Paper.book().write("circle_current", "0");
                    currentValue = 0;
                    //获得金币
                    if (!TextUtils.isEmpty(SPUtils.get(BaseApps.getInstance(), "TOKEN"))) {
                        // getCoin is asynchronous, so setAnim runs with whatever isReading holds
                        // at this moment. If article_id is empty, getCoin clears isReading and
                        // this setAnim does nothing.
                        getCoin();
                        setAnim();
                    } else {
                        ToastUtils.show(ArticleDetailActivity.this, "登录后才能领金币哦", Toast.LENGTH_SHORT);
                    }

                }
            });
        }
    }

    /**
     * Reports the finished article for a reward. On success it shows "+coin" for 1.5 s and re-arms
     * isReading. An empty article_id clears isReading instead, which stops further runs.
     */
    private void getCoin() {
        if (!TextUtils.isEmpty(article_id)) {
            ArticleVideoDetailHttp.getInstance().doArticleFinish(this, article_id, new HttpListener() {
                @Override
                public void onSuccess(String data) {
                    Log.i("获得金币", data);
                    // Re-enables reading so a later setAnim can start a new run; onPause clears
                    // this flag.
                    isReading = true;
                    String coin = JSON.parseObject(data).getString("coin");
                    if (!TextUtils.isEmpty(coin)) {
                        tvCoin.setText("+" + coin);
                    }
                    tvCoin.setVisibility(View.VISIBLE);
                    // INVISIBLE rather than GONE keeps the coin label's space in the layout.
                    new Handler().postDelayed(() -> tvCoin.setVisibility(View.INVISIBLE), 1500);
                }

                @Override
                public void onError(String msg) {
                    Log.i("获取金币失败", msg);
                }
            });
        } else {
            isReading = false;
        }
    }

    /**
     * Every clickable header, bottom-bar and circle view shares this activity's onClick.
     */
    private void initListener() {
        llCollect.setOnClickListener(this);
        llShare.setOnClickListener(this);
        tvFocus.setOnClickListener(this);
        llLike.setOnClickListener(this);
        llFavor.setOnClickListener(this);
        llBack.setOnClickListener(this);
        ivUserAvatar.setOnClickListener(this);
        countCircle.setOnClickListener(this);
        // Each scroll of the page resumes the circle, and the 5-second runnable pauses it again.
        nestedScroll.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                countCircle.onAnimResume();
            }
        });
    }

    /**
     * Dispatches all clicks by view id, including tv_finish from the dislike popup. Actions that
     * touch mDetailResp go through isLoginEmpty except share, which passes mDetailResp as it is,
     * and the avatar.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // This branch checks the TOKEN string, not the IS_LOGIN flag that isLoginEmpty uses.
            case R.id.count_circle:
                //若未登录 跳转到登录界面
                if (TextUtils.isEmpty(SPUtils.get(BaseApps.getInstance(), "TOKEN"))) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    startActivity(new Intent(this, ArticleAwardActivity.class));
                }
                break;
            case R.id.ll_collect:
                if (isLoginEmpty()) {
                    mPresenter.refreshFavor(new IsLikeReq(Integer.parseInt(mReq.getId()), changeType(mDetailResp.getIs_favor())));
                }
                break;
            case R.id.ll_share:
                showShareDialog(mDetailResp);
                break;
            case R.id.tv_focus:
                if (isLoginEmpty()) {
                    if (mDetailResp.getUserinfo() != null) {
                        // The request carries the author's numeric id and "focus" or "cancel"
                        // depending on the current is_focus value.
                        mPresenter.refreshFan(new FocusReq(mDetailResp.getUserinfo().getId().intValue(), changeFocus(mDetailResp.getUserinfo().getIs_focus())));
                    }
                }
                break;
            case R.id.ll_like:
                // Opens the dislike-reason popup, but only once reasons have arrived. mNewList is
                // refilled from mList first so the popup shows the current reasons.
                if (mList != null && mList.size() > 0) {
                    mNewList.clear();
                    mNewList.addAll(mList);
                    initPop();
                }
                break;
            case R.id.ll_favor:
                if (isLoginEmpty()) {
                    mPresenter.refreshLike(new IsLikeReq(Integer.parseInt(mReq.getId()), changeType(mDetailResp.getIs_like())));
                }
                break;
            case R.id.ll_back:
                // The IS_JUMP_DETAIL flag is set only on this back-button path, before the
                // activity finishes.
                SPUtils.putBoolean(BaseApps.getInstance(), "IS_JUMP_DETAIL", true);
                finish();
                break;
            // Sends the text of every checked reason, for example ["a", "c"] when the first and
            // third are checked. Nothing is sent when none are checked.
            case R.id.tv_finish:
                dismissPopWin();
                if (mNewList != null && mNewList.size() > 0) {
                    List<String> list = new ArrayList<>();
                    for (CbBean bean : mNewList) {
                        if (bean.isCheck()) {
                            list.add(bean.getContent());
                        }
                    }
                    if (list.size() > 0) {
                        mPresenter.refreshDislike(new DisLikeReq(Integer.parseInt(mReq.getId()), list));
                    }
                }
                break;
            case R.id.iv_user_avatar:
                if (mDetailResp.getUserinfo() != null) {
                    startActivityNoFinishExtra(UserTrendsActivity.class, "sid", mDetailResp.getUserinfo().getSid());
                }
                break;
        }
    }

    /**
     * 0 maps to "focus"; any other value maps to "cancel".
     */
    private String changeFocus(Integer is_focus) {
        if (is_focus == 0) {
            return "focus";
        } else {
            return "cancel";
        }
    }

    /**
     * Safe to call whether or not the popup was ever created.
     */
    private void dismissPopWin() {
        if (disLikePopWin != null && disLikePopWin.isShowing()) {
            disLikePopWin.dismiss();
        }
    }

    /**
     * Builds the bottom popup once: a checklist of mNewList and a tv_finish button wired to this
     * activity's onClick. Later calls only show it again.
     */
    private void initPop() {
        if (disLikePopWin == null) {
            disLikePopWin = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            View popView = LayoutInflater.from(this).inflate(R.layout.pop_article_dislike, null);
            RecyclerView rv = popView.findViewById(R.id.rv);
            rv.setLayoutManager(new LinearLayoutManager(BaseApps.getInstance(), RecyclerView.VERTICAL, false));
            // Bound to mNewList itself, so refilling that list in onClick changes what this
            // adapter renders.
            rv.setAdapter(new BaseQuickAdapter<CbBean, BaseViewHolder>(R.layout.item_pop_dislike, mNewList) {
                @Override
                protected void convert(@NonNull BaseViewHolder helper, @NonNull CbBean item) {
                    helper.setText(R.id.tv, item.getContent() + "");

                    CheckBox cb = helper.getView(R.id.cb);

                    helper.getView(R.id.ll).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Flips the checkbox and the matching bean's check flag together; the
                            // bean flag is what tv_finish reads.
                            cb.setChecked(!item.isCheck());
                            mTempList.clear();
                            for (CbBean bean : mNewList) {
                                if (item.getId() == bean.getId()) {
                                    bean.setCheck(!item.isCheck());
                                    mTempList.add(bean);
                                } else {
                                    mTempList.add(bean);
                                }
                            }
                        }
                    });
                }
            });
            TextView finish = popView.findViewById(R.id.tv_finish);
            finish.setOnClickListener(this);
            disLikePopWin.setContentView(popView);
            disLikePopWin.setFocusable(true);
            disLikePopWin.setOutsideTouchable(true);
            disLikePopWin.setAnimationStyle(R.style.popupWinEnterExitAnim);
        }
        // The popup is anchored to the window of tvSingleTitle and aligned to the bottom edge.
        disLikePopWin.showAtLocation(tvSingleTitle, Gravity.BOTTOM, 0, 0);
    }

    /**
     * True only after both the request (loadRvData) and the detail response (showDetailData) are
     * present.
     */
    public boolean isNotEmpty() {
        return mDetailResp != null && mReq != null;
    }

    /**
     * Returns true only when the IS_LOGIN flag is set and the article data has loaded. When logged
     * out it opens LoginActivity and returns false, so callers act only on true.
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
     * Applies text zoom from the saved "article_font" size and routes every link tap out of the
     * web view.
     */
    private void initWebView() {
        int fontSize = (int) Paper.book().read("article_font");
        // Zoom is given as a percentage: a font size of 20 gives 140, 18 gives 120 and 24 gives
        // 160.
        if (fontSize == 20) {

            mBdwebview.getSettings().setTextZoom(140);
        } else if (fontSize < 20) {
            mBdwebview.getSettings().setTextZoom(120);
        } else if (fontSize > 20) {
            mBdwebview.getSettings().setTextZoom(160);
        }

        mBdwebview.getSettings().setDefaultTextEncodingName("UTF-8");
        mBdwebview.getSettings().setDomStorageEnabled(true);
        mBdwebview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mBdwebview.getSettings().setJavaScriptEnabled(true);
        // The user agent is replaced entirely with "jiuzhang/android", not appended to the
        // default.
        mBdwebview.getSettings().setUserAgentString("jiuzhang/" + "android");

        mBdwebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);
                Log.e("打印Scheme", uri.getScheme() + "==" + url);
                // http and https links open in ArticleH5Activity, passed as an H5Bean serialized
                // to JSON under "link". Other schemes are ignored.
                if ("http".equals(uri.getScheme()) ||
                        "https".equals(uri.getScheme())) {
                    H5Bean bean = new H5Bean(url, "超链接");
                    Intent intent = new Intent(ArticleDetailActivity.this, ArticleH5Activity.class);
                    intent.putExtra("link", JSON.toJSONString(bean));
                    startActivity(intent);
                }
                // Returning true for every URL keeps the web view on the loaded article content.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

        });
    }

    /**
     * Fills the header, the article HTML and the counters, then builds the recommendation list.
     * Members (grade other than "0") get no ad. Grade "0" users, and cases where user info has not
     * loaded, get an ad request first. Finally it applies the like, favor and focus states.
     */
    @Override
    public void showDetailData(ArticleDetailResp bean) {
        mDetailResp = bean;
        if (isNotEmpty()) {
            // The fragment is given the comment count, and its onResume is called directly.
            commentFragment.setNum(mDetailResp.getComments());
            commentFragment.onResume();

            tvSingleTitle.setText(mDetailResp.getTitle());
            tv.setText(mDetailResp.getTitle());
            if (mDetailResp.getUserinfo() != null) {
                new GlideUtils().displayCircleImage(getApplicationContext(), mDetailResp.getUserinfo().getAvatar(), ivUserAvatar);
                tvAuthor.setText(mDetailResp.getUserinfo().getName());
            }
            tvAddTime.setText(mDetailResp.getAdd_time());
            // Content goes through H5MathUtil before loading with a null base URL; the web
            // settings are applied just after the load call.
            String html = H5MathUtil.dealStartRichText(mDetailResp.getContent());
            mBdwebview.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
            initWebView();
            tvHasLook.setText(String.valueOf(mDetailResp.getViews()));
            tvFavor.setText(String.valueOf(mDetailResp.getCollects()));
            List<ArticleAdItem> itemList = new ArrayList<>();
            //非会员判断加载广点通 非会员判断 数据处理
            if (infoResp != null) {
                String grade = infoResp.getGrade();
                if ("0".equals(grade)) {
                    loadAD(new IAdListener() {
                        @Override
                        public void onSuccess(List<NativeExpressADView> mNativeExpressADViewList) {
                            // The first returned ad goes in at index 0 with type 2, and onADClosed
                            // relies on that position. The list is published only if there is at
                            // least one recommendation, so an ad alone is never shown.
                            itemList.add(new ArticleAdItem(null, 0, mNativeExpressADViewList.get(0), 2));
                            if (mDetailResp.getRecommands() != null && mDetailResp.getRecommands().size() > 0) {
                                for (int i = 0; i < mDetailResp.getRecommands().size(); i++) {
                                    ArticleItem item = mDetailResp.getRecommands().get(i);
                                    item.setRecommands(true);
                                    ArticleAdItem adItem = new ArticleAdItem(item, i, null, 1);
                                    itemList.add(adItem);
                                }
                                // The diff runs while oldItems still holds the previous rows.
                                // Clearing oldItems first would make the adapter's list and the
                                // diff's old list disagree.
                                Items newItems = new Items(itemList);
                                DiffCallback.create(oldItems, newItems, adapter);
                                oldItems.clear();
                                oldItems.addAll(newItems);
                            }
                        }

                        @Override
                        public void onError(String msg) {
                            if (mDetailResp.getRecommands() != null && mDetailResp.getRecommands().size() > 0) {
                                for (int i = 0; i < mDetailResp.getRecommands().size(); i++) {
                                    ArticleItem item = mDetailResp.getRecommands().get(i);
                                    item.setRecommands(true);
                                    ArticleAdItem adItem = new ArticleAdItem(item, i, null, 1);
                                    itemList.add(adItem);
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
                        for (int i = 0; i < mDetailResp.getRecommands().size(); i++) {
                            ArticleItem item = mDetailResp.getRecommands().get(i);
                            item.setRecommands(true);
                            ArticleAdItem adItem = new ArticleAdItem(item, i, null, 1);
                            itemList.add(adItem);
                        }
                        Items newItems = new Items(itemList);
                        DiffCallback.create(oldItems, newItems, adapter);
                        oldItems.clear();
                        oldItems.addAll(newItems);
                    }
                }
            } else {
                // Same as the grade "0" path: try an ad first, and on error publish the
                // recommendations alone.
                loadAD(new IAdListener() {
                    @Override
                    public void onSuccess(List<NativeExpressADView> mNativeExpressADViewList) {
                        itemList.add(new ArticleAdItem(null, 0, mNativeExpressADViewList.get(0), 2));
                        if (mDetailResp.getRecommands() != null && mDetailResp.getRecommands().size() > 0) {
                            for (int i = 0; i < mDetailResp.getRecommands().size(); i++) {
                                ArticleItem item = mDetailResp.getRecommands().get(i);
                                item.setRecommands(true);
                                ArticleAdItem adItem = new ArticleAdItem(item, i, null, 1);
                                itemList.add(adItem);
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
                            for (int i = 0; i < mDetailResp.getRecommands().size(); i++) {
                                ArticleItem item = mDetailResp.getRecommands().get(i);
                                item.setRecommands(true);
                                ArticleAdItem adItem = new ArticleAdItem(item, i, null, 1);
                                itemList.add(adItem);
                            }
                            Items newItems = new Items(itemList);
                            DiffCallback.create(oldItems, newItems, adapter);
                            oldItems.clear();
                            oldItems.addAll(newItems);
                        }
                    }
                });
            }
        }
        // These run outside the isNotEmpty block and need mDetailResp non-null. They also push the
        // like and favor state into the comment fragment.
        refreshLike(1 == mDetailResp.getIs_like());
        refreshFavor(1 == mDetailResp.getIs_favor());
        if (mDetailResp.getUserinfo() != null) {
            refreshFan(1 == mDetailResp.getUserinfo().getIs_focus());
        }
    }

    /**
     * Removes index 0, which holds the ad whenever showDetailData published one, and tells the
     * adapter which row went away.
     */
    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {
        super.onADClosed(nativeExpressADView);
        oldItems.remove(0);
        adapter.notifyItemRemoved(0);
    }


    /**
     * Requests pageNum with a page size of limit (20). Needs mReq to be set.
     */
    public void refreshCommentData() {
        mPresenter.loadCommentList(new CommentListReq(mReq.getId(),
                String.valueOf(pageNum), String.valueOf(limit)));
    }

    /**
     * Replaces the adapter's data with the delivered list. Load-more stays on only when the list
     * is null or holds exactly limit items. For example, 20 items allow another page, while 7 end
     * paging with "no more data".
     */
    @Override
    public void showCommentData(CommentListResp resp) {

        mAdapter.setNewData(resp.getList());
        if (resp.getList() == null || (resp.getList().size() >= 0 && resp.getList().size() == limit)) {
            mRefreshLayout.setEnableLoadMore(true);
            mRefreshLayout.finishLoadMore(true);
        } else {
            mRefreshLayout.setEnableLoadMore(false);
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    /**
     * A failed first page only shows the toast. A failed later page undoes the pageNum++ from
     * onLoadMore and ends the load-more spinner as failed.
     */
    @Override
    public void showFailCommentData(String msg) {
        showToast(msg);
        if (1 != pageNum) {
            pageNum--;
            mRefreshLayout.finishLoadMore(false);
        }
    }

    @Override
    public void loadFail(String msg) {
        showToast(msg);
    }

    /**
     * Stores focus as 1 or 0 on the author info and redraws the focus button. Needs getUserinfo to
     * be non-null.
     */
    @Override
    public void refreshFan(boolean isF) {
        ArticleDetailResp.UserinfoDTO userinfoDTO = mDetailResp.getUserinfo();
        userinfoDTO.setIs_focus(isF ? 1 : 0);
        mDetailResp.setUserinfo(userinfoDTO);
        refreshFocusView();
    }

    /**
     * Overrides the presenter created in initEvent.
     */
    @Override
    public void setPresenter(ArticleDetailContact.FatherPresenter presenter) {
        this.mPresenter = presenter;
    }


    /**
     * Stores like as 1 or 2 (not 0), which changeType maps back to a request of 1 or 2, and
     * mirrors the state into the comment fragment.
     */
    @Override
    public void refreshLike(boolean isLike) {
        mDetailResp.setIs_like(isLike ? 1 : 2);
        refreshLikeView();
        //评论点赞
        commentFragment.refreshLikeView(isLike);

    }

    /**
     * The liked state shows the server like count plus one. For example, 10 likes while liked
     * displays "11".
     */
    private void refreshLikeView() {
        if (1 == mDetailResp.getIs_like()) {
            ivFavor.setImageDrawable(getDrawable(R.mipmap.icon_dz2));
            tvFavor.setText(String.valueOf(mDetailResp.getLikes() + 1));
        } else {
            ivFavor.setImageDrawable(getDrawable(R.mipmap.icon_dz));
            tvFavor.setText(String.valueOf(mDetailResp.getLikes()));
        }
    }

    /**
     * is_focus 0 shows the red "+ 关注" style; any other value shows the gray "取消关注" style.
     */
    private void refreshFocusView() {
        if (mDetailResp.getUserinfo().getIs_focus() == 0) {
            tvFocus.setBackground(getDrawable(R.drawable.shape_radius5dp_red_frame));
            tvFocus.setTextColor(getResources().getColor(R.color.c_FFF));
            tvFocus.setText("+ 关注");
        } else {
            tvFocus.setBackground(getDrawable(R.drawable.shape_radius5dp_gray_frame));
            tvFocus.setTextColor(getResources().getColor(R.color.c_999999));
            tvFocus.setText("取消关注");
        }
    }

    /**
     * Only is_favor 1 shows the filled icon.
     */
    private void refreshFavorView() {
        if (1 == mDetailResp.getIs_favor()) {
            ivCollect.setImageDrawable((getDrawable(R.mipmap.icon_sc2)));
        } else {
            ivCollect.setImageDrawable((getDrawable(R.mipmap.icon_sc)));
        }
    }

    private float dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (dpValue * scale + 0.5f);
    }

    /**
     * Stores favor as 1 or 2 and updates both this screen's icon and the fragment's.
     */
    @Override
    public void refreshFavor(boolean isFavor) {
        mDetailResp.setIs_favor(isFavor ? 1 : 2);
        refreshFavorView();
        commentFragment.refreshFavorView(isFavor);
    }

    @Override
    public void refreshDislike() {
        showToast("原因提交成功");
    }

    /**
     * Rebuilds mList from the server reasons, giving each CbBean its list index as id, for example
     * ["a", "b"] gives ids 0 and 1. The same beans are also appended to mNewList.
     */
    @Override
    public void refreshDislikeList(DisLikeListResp mRes) {
        mList.clear();
        if (mRes != null && mRes.getList() != null && mRes.getList().size() > 0) {
            for (int i = 0; i < mRes.getList().size(); i++) {
                CbBean cb = new CbBean(i, mRes.getList().get(i));
                mList.add(cb);
                mNewList.add(cb);
            }
        }
    }

    @Override
    public void showLoadingView(boolean showMask) {

    }

    /**
     * Stops the timer, saves its progress and cancels the pause ticker whenever the screen leaves
     * the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Cleared so that no new run starts until getCoin succeeds again.
        isReading = false;
        if (countCircle != null) {
            countCircle.onAnimPause();
            // Progress is stored as a numeric string under "circle_current". initData reads it
            // back with Integer.parseInt, so the value written here must stay an integer string.
            // A finished run keeps the "0" that onFinish saved.
            Paper.book().write("circle_current", isFinish ? "0" : String.valueOf(countCircle.getCurrentValue()));
            Log.i("结束时间", "结束：" + String.valueOf(countCircle.getCurrentValue()));
        }
        if (runnable != null) {
            handler.removeCallbacks(runnable);
        }
    }

    /**
     * Clears any Glide request on the avatar through the application-context manager, the same
     * context showDetailData uses to load it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Glide.with(getApplicationContext()).clear(ivUserAvatar);
    }

    /**
     * Turns a current like or favor state into the requested one: 1 gives 2, and any other value
     * (0 or 2) gives 1.
     */
    public int changeType(int type) {
        if (1 == type) {
            return 2;
        } else {
            return 1;
        }

    }

    /**
     * Layout used for this screen, including the views bound above.
     */
    @Override
    protected int getContentResId() {
        return R.layout.activity_article_detail;
    }

    @Override
    public ArticleDetailActivity getThis() {
        return this;
    }

    /**
     * False means no base title bar; this layout supplies its own ll_back and title.
     */
    @Override
    public boolean showBaseTitle() {
        return false;
    }


}
