/*
 * Lists the signed-in user's friends in a vertical RecyclerView filled from paged requests.
 * initEvent builds the adapter and then calls refreshData, which packs the stored token with the
 * inherited limit and pageNum into a BaseListReq. refreshHttpData sends that request through
 * MineHttp; on success it parses the JSON into a FriendResp and reports the row count before
 * filling the adapter. Errors become a toast on the host activity and are reported with
 * loadDataFail.
 */
package com.quavanor.jiuzhang.module.mine.fragment;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.app.BaseApps;
import com.quavanor.jiuzhang.http.bean.BaseListReq;
import com.quavanor.jiuzhang.http.bean.FriendResp;
import com.quavanor.jiuzhang.http.bean.entity.FriendItem;
import com.quavanor.jiuzhang.http.listener.HttpListener;
import com.quavanor.jiuzhang.http.net.MineHttp;
import com.quavanor.jiuzhang.module.mine.MineFriendActivity;
import com.quavanor.jiuzhang.module.refreshlayout.RefreshLayoutFragment;
import com.quavanor.jiuzhang.util.GlideUtils;
import com.quavanor.jiuzhang.util.base.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class FriendFragment extends RefreshLayoutFragment {

    private BaseQuickAdapter<FriendItem, BaseViewHolder> mAdapter;
    /**
     * Starts empty and is handed to the adapter as its initial data; after that, rows arrive only
     * through the adapter.
     */
    private List<FriendItem> mList = new ArrayList<>();
    private BaseListReq mReq;

    /**
     * Attaches an empty arguments Bundle; nothing in this class reads it back.
     */
    public static FriendFragment getInstance() {
        FriendFragment fragment = new FriendFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initEvent() {
        // The adapter must exist before refreshData runs, because the success callback writes into
        // mAdapter.
        initRv();
        refreshData();
    }

    private void initRv() {
        recycleView.setLayoutManager(new LinearLayoutManager(BaseApps.getInstance(), RecyclerView.VERTICAL, false));
        mAdapter = new BaseQuickAdapter<FriendItem, BaseViewHolder>(R.layout.item_mine_friend, mList) {
            @Override
            protected void convert(BaseViewHolder helper, FriendItem item) {
                ImageView ivHead = helper.getView(R.id.iv_head);
                new GlideUtils().displayCircleImage(getActivity(), item.getAvatar(), ivHead);
                // String.valueOf shows a null name as the text null instead of throwing.
                helper.setText(R.id.tv_name, String.valueOf(item.getName()));
                helper.setText(R.id.tv_date, item.getAdd_time());
            }
        };
        recycleView.setAdapter(mAdapter);
    }

    @Override
    protected void refreshData() {
        // A new request is built on every call, so the token is reread from SPUtils each time;
        // with limit 10 and pageNum 2 it sends limit "10" and page "2".
        mReq = new BaseListReq();
        mReq.setToken(SPUtils.get(BaseApps.getInstance(), "TOKEN"));
        mReq.setLimit(String.valueOf(limit));
        mReq.setPage(String.valueOf(pageNum));
        refreshHttpData();
    }

    private void refreshHttpData() {
        // Captured before sending, so the callback places the rows by the page this request asked
        // for, even if pageNum changes while the request is in flight.
        final boolean isFirstPage = pageNum == 1;
        MineHttp.getInstance().doFriendList(getActivity(), mReq, new HttpListener() {
            @Override
            public void onSuccess(String s) {
                FriendResp resp = JSONObject.parseObject(s, FriendResp.class);
                // The first page replaces the rows shown, later pages are appended;
                // resp.getList() must be non-null or this throws.
                loadDataSuccess(resp.getList().size());
                if (isFirstPage) {
                    mAdapter.setNewData(resp.getList());
                } else {
                    mAdapter.addData(resp.getList());
                }
            }

            // Casts the host to MineFriendActivity for the toast, so this fragment must be
            // attached to that activity.
            @Override
            public void onError(String msg) {
                ((MineFriendActivity) getActivity()).showToast(msg);
                loadDataFail();
            }
        });
    }
}
