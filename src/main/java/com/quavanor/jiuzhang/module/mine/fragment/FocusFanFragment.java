/*
 * Paged list of users with a status button on each row. When type is 1, the button always reads
 * unfollow, and a successful cancel removes the row. For other types, each row shows either a
 * mutual-follow state or a follow button; tapping it toggles the state in place, with a
 * confirmation before unfollowing. The button is visible only when isSelf is true. Tapping a user
 * opens UserTrendsActivity for that user's sid, and errors are shown through the FocusFanActivity
 * host.
 */
package com.quavanor.jiuzhang.module.mine.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.app.BaseApps;
import com.quavanor.jiuzhang.http.bean.BaseListReq;
import com.quavanor.jiuzhang.http.bean.FocusFanList;
import com.quavanor.jiuzhang.http.bean.FocusReq;
import com.quavanor.jiuzhang.http.bean.entity.FocusFanItem;
import com.quavanor.jiuzhang.http.listener.HttpListener;
import com.quavanor.jiuzhang.http.net.FanHttp;
import com.quavanor.jiuzhang.http.net.MineHttp;
import com.quavanor.jiuzhang.module.mine.FocusFanActivity;
import com.quavanor.jiuzhang.module.mine.UserTrendsActivity;
import com.quavanor.jiuzhang.module.refreshlayout.RefreshLayoutFragment;
import com.quavanor.jiuzhang.util.CommonDialogUtil;
import com.quavanor.jiuzhang.util.GlideUtils;
import com.quavanor.jiuzhang.util.base.SPUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注/粉丝
 */

public class FocusFanFragment extends RefreshLayoutFragment {

    private LinearLayoutManager mLinearLayoutManager;
    private BaseQuickAdapter<FocusFanItem, BaseViewHolder> mAdapter;
    /**
     * The adapter is built over this list, and later pages are appended to it through
     * mAdapter.addData.
     */
    private List<FocusFanItem> mList = new ArrayList<>();
    private BaseListReq mReq;
    /**
     * type, sid and isSelf come from the getInstance arguments in onCreate. type is also sent to
     * the server, and it decides the button text and what a successful toggle does.
     */
    private int mType;
    private String mSid;
    private boolean isSelf;

    public static FocusFanFragment getInstance(int type, String sid, boolean isSelf) {
        FocusFanFragment dbFragment = new FocusFanFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putBoolean("isSelf", isSelf);
        bundle.putString("sid", sid);
        dbFragment.setArguments(bundle);
        return dbFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getArguments();
        mType = bundle.getInt("type");
        mSid = bundle.getString("sid");
        isSelf = bundle.getBoolean("isSelf");
    }


    @Override
    protected void initEvent() {
        // The adapter must exist before refreshData, because the response callback appends to it.
        initRv();
        refreshData();
    }

