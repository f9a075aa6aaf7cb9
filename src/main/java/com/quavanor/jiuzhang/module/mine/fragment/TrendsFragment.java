/*
 * Shows one user's trends of a given type, identified by sid, in a list whose layout and item
 * views depend on that type. initRv picks a three-column grid for type 2 and a vertical list
 * otherwise, and registers five binders with a linker that chooses one per item. Each response is
 * merged into mData, which is emptied when page 1 was requested. The full list is then diffed
 * against oldItems, the list the adapter shows, before oldItems takes the new contents. Errors are
 * shown through the host, which must be a UserTrendsActivity.
 */
package com.quavanor.jiuzhang.module.mine.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSONObject;
import com.quavanor.jiuzhang.app.BaseApps;
import com.quavanor.jiuzhang.binder.mine.TrendsTvImgRvViewBinder;
import com.quavanor.jiuzhang.binder.mine.TrendsTvImgViewBinder;
import com.quavanor.jiuzhang.binder.mine.TrendsTvViewBinder;
import com.quavanor.jiuzhang.binder.mine.TrendsVideoViewBinder;
import com.quavanor.jiuzhang.binder.mine.TrendsVideoViewBinder2;
import com.quavanor.jiuzhang.http.bean.BaseListReq;
import com.quavanor.jiuzhang.http.bean.TrendsListResp;
import com.quavanor.jiuzhang.http.bean.entity.TrendsItem;
import com.quavanor.jiuzhang.http.listener.HttpListener;
import com.quavanor.jiuzhang.http.net.MineHttp;
import com.quavanor.jiuzhang.module.mine.UserTrendsActivity;
import com.quavanor.jiuzhang.module.refreshlayout.RefreshLayoutFragment;
import com.quavanor.jiuzhang.util.DiffCallback;
import com.quavanor.jiuzhang.util.base.SPUtils;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * <p>描述：个人主页，动态
 */
public class TrendsFragment extends RefreshLayoutFragment {
    //动态类型
    private int mType;
    private LinearLayoutManager mLinearLayoutManager;
    //视频类型，三列
    private GridLayoutManager gridLayoutManager;
    private MultiTypeAdapter adapter;
    private BaseListReq mReq;

    //自己或他人id
    private String mSid;

    /**
     * Backing list handed to the adapter. Its contents are replaced after each diff instead of
     * giving the adapter a new list.
     */
    protected Items oldItems = new Items();
    /**
     * All items loaded so far across pages, in arrival order.
     */
    private List<TrendsItem> mData = new ArrayList<>();


    public static TrendsFragment getInstance(int type, String sid) {
        TrendsFragment mTrendsFragment = new TrendsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("sid", sid);
        mTrendsFragment.setArguments(bundle);
        return mTrendsFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        mType = bundle.getInt("type");
        mSid = bundle.getString("sid");
    }


    @Override
    protected void initEvent() {
        initRv();
        refreshData();
    }

    private void initRv() {
        // Type 2 means video, shown three per row. The linker below makes the same check, so every
        // item in that case gets the grid binder.
        if (mType == 2) {
            //视频类型
            gridLayoutManager = new GridLayoutManager(BaseApps.getInstance(), 3);
            recycleView.setLayoutManager(gridLayoutManager);
        } else {
            mLinearLayoutManager = new LinearLayoutManager(BaseApps.getInstance(), LinearLayoutManager.VERTICAL, false);
            recycleView.setLayoutManager(mLinearLayoutManager);
        }

        adapter = new MultiTypeAdapter(oldItems);
        adapter.register(TrendsItem.class)
                .to(new TrendsVideoViewBinder(),//视频类型，一列
                        new TrendsVideoViewBinder2(),//视频类型，三列
                        new TrendsTvImgRvViewBinder(),//多张图片
                        new TrendsTvImgViewBinder(),//一张图片
                        new TrendsTvViewBinder()//纯文字
                ).withClassLinker((index, item) -> {
                    //视频类型，三列
                    if (mType == 2) {
                        return TrendsVideoViewBinder2.class;
                    }

                    // Outside the grid case, each item picks its own binder. Item type 2 gives a
                    // one-column video, more than one picture gives the multi-image binder,
                    // exactly one gives the single-image binder, and a null or empty pic_list
                    // gives plain text. For example, an item of type 1 with three pictures uses
                    // TrendsTvImgRvViewBinder.
                    if (2 == item.getType()) {
                        return TrendsVideoViewBinder.class;
                    } else {
                        //多张图片
                        if (item.getPic_list() != null && item.getPic_list().size() > 1) {
                            return TrendsTvImgRvViewBinder.class;
                        } else {
                            //一张图片
                            if (item.getPic_list() != null && item.getPic_list().size() == 1) {
                                return TrendsTvImgViewBinder.class;
                            } else {
                                //纯文字
                                return TrendsTvViewBinder.class;
                            }
                        }
                    }
                });

        recycleView.setAdapter(adapter);
    }


    @Override
    protected void refreshData() {
        mReq = new BaseListReq();
        mReq.setToken(SPUtils.get(BaseApps.getInstance(), "TOKEN"));
        mReq.setLimit(String.valueOf(limit));
        mReq.setType(String.valueOf(mType));
        // sid selects whose trends are loaded.
        mReq.setSid(mSid);
        mReq.setPage(String.valueOf(pageNum));
        refreshHttpData();
    }

    private void refreshHttpData() {
        // Captured when the request is sent, so the callback clears old data according to the page
        // that was actually requested.
        final boolean isFirstPage = pageNum == 1;
        MineHttp.getInstance().doList(getActivity(), mReq, new HttpListener() {

            @Override
            public void onSuccess(String data) {
                TrendsListResp resp = JSONObject.parseObject(data, TrendsListResp.class);
                loadDataSuccess(resp.getList().size());
                if (isFirstPage) {
                    mData.clear();
                }
                mData.addAll(resp.getList());

                // A new Items is built from mData and passed to DiffCallback together with the old
                // contents, before oldItems is overwritten. This way the comparison still sees
                // what the adapter currently holds.
                Items items = new Items(mData);
                DiffCallback.create(oldItems, items, adapter);
                oldItems.clear();
                oldItems.addAll(items);

            }

            @Override
            public void onError(String msg) {
                ((UserTrendsActivity) getActivity()).showToast(msg);
                loadDataFail();
            }
        });

    }
}
