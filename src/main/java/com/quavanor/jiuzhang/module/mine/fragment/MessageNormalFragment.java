/*
 * Shows one category of messages, chosen by the type string passed to getInstance, as a paged
 * list. The type fixes the row layout once in initRv and is also sent with every list request.
 * refreshData builds a BaseListReq from the stored token, the inherited limit and pageNum, and
 * mType. refreshHttpData posts that request through MessageHttp and either replaces or extends the
 * adapter's rows. resetData lets a caller restart from page 1, and errors become a toast on the
 * host BaseActivity followed by loadDataFail.
 */
package com.quavanor.jiuzhang.module.mine.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.app.BaseApps;
import com.quavanor.jiuzhang.http.bean.BaseListReq;
import com.quavanor.jiuzhang.http.bean.MessageNormalResp;
import com.quavanor.jiuzhang.http.bean.entity.MessageNormalItem;
import com.quavanor.jiuzhang.http.listener.HttpListener;
import com.quavanor.jiuzhang.http.net.MessageHttp;
import com.quavanor.jiuzhang.module.refreshlayout.RefreshLayoutFragment;
import com.quavanor.jiuzhang.ui.base.BaseActivity;
import com.quavanor.jiuzhang.util.GlideUtils;
import com.quavanor.jiuzhang.util.base.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class MessageNormalFragment extends RefreshLayoutFragment {

    private BaseQuickAdapter<MessageNormalItem, BaseViewHolder> mAdapter;
    private List<MessageNormalItem> mList = new ArrayList<>();
    private BaseListReq mReq;
    /**
     * Message category, read from the arguments in onCreate and compared in initRv as the strings
     * "1", "2", "3", "5" and "9".
     */
    private String mType;

    public static MessageNormalFragment getInstance(String type) {
        MessageNormalFragment fragment = new MessageNormalFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is read without a null check, so the fragment must be built through
        // getInstance.
        mType = getArguments().getString("type");
    }

    @Override
    protected void initEvent() {
        initRv();
        refreshData();
    }

    private void initRv() {
        recycleView.setLayoutManager(new LinearLayoutManager(BaseApps.getInstance(), RecyclerView.VERTICAL, false));
        // The layout is picked once here: type "2" uses the comment-with-image row, and every
        // other type uses the plain message row.
        if ("2".equals(mType)) {
            mAdapter = new BaseQuickAdapter<MessageNormalItem, BaseViewHolder>(R.layout.item_mine_comment_img, mList) {
                @Override
                protected void convert(BaseViewHolder helper, MessageNormalItem item) {
                    ImageView ivHead = helper.getView(R.id.iv_head);
                    new GlideUtils().displayCircleImage(getActivity(), item.getAvatar(), ivHead);
                    helper.setText(R.id.tv_date, item.getAdd_time());
                    helper.setText(R.id.tv_name, item.getUname());
                    // Shows the attached comment's content when it is present and non-empty;
                    // otherwise it falls back to the message's own content.
                    if (item.getComment_info() != null && !TextUtils.isEmpty(item.getComment_info().getContent())) {
                        helper.setText(R.id.tv_comment, item.getComment_info().getContent());
                    } else {
                        helper.setText(R.id.tv_comment, item.getContent());
                    }
                    // Rows are recycled, so both branches set the title and cover explicitly;
                    // without the else, a row with no article would keep the previous row's title
                    // and image.
                    if (item.getArticle_info() != null) {
                        ImageView ivCover = helper.getView(R.id.iv);
                        helper.setText(R.id.tv_title, String.valueOf(item.getArticle_info().getTitle()));
                        // A null or empty cover hides the image view instead of loading nothing
                        // into it.
                        if (TextUtils.isEmpty(item.getArticle_info().getCover())) {
                            ivCover.setVisibility(View.GONE);
                        } else {
                            ivCover.setVisibility(View.VISIBLE);
                            new GlideUtils().displayImage(getActivity(), item.getArticle_info().getCover(), ivCover);
                        }
                    } else {
                        helper.setText(R.id.tv_title, "");
                        helper.getView(R.id.iv).setVisibility(View.GONE);
                    }
                    // The delete control in this shared layout is hidden on every message row.
                    helper.getView(R.id.ll_delete).setVisibility(View.GONE);
                }
            };
        } else {
            mAdapter = new BaseQuickAdapter<MessageNormalItem, BaseViewHolder>(R.layout.item_message_normal, mList) {
                @Override
                protected void convert(BaseViewHolder helper, MessageNormalItem item) {
                    ImageView ivType = helper.getView(R.id.iv);
                    // Types "3" and "1" hide the icon, while "5" and "9" each show their own
                    // drawable; any other type leaves the icon view as the recycled row had it.
                    if ("3".equals(mType) || "1".equals(mType)) {
                        ivType.setVisibility(View.GONE);
                    } else if ("5".equals(mType)) {
                        ivType.setVisibility(View.VISIBLE);
                        ivType.setImageDrawable(getActivity().getDrawable(R.mipmap.icon_msg_yqhy));
                    } else if ("9".equals(mType)) {
                        ivType.setVisibility(View.VISIBLE);
                        ivType.setImageDrawable(getActivity().getDrawable(R.mipmap.icon_msg_xtxx));
                    }
                    helper.setText(R.id.tv_title, String.valueOf(item.getTitle()));
                    helper.setText(R.id.tv_date, item.getAdd_time());
                    helper.setText(R.id.tv_content, item.getContent());
                    // An isRead of "1" shows the new marker; any other value, including null,
                    // hides it.
                    if ("1".equals(item.getIsRead())) {
                        helper.getView(R.id.tv_new).setVisibility(View.VISIBLE);
                    } else {
                        helper.getView(R.id.tv_new).setVisibility(View.GONE);
                    }
                }
            };
        }
        recycleView.setAdapter(mAdapter);
    }

    /**
     * Starts over from page 1; the first page's response replaces the list.
     */
    public void resetData() {
        pageNum = 1;
        refreshData();
    }

    @Override
    public void refreshData() {
        // Rebuilt on each call and tagged with mType, so each request carries this fragment's
        // category; with pageNum 1 and limit 20 it sends page "1", limit "20" and the type.
        mReq = new BaseListReq();
        mReq.setToken(SPUtils.get(BaseApps.getInstance(), "TOKEN"));
        mReq.setLimit(String.valueOf(limit));
        mReq.setPage(String.valueOf(pageNum));
        mReq.setType(mType);
        refreshHttpData();
    }

    private void refreshHttpData() {
        // Taken when the request is sent, so the reply is placed by the page it answers and not by
        // pageNum at reply time.
        final boolean firstPage = pageNum == 1;
        MessageHttp.getInstance().doList(getActivity(), mReq, new HttpListener() {
            @Override
            public void onSuccess(String s) {
                MessageNormalResp resp = JSONObject.parseObject(s, MessageNormalResp.class);
                // resp.getList() must be non-null, or this throws before the adapter is touched.
                loadDataSuccess(resp.getList().size());
                // The first page replaces all shown rows; later pages are appended.
                if (firstPage) {
                    mAdapter.replaceData(resp.getList());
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
