/*
 * Shows one comment and a paged list of its replies. initData parses two JSON intent extras, fills
 * the header views from the parsed comment and asks CommentHttp.doSubList for the first page of
 * replies. Each reply request carries the article id, page number, page size and comment id.
 * Pulling up the list fetches the next page and appends it, and a page shorter than limit turns
 * load-more off. The header and every reply row have a like button that calls CommentHttp.doLike,
 * and the held item's like flag and count change only after that request succeeds.
 */
package com.quavanor.jiuzhang.module.comment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.app.BaseApps;
import com.quavanor.jiuzhang.http.bean.CommentListReq;
import com.quavanor.jiuzhang.http.bean.CommentListResp;
import com.quavanor.jiuzhang.http.bean.IsLikeReq;
import com.quavanor.jiuzhang.http.bean.entity.CommentItem;
import com.quavanor.jiuzhang.http.listener.HttpListener;
import com.quavanor.jiuzhang.http.net.CommentHttp;
import com.quavanor.jiuzhang.ui.base.BaseActivity;
import com.quavanor.jiuzhang.util.DateUtil;
import com.quavanor.jiuzhang.util.GlideUtils;
import com.quavanor.jiuzhang.widget.TClassicsHeader;

import java.util.ArrayList;
import java.util.List;

/**
 * Class description：评论详情页
 */
