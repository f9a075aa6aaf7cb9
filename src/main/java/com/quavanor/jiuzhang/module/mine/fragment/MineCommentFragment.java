/*
 * Lists the articles and videos the user has commented on, page by page, with the commenter,
 * comment text, title and an optional cover on each row. refreshData builds a BaseListReq from the
 * stored token and the inherited limit and pageNum. refreshHttpData posts that request through
 * MineHttp and parses the reply as an ArticleListResp. Each row's delete control removes the row
 * from the adapter once the user confirms in a dialog. Each row's detail area saves the item's id
 * under ARTICLE_DETAIL_MSG and opens the article or video detail screen, depending on the item's
 * type.
 */
package com.quavanor.jiuzhang.module.mine.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.app.BaseApps;
import com.quavanor.jiuzhang.http.bean.ArticleDetailReq;
import com.quavanor.jiuzhang.http.bean.ArticleListResp;
import com.quavanor.jiuzhang.http.bean.BaseListReq;
import com.quavanor.jiuzhang.http.bean.entity.ArticleItem;
import com.quavanor.jiuzhang.http.listener.HttpListener;
import com.quavanor.jiuzhang.http.net.MineHttp;
import com.quavanor.jiuzhang.module.detail.ArticleDetailActivity;
import com.quavanor.jiuzhang.module.detail.video.VideoDetailActivity;
import com.quavanor.jiuzhang.module.refreshlayout.RefreshLayoutFragment;
import com.quavanor.jiuzhang.ui.base.BaseActivity;
import com.quavanor.jiuzhang.util.CommonDialogUtil;
import com.quavanor.jiuzhang.util.GlideUtils;
import com.quavanor.jiuzhang.util.base.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class MineCommentFragment extends RefreshLayoutFragment {

    private BaseQuickAdapter<ArticleItem, BaseViewHolder> mAdapter;
    private List<ArticleItem> mList = new ArrayList<>();
    private BaseListReq mReq;

    /**
     * No arguments Bundle is attached, and nothing in this class reads one.
     */
    public static MineCommentFragment getInstance() {
        MineCommentFragment fragment = new MineCommentFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initEvent() {
        initRv();
        refreshData();
    }

    private void initRv() {
        recycleView.setLayoutManager(new LinearLayoutManager(BaseApps.getInstance(), RecyclerView.VERTICAL, false));
        // Reuses the comment-with-image row layout; here the delete control stays visible and gets
        // a click handler.
        mAdapter = new BaseQuickAdapter<ArticleItem, BaseViewHolder>(R.layout.item_mine_comment_img, mList) {
            @Override
            protected void convert(BaseViewHolder helper, ArticleItem item) {
                ImageView ivHead = helper.getView(R.id.iv_head);
                new GlideUtils().displayCircleImage(getActivity(), item.getAvatar(), ivHead);
                helper.setText(R.id.tv_title, String.valueOf(item.getTitle()));
                helper.setText(R.id.tv_date, item.getAdd_time());
                helper.setText(R.id.tv_name, item.getUname());
                helper.setText(R.id.tv_comment, item.getContent());
                ImageView ivCover = helper.getView(R.id.iv);
                // Visibility is set on every bind because rows are recycled; a null or empty cover
                // hides the image.
                if (TextUtils.isEmpty(item.getCover())) {
                    ivCover.setVisibility(View.GONE);
                } else {
                    ivCover.setVisibility(View.VISIBLE);
                    new GlideUtils().displayImage(getActivity(), item.getCover(), ivCover);
                }
                // Listeners are set on every bind and replace those left from the item the
                // recycled row showed before, so each click acts on the row's current item.
                helper.getView(R.id.ll_delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Asks for confirmation with cancel and confirm buttons; the HttpListener
                        // serves as the dialog's result callback.
                        CommonDialogUtil.getInstance().show(getActivity(), "确认删除？", "取消",
                                "确认", new HttpListener() {
                            @Override
                            public void onSuccess(String s) {
                                // The position is read when the user confirms, not at bind time,
                                // so it stays right after earlier removals; for example, after
                                // deleting row 0, the row that was at index 2 is removed from
                                // index 1.
                                mAdapter.remove(helper.getAdapterPosition());
                            }

                            @Override
                            public void onError(String msg) {

                            }
                        });
                    }
                });
                helper.getView(R.id.ll_detail).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The detail screen is started with only its class, so the id is saved
                        // first as JSON in SPUtils; this write must come before the start call.
                        ArticleDetailReq req = new ArticleDetailReq();
                        req.setId(item.getId());
                        SPUtils.put(BaseApps.getInstance(), "ARTICLE_DETAIL_MSG", JSON.toJSONString(req));
                        // A type of "1" opens the article screen; any other value, including null,
                        // opens the video screen.
                        if ("1".equals(item.getType())) {
                            ((BaseActivity) getActivity()).startActivityNoFinish(ArticleDetailActivity.class);
                        } else {
                            ((BaseActivity) getActivity()).startActivityNoFinish(VideoDetailActivity.class);
                        }
                    }
                });
            }
        };
        recycleView.setAdapter(mAdapter);
    }

    @Override
    protected void refreshData() {
        // Rebuilt on each call so that the current token and pageNum are sent; pageNum 3 with
        // limit 10 sends page "3" and limit "10".
        mReq = new BaseListReq();
        mReq.setToken(SPUtils.get(BaseApps.getInstance(), "TOKEN"));
        mReq.setLimit(String.valueOf(limit));
        mReq.setPage(String.valueOf(pageNum));
        refreshHttpData();
    }

    private void refreshHttpData() {
        // Fixed before the call, so the reply is handled as the page it was requested for.
        final boolean isFirstPage = pageNum == 1;
        MineHttp.getInstance().doMineCommentList(getActivity(), mReq, new HttpListener() {
            @Override
            public void onSuccess(String s) {
                ArticleListResp resp = JSONObject.parseObject(s, ArticleListResp.class);
                loadDataSuccess(resp.getList().size());
                // The first page replaces the rows shown; later pages are appended.
                // resp.getList() must be non-null or this throws.
                if (isFirstPage) {
                    mAdapter.setNewData(resp.getList());
                } else {
                    mAdapter.addData(resp.getList());
                }
            }

            // The host must be a BaseActivity for the toast cast below to succeed.
            @Override
            public void onError(String msg) {
                ((BaseActivity) getActivity()).showToast(msg);
                loadDataFail();
            }
        });
    }
}
