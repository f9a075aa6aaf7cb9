/*
 * List screen for articles the user has favorited or browsed, picked by the "type" argument: 3
 * requests the favorites list and any other value the track list. Both branches send the same
 * paged request, built from the base fragment's limit and pageNum. Each branch converts every
 * returned FavorItem into a fresh display item, reports the count to loadDataSuccess and appends
 * the items to the shared adapter. A failure shows its message as a toast and calls loadDataFail.
 */
package com.quavanor.jiuzhang.module.mine.fragment;

import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.quavanor.jiuzhang.app.BaseApps;
import com.quavanor.jiuzhang.http.bean.BaseListReq;
import com.quavanor.jiuzhang.http.bean.FavorListResp;
import com.quavanor.jiuzhang.http.bean.entity.FavorItem;
import com.quavanor.jiuzhang.http.listener.HttpListener;
import com.quavanor.jiuzhang.http.net.MineHttp;
import com.quavanor.jiuzhang.module.mine.fragment.base.BaseChooseFragment;
import com.quavanor.jiuzhang.ui.base.BaseActivity;
import com.quavanor.jiuzhang.util.base.SPUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏
 */

public class FavorFragment extends BaseChooseFragment {

    /**
     * Read from the "type" argument. Bundle.getInt returns 0 when the key is absent, and 0 selects
     * the track list.
     */
    private int mType;


    public static FavorFragment getInstance(int type) {
        FavorFragment dbFragment = new FavorFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        dbFragment.setArguments(bundle);
        return dbFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mType = this.getArguments().getInt("type");
    }


    @Override
    protected void initEvent() {
        // The base initEvent runs before the first request, so its setup is finished before any
        // response arrives.
        super.initEvent();
        refreshData();
    }

    @Override
    protected void refreshData() {
        // Each call builds a new request with the stored TOKEN and with the page size and page
        // number as strings, e.g. limit 10 and pageNum 2 become "10" and "2".
        mReq = new BaseListReq();
        mReq.setToken(SPUtils.get(BaseApps.getInstance(), "TOKEN"));
        mReq.setLimit(String.valueOf(limit));
        mReq.setPage(String.valueOf(pageNum));
        refreshHttpData();
    }

    private void refreshHttpData() {
        if (3 == mType) {
            MineHttp.getInstance().doFavorList(getActivity(), mReq, new HttpListener() {
                @Override
                public void onSuccess(String response) {
                    FavorListResp resp = JSONObject.parseObject(response, FavorListResp.class);
                    // The count is reported before any items are added. An empty page reports 0
                    // here, skips the loop and appends an empty list.
                    loadDataSuccess(resp.getList().size());
                    List<FavorItem> list = new ArrayList<>();
                    if (resp.getList().size() > 0) {
                        for (FavorItem item : resp.getList()) {
                            FavorItem i = new FavorItem();
                            // The display item's id is taken from the article id, not from the
                            // response item's own id.
                            i.setId(String.valueOf(item.getArticle_id()));
                            i.setCover(item.getCover());
                            i.setTitle(item.getTitle());
                            // The date gets a label prefix, e.g. an add_date of X becomes "收藏于X";
                            // the track branch uses "浏览于" instead.
                            i.setAdd_date("收藏于" + item.getAdd_date());
                            i.setAuthor(String.valueOf(item.getAuthor()));
                            // type is set to 1 on every display item, and the article's own type
                            // moves to articleType.
                            i.setType(1);
                            i.setArticleType(item.getType());
                            list.add(i);
                        }
                    }
                    mAdapter.addData(list);

                }

                @Override
                public void onError(String message) {
                    ((BaseActivity) getActivity()).showToast(message);
                    // The host activity must be a BaseActivity for the toast cast above; the
                    // failed load is then handed to loadDataFail.
                    loadDataFail();
                }
            });
        } else {
            // Any type other than 3, including the default 0, requests the track list with the
            // same request and the same item mapping.
            MineHttp.getInstance().doTrackList(getActivity(), mReq, new HttpListener() {
                @Override
                public void onSuccess(String response) {
                    FavorListResp resp = JSONObject.parseObject(response, FavorListResp.class);
                    loadDataSuccess(resp.getList().size());
                    List<FavorItem> list = new ArrayList<>();
                    if (resp.getList().size() > 0) {
                        for (FavorItem item : resp.getList()) {
                            FavorItem i = new FavorItem();
                            i.setId(String.valueOf(item.getArticle_id()));
                            i.setCover(item.getCover());
                            i.setTitle(item.getTitle());
                            i.setAdd_date("浏览于" + item.getAdd_date());
                            i.setAuthor(String.valueOf(item.getAuthor()));
                            i.setType(1);
                            i.setArticleType(item.getType());
                            list.add(i);
                        }
                    }
                    mAdapter.addData(list);

                }

                @Override
                public void onError(String message) {
                    ((BaseActivity) getActivity()).showToast(message);
                    loadDataFail();
                }
            });
        }
    }


}