    private void initRv() {
        recycleView.setLayoutManager(new LinearLayoutManager(BaseApps.getInstance(),
                LinearLayoutManager.VERTICAL, false));
        mAdapter = new BaseQuickAdapter<FocusFanItem, BaseViewHolder>(R.layout.item_mine_focus, mList) {
            @Override
            protected void convert(final BaseViewHolder helper, final FocusFanItem item) {
                ImageView ivHead = helper.getView(R.id.iv);
                TextView tvChange = helper.getView(R.id.tv);
                new GlideUtils().displayCircleImage(getActivity(), item.getAvatar(), ivHead);
                helper.setText(R.id.tv_name, String.valueOf(item.getName()));
                helper.setText(R.id.tv_des, item.getTrends() + "作品");
                // INVISIBLE rather than GONE, so the hidden button still keeps its space in the
                // row.
                if (isSelf) {
                    helper.getView(R.id.ll_change).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.ll_change).setVisibility(View.INVISIBLE);
                }
                // There are three button states. Type 1 always shows unfollow in gray. Otherwise,
                // is_focus 1 shows the gray mutual state, and any other value shows the orange
                // follow button.
                if (1 == mType) {
                    tvChange.setText("取关");
                    tvChange.setTextColor(getResources().getColor(R.color.c_999999));
                    tvChange.setBackground(getResources().getDrawable(R.drawable.shape_radius13dp_gray));
                } else {
                    if (1 == item.getIs_focus()) {
                        tvChange.setText("互相关注");
                        tvChange.setTextColor(getResources().getColor(R.color.c_999999));
                        tvChange.setBackground(getResources().getDrawable(R.drawable.shape_radius13dp_gray));
                    } else {
                        tvChange.setText("关注");
                        tvChange.setTextColor(getResources().getColor(R.color.c_E63F1F));
                        tvChange.setBackground(getResources().getDrawable(R.drawable.shape_radius13dp_orange));
                    }
                }

                // The adapter position is read at tap time, so it matches the row even after
                // earlier rows were removed.
                helper.getView(R.id.ll_change).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (1 == mType) {
                            doChangeStatus(item, helper.getAdapterPosition(), "cancel");
                        } else {
                            if (1 == item.getIs_focus()) {
                                // Only the mutual state asks first. The dialog's onSuccess
                                // callback runs the cancel; onError does nothing, so the row stays
                                // unchanged.
                                CommonDialogUtil.getInstance().show(getActivity(), "确定不再关注？", "取消", "确认", new HttpListener() {
                                    @Override
                                    public void onSuccess(String response) {
                                        doChangeStatus(item, helper.getAdapterPosition(), "cancel");
                                    }

                                    @Override
                                    public void onError(String message) {

                                    }
                                });

                            } else {
                                // Not following back yet, so the follow request is sent at once,
                                // without a dialog.
                                doChangeStatus(item, helper.getAdapterPosition(), "focus");
                            }

                        }
                    }
                });
                // Tapping the user area opens UserTrendsActivity with that user's sid.
                helper.getView(R.id.ll_user).setOnClickListener(v -> {
                    Intent intent = new Intent(getActivity(), UserTrendsActivity.class);
                    intent.putExtra("sid", item.getSid());
                    getActivity().startActivity(intent);
                });
            }
        };
        recycleView.setAdapter(mAdapter);
    }

    /**
     * Sends a follow ("focus") or unfollow ("cancel") request for the row's user id. The id must
     * parse as an integer, or Integer.valueOf throws NumberFormatException. The position read at
     * tap time is used as-is when the response arrives.
     */
    private void doChangeStatus(final FocusFanItem item, final int position, String type) {
        FanHttp.getInstance().doFan(getActivity(), new FocusReq(Integer.valueOf(item.getId()), type), new HttpListener() {
            @Override
            public void onSuccess(String response) {
                // On type 1, a successful cancel removes the row. On any other type the row stays
                // and is redrawn, e.g. is_focus 0 with "focus" becomes 1 and shows the mutual
                // state.
                if (1 == mType) {
                    mAdapter.remove(position);
                } else {
                    // 按钮按新的关注状态重绘
                    item.setIs_focus("focus".equals(type) ? 1 : 0);
                    mAdapter.notifyItemChanged(position);
                }
            }

            // onError casts the host to FocusFanActivity, so this fragment must be hosted by that
            // activity.
            @Override
            public void onError(String message) {
                ((FocusFanActivity) getActivity()).showToast(message);
            }
        });
    }

    @Override
    protected void refreshData() {
        // Every refresh or page load rebuilds the request from the current limit, type and
        // pageNum. String.valueOf turns a null sid into the text "null".
        mReq = new BaseListReq();
        mReq.setToken(SPUtils.get(BaseApps.getInstance(), "TOKEN"));
        mReq.setLimit(String.valueOf(limit));
        mReq.setType(String.valueOf(mType));
        mReq.setPage(String.valueOf(pageNum));
        mReq.setSid(String.valueOf(mSid));
        refreshHttpData();
    }

    private void refreshHttpData() {

        MineHttp.getInstance().doFocusFanList(getActivity(), mReq, new HttpListener() {
            @Override
            public void onSuccess(String response) {
                FocusFanList focusFanList = JSONObject.parseObject(response, FocusFanList.class);
                // The page size is reported to loadDataSuccess before the items are appended to
                // the adapter.
                loadDataSuccess(focusFanList.getList().size());
                mAdapter.addData(focusFanList.getList());
            }

            @Override
            public void onError(String message) {
                ((FocusFanActivity) getActivity()).showToast(message);
                loadDataFail();
            }
        });
    }


}