public class CommentDetailActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_user_avatar)
    ImageView ivUserAvatar;
    @BindView(R.id.tv_author)
    TextView tvAuthor;
    @BindView(R.id.tv_add_time)
    TextView tvAddTime;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.iv_like)
    ImageView ivLike;
    @BindView(R.id.tv_content)
    TextView tvContent;
    /**
     * Hosts paging for the reply list. Load-more starts disabled and is switched on only after a
     * full page arrives.
     */
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * The 1-based page index sent with each reply request. onLoadMore increments it before
     * requesting, and refreshListData decrements it again if that request fails, so a retry asks
     * for the same page.
     */
    private int pageNum = 1;
    /**
     * The page size sent with each request, and also the test for more data: a page with exactly
     * 20 replies keeps load-more enabled, and fewer ends paging.
     */
    private int limit = 20;
    /**
     * Filled from getArticle_id of the parsed commentDetail extra and sent with every reply-list
     * request.
     */
    private String mId;
    private CommentListReq mReq;
    /**
     * The initial, empty list handed to the adapter constructor.
     */
    private List<CommentItem> mList = new ArrayList<>();
    private BaseQuickAdapter<CommentItem, BaseViewHolder> mAdapter;
    /**
     * Filled from getComment_id of the same extra. It is sent with every reply-list request and is
     * parsed with Integer.parseInt for the header like request, so it must hold a decimal integer.
     */
    private String mCommentId;
    /**
     * The comment shown in the header, parsed from the commentItem extra. Its like flag and count
     * are changed in place after each successful header like request.
     */
    private CommentItem mItem;

    /**
     * Sets the title, loads the extras and the first page, then wires the header like button, the
     * paging layout and the reply list.
     */
    @Override
    protected void initEvent() {
        initTitle();
        initData();
        initListener();
        initRefreshLayout();
        initRv();
    }

    /**
     * Header like button. The request type comes from changeType on the current flag. The local
     * flag, icon and count change only in onSuccess, so a failed request leaves the header as it
     * was and shows the error as a toast.
     */
    private void initListener() {
        ivLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-numeric mCommentId throws NumberFormatException here, before any request
                // is sent.
                IsLikeReq req = new IsLikeReq(Integer.parseInt(mCommentId), changeType(mItem.getIs_like()));
                CommentHttp.getInstance().doLike(CommentDetailActivity.this, req, new HttpListener() {
                    @Override
                    public void onSuccess(String response) {
                        // 原点赞量
                        int likes = mItem.getLikes();
                        // Example: likes 5 with is_like 1 becomes is_like 0 with the outline icon
                        // and shows 4. Any other flag value becomes 1 with the filled icon and
                        // shows 6.
                        if (1 == mItem.getIs_like()) {
                            mItem.setIs_like(0);
                            likes = likes - 1;
                            mItem.setLikes(likes);
                            ivLike.setImageDrawable(getDrawable(R.mipmap.icon_dz1));
                            tvNum.setText(String.valueOf(likes));
                        } else {
                            mItem.setIs_like(1);
                            likes = likes + 1;
                            mItem.setLikes(likes);
                            ivLike.setImageDrawable(getDrawable(R.mipmap.icon2_dz2));
                            tvNum.setText(String.valueOf(likes));
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        showToast(errorMsg);
                    }
                });
            }
        });
    }

    /**
     * Sets up a vertical list whose rows are built by convert.
     */
    private void initRv() {
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(new LinearLayoutManager(BaseApps.getInstance(), LinearLayoutManager.VERTICAL, false));
        // The adapter is backed by mList. Later pages are appended through addData.
        mAdapter = new BaseQuickAdapter<CommentItem, BaseViewHolder>(R.layout.item_comment_detail_line, mList) {
            // Runs for each bound row. It fills the row from the item and installs a new like
            // listener that captures this item and holder, so a click updates the same object the
            // adapter holds.
            @Override
            protected void convert(BaseViewHolder helper, CommentItem item) {
                ImageView ivUserAvatar = (ImageView) helper.getView(R.id.iv_user_avatar);
                new GlideUtils().displayCircleImage(CommentDetailActivity.this, item.getAvatar(), ivUserAvatar);
                helper.setText(R.id.tv_author, String.valueOf(item.getName()));
                helper.setText(R.id.tv_add_time, DateUtil.converTime(DateUtil.parseDatetime(item.getAdd_time()).getTime()));
                helper.setText(R.id.tv_content, String.valueOf(item.getContent()));
                helper.setText(R.id.tv_num, String.valueOf(item.getLikes()));
                ImageView ivLike = (ImageView) helper.getView(R.id.iv_like);
                if (1 == item.getIs_like()) {
                    ivLike.setImageDrawable(getDrawable(R.mipmap.icon2_dz2));
                } else {
                    ivLike.setImageDrawable(getDrawable(R.mipmap.icon_dz1));
                }
                ivLike.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same toggle as the header: the item's id must parse as an int, and the
                        // type is 2 when the item is currently liked, else 1.
                        IsLikeReq req = new IsLikeReq(Integer.parseInt(item.getId()), changeType(item.getIs_like()));
                        CommentHttp.getInstance().doLike(CommentDetailActivity.this, req, new HttpListener() {
                            @Override
                            public void onSuccess(String response) {
                                // 原点赞量
                                int likes = item.getLikes();
                                if (1 == item.getIs_like()) {
                                    item.setIs_like(0);
                                    likes = likes - 1;
                                    item.setLikes(likes);
                                    ivLike.setImageDrawable(getDrawable(R.mipmap.icon_dz1));
                                    helper.setText(R.id.tv_num, String.valueOf(likes));
                                } else {
                                    item.setIs_like(1);
                                    likes = likes + 1;
                                    item.setLikes(likes);
                                    ivLike.setImageDrawable(getDrawable(R.mipmap.icon2_dz2));
                                    helper.setText(R.id.tv_num, String.valueOf(likes));
                                }
                                // After the row's views are updated directly, the row at its
                                // current layout position is marked changed, with the item as
                                // payload.
                                notifyItemChanged(helper.getLayoutPosition(), item);
                            }

                            @Override
                            public void onError(String errorMsg) {
                                showToast(errorMsg);
                            }
                        });
                    }
                });
            }
        };
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * Header refresh is off, and load-more stays off until a reply request returns a full page.
     * With auto load-more off, reaching the list end alone does not fetch the next page.
     */
    private void initRefreshLayout() {
        mRefreshLayout.setRefreshHeader(new TClassicsHeader(this));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(this));
        mRefreshLayout.setEnableAutoLoadMore(false);// 禁止自动加载更多
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advance the page before requesting it; refreshListData rolls this back on
                // failure.
                pageNum++;
                refreshListData();
            }
        });

    }

    /**
     * Fetches page pageNum and appends it to the rows already shown, unlike refreshData, which
     * replaces them.
     */
    private void refreshListData() {
        CommentHttp.getInstance().doSubList(this, new CommentListReq(mId, String.valueOf(pageNum), String.valueOf(limit), mCommentId), new HttpListener() {
            @Override
            public void onSuccess(String response) {
                CommentListResp resp = JSONObject.parseObject(response, CommentListResp.class);
                if (resp != null && resp.getList() != null) {
                    // addData appends this page after the replies already shown.
                    mAdapter.addData(resp.getList());
                }
                // Example with limit 20: a page of 20 re-enables load-more for the next page,
                // while a page of 7 disables it and marks no more data.
                if (resp != null && resp.getList() != null && resp.getList().size() != limit) {
                    mRefreshLayout.setEnableLoadMore(false);
                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    mRefreshLayout.setEnableLoadMore(true);
                    mRefreshLayout.finishLoadMore(true);
                }
            }

            @Override
            public void onError(String errorMsg) {
                showToast(errorMsg);
                // Undo the increment from onLoadMore so the next pull requests the same page
                // again.
                pageNum--;
                mRefreshLayout.finishLoadMore(false);
            }
        });
    }

    /**
     * Both intent extras must hold JSON: mReq and mItem are used right away without null checks,
     * so a missing extra fails here.
     */
    private void initData() {
        mReq = JSONObject.parseObject(getIntent().getStringExtra("commentDetail"), CommentListReq.class);
        mId = mReq.getArticle_id();
        mCommentId = mReq.getComment_id();
        mItem = JSONObject.parseObject(getIntent().getStringExtra("commentItem"), CommentItem.class);
        // The header is filled at once from the extra, while the replies come from the network.
        refreshView();
        // 默认加载第一页
        refreshData();
    }

    private void doLikeHttp(int id, int isLike, int type) {
        IsLikeReq req = new IsLikeReq(id, changeType(isLike));
        CommentHttp.getInstance().doLike(this, req, new HttpListener() {
            @Override
            public void onSuccess(String response) {
                if (1 == type) {// 评论详情
                    int likes = mItem.getLikes();
                    mItem.setLikes(likes);
                    mItem.setIs_like(req.getType());
                    refreshCLike(1 == req.getType());
                    tvNum.setText(String.valueOf(mItem.getLikes()));
                } else {// 子回复
                    pageNum = 1;
                    refreshData();
                }
            }

            @Override
            public void onError(String errorMsg) {
                showToast(errorMsg);
            }
        });
    }

    private void refreshCLike(boolean b) {
        if (b) {
            ivLike.setImageDrawable(getDrawable(R.mipmap.icon2_dz2));
        } else {
            ivLike.setImageDrawable(getDrawable(R.mipmap.icon_dz1));
        }
    }

    /**
     * Copies the held comment into the header. String.valueOf shows a null name or content as the
     * text "null" instead of throwing.
     */
    private void refreshView() {
        new GlideUtils().displayCircleImage(this, mItem.getAvatar(), ivUserAvatar);
        tvAuthor.setText(String.valueOf(mItem.getName()));
        tvAddTime.setText(DateUtil.converTime(DateUtil.parseDatetime(mItem.getAdd_time()).getTime()));
        tvContent.setText(String.valueOf(mItem.getContent()));
        tvNum.setText(String.valueOf(mItem.getLikes()));
        refreshCLike(1 == mItem.getIs_like());
    }

    /**
     * Requests page pageNum, replaces the adapter data with it, then sets load-more by the same
     * full-page rule as refreshListData. It is used for the first page, and pageNum is left
     * unchanged on error.
     */
    private void refreshData() {
        CommentHttp.getInstance().doSubList(this, new CommentListReq(mId, String.valueOf(pageNum), String.valueOf(limit), mCommentId), new HttpListener() {
            @Override
            public void onSuccess(String response) {
                CommentListResp resp = JSONObject.parseObject(response, CommentListResp.class);
                if (resp != null && resp.getList() != null) {
                    mAdapter.setNewData(resp.getList());
                }
                if (resp != null && resp.getList() != null && resp.getList().size() != limit) {
                    mRefreshLayout.setEnableLoadMore(false);
                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    mRefreshLayout.setEnableLoadMore(true);
                    mRefreshLayout.finishLoadMore(true);
                }
            }

            @Override
            public void onError(String errorMsg) {
                showToast(errorMsg);
                mRefreshLayout.finishLoadMore(false);
            }
        });
    }

    private void initTitle() {
        setBaseTitleContent("评论");
    }

    @Override
    protected int getContentResId() {
        return R.layout.activity_comment_detail;
    }

    @Override
    public boolean showBaseTitle() {
        return true;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    /**
     * Maps the current like flag to the type sent with IsLikeReq: 1 gives 2, and every other
     * value, including 0, gives 1.
     */
    public int changeType(int type) {
        if (1 == type) {
            return 2;
        } else {
            return 1;
        }
    }
}
