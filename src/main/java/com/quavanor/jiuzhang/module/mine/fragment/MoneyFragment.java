/*
 * Shows a paged list of balance log entries of one type. getInstance stores the type in the
 * arguments, onCreate reads it back, and initEvent sets up the list and requests the first page.
 * Each request is built from the stored token, the inherited limit and page number, and the type.
 * A successful response reports its item count to the base class and appends the items to the
 * adapter, while a failure only signals loadDataFail.
 */
package com.quavanor.jiuzhang.module.mine.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.app.BaseApps;
import com.quavanor.jiuzhang.http.bean.BalanceLogResp;
import com.quavanor.jiuzhang.http.bean.BaseListReq;
import com.quavanor.jiuzhang.http.bean.entity.BalanceLogItem;
import com.quavanor.jiuzhang.http.listener.HttpListener;
import com.quavanor.jiuzhang.http.net.MineHttp;
import com.quavanor.jiuzhang.module.refreshlayout.RefreshLayoutFragment;
import com.quavanor.jiuzhang.util.base.SPUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>收益明细
 */
public class MoneyFragment extends RefreshLayoutFragment {

    //流水类型
    private int mType;
    private LinearLayoutManager mLinearLayoutManager;
    private List<BalanceLogItem> mList = new ArrayList<>();
    private BaseQuickAdapter<BalanceLogItem, BaseViewHolder> mAdapter;
    private BaseListReq mReq;

    /**
     * Only instances made here carry the type argument. onCreate reads it from getArguments
     * without a null check, so a fragment created any other way would fail there.
     */
    public static MoneyFragment getInstance(int type) {
        MoneyFragment mMoneyFragment = new MoneyFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        mMoneyFragment.setArguments(bundle);
        return mMoneyFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        mType = bundle.getInt("type");
    }

    @Override
    protected void initEvent() {
        initRv();
        refreshData();
    }


    private void initRv() {
        recycleView.setLayoutManager(new LinearLayoutManager(BaseApps.getInstance(), LinearLayoutManager.VERTICAL, false));
        mAdapter = new BaseQuickAdapter<BalanceLogItem, BaseViewHolder>(R.layout.item_money, mList) {
            @Override
            protected void convert(BaseViewHolder helper, BalanceLogItem item) {

                // String.valueOf turns a null content into the text "null" instead of failing.
                helper.setText(R.id.tv_content, String.valueOf(item.getContent()));
                helper.setText(R.id.tv_date, item.getAdd_time());
                // Entries whose use_type is the string "1" get a minus sign, and any other value,
                // including null, gets a plus: use_type "1" with amount 5 gives "-5".
                helper.setText(R.id.tv_num, ("1".equals(item.getUse_type()) ? "-" : "+") + item.getAmount());
            }
        };

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_rv_empty_tv, null);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the empty view spans the list width and
        // keeps its own height.
        view.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        mAdapter.setEmptyView(view);
        recycleView.setAdapter(mAdapter);
    }

    @Override
    protected void refreshData() {

        // A fresh request is built on every call, so the page number current at call time is the
        // one sent.
        mReq = new BaseListReq();
        mReq.setToken(SPUtils.get(BaseApps.getInstance(), "TOKEN"));
        mReq.setLimit(String.valueOf(limit));
        mReq.setType(String.valueOf(mType));
        mReq.setPage(String.valueOf(pageNum));
        refreshHttpData();
    }

    private void refreshHttpData() {
        MineHttp.getInstance().doBalanceList(getActivity(), mReq, new HttpListener() {
            @Override
            public void onSuccess(String data) {
                BalanceLogResp resp = JSONObject.parseObject(data, BalanceLogResp.class);
                loadDataSuccess(resp.getList().size());
                mAdapter.addData(resp.getList());

            }

            @Override
            public void onError(String msg) {
                loadDataFail();
            }
        });

    }
}
