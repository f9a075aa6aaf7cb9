/*
 * Lists either drafts or published items of one type, chosen by the isDraft argument, and feeds
 * them to the list kept by BaseChooseFragment. Both paths parse the response as a trends list,
 * report its size to loadDataSuccess, and convert each entry into a FavorItem before appending it
 * to the inherited adapter. Published items are requested page by page with the token, limit, page
 * and type, while drafts are requested by type alone. The host activity must be a BaseActivity,
 * because errors are shown through it.
 */
package com.quavanor.jiuzhang.module.mine.fragment;

import android.os.Bundle;
import android.text.Html;

import com.alibaba.fastjson.JSONObject;
import com.quavanor.jiuzhang.app.BaseApps;
import com.quavanor.jiuzhang.http.bean.BaseListReq;
import com.quavanor.jiuzhang.http.bean.TrendsListResp;
import com.quavanor.jiuzhang.http.bean.entity.FavorItem;
import com.quavanor.jiuzhang.http.bean.entity.TrendsItem;
import com.quavanor.jiuzhang.http.listener.HttpListener;
import com.quavanor.jiuzhang.http.net.MineHttp;
import com.quavanor.jiuzhang.module.mine.fragment.base.BaseChooseFragment;
import com.quavanor.jiuzhang.ui.base.BaseActivity;
import com.quavanor.jiuzhang.util.base.SPUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>选集
 */
public class OpusFragment extends BaseChooseFragment {

    //选集类型
    private int mType;

    /**
     * Both values go into the arguments so onCreate can read them back. Instances made without
     * this factory have no arguments and fail there.
     */
    public static OpusFragment getInstance(int type, boolean isDraft) {
        OpusFragment mOpusFragment = new OpusFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putBoolean("isDraft", isDraft);
        mOpusFragment.setArguments(bundle);
        return mOpusFragment;
    }

    private boolean isDraft;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        mType = bundle.getInt("type");
        isDraft = bundle.getBoolean("isDraft");
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        refreshData();
    }

    @Override
    protected void refreshData() {
        // Drafts take a separate request that carries only the type, so mReq is not rebuilt on
        // this path.
        if (isDraft) {//草稿
            refreshHttpData();
        } else {
            mReq = new BaseListReq();
            mReq.setToken(SPUtils.get(BaseApps.getInstance(), "TOKEN"));
            mReq.setLimit(String.valueOf(limit));
            mReq.setType(String.valueOf(mType));
            mReq.setPage(String.valueOf(pageNum));
            refreshTrendHttpData();
        }

    }


    private void refreshTrendHttpData() {
        MineHttp.getInstance().doList(getActivity(), mReq, new HttpListener() {
            @Override
            public void onSuccess(String data) {
                TrendsListResp resp = JSONObject.parseObject(data, TrendsListResp.class);
                // The count is reported before conversion, so an empty page still reaches the base
                // class and the loop is then skipped.
                loadDataSuccess(resp.getList().size());
                List<FavorItem> list = new ArrayList<>();
                if (resp.getList().size() > 0) {
                    for (TrendsItem item : resp.getList()) {
                        FavorItem favorItem = new FavorItem();
                        favorItem.setId(String.valueOf(item.getId()));
                        favorItem.setCover(item.getCover());
                        favorItem.setTitle(item.getTitle());
                        // Published items get type 1, a date prefixed with the favorited-at label,
                        // and their trends type copied into articleType. Their HTML content is
                        // reduced to plain text and stored in the author field.
                        favorItem.setAdd_date("收藏于" + item.getAdd_time());
                        String trim = String.valueOf(Html.fromHtml(item.getContent()));
                        favorItem.setAuthor(trim);
                        favorItem.setType(1);
                        favorItem.setArticleType(item.getType());
                        //收藏
                        list.add(favorItem);
                    }
                }
                mAdapter.addData(list);

            }

            @Override
            public void onError(String msg) {
                ((BaseActivity) getActivity()).showToast(msg);
                // The message is shown first through the host activity, then the base class is
                // told the load failed.
                loadDataFail();
            }
        });
    }

    private void refreshHttpData() {
        MineHttp.getInstance().doDraftList(getActivity(), String.valueOf(mType), new HttpListener() {
            @Override
            public void onSuccess(String data) {
                TrendsListResp resp = JSONObject.parseObject(data, TrendsListResp.class);
                loadDataSuccess(resp.getList().size());
                List<FavorItem> list = new ArrayList<>();
                if (resp.getList().size() > 0) {
                    for (TrendsItem item : resp.getList()) {
                        FavorItem favorItem = new FavorItem();
                        favorItem.setId(String.valueOf(item.getId()));
                        favorItem.setCover(item.getCover());
                        favorItem.setTitle(item.getTitle());
                        // Drafts differ from published items only in the created-at label, type 0
                        // and an unset articleType. Their HTML content is flattened the same way.
                        favorItem.setAdd_date("创建于" + item.getAdd_time());
                        favorItem.setType(0);
                        String trim = String.valueOf(Html.fromHtml(item.getContent()));
                        favorItem.setAuthor(trim);
                        list.add(favorItem);
                    }
                }


                mAdapter.addData(list);
            }

            @Override
            public void onError(String msg) {
                ((BaseActivity) getActivity()).showToast(msg);
                loadDataFail();
            }
        });
    }
}
