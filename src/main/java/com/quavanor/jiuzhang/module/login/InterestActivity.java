/*
 * Lets the user pick interests from groups supplied by the server and submit them. initData
 * requests the group list through DomainHttp, and its success callback replaces the adapter data.
 * initRv builds an outer vertical list with a four-column grid of checkboxes for each group. Every
 * checkbox adds to or removes from mChooseList, which isChosen and the submit handler both read.
 * Submitting sends the chosen ids as one comma-separated string and finishes on success, while the
 * skip view finishes at once.
 */
package com.quavanor.jiuzhang.module.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.app.BaseApps;
import com.quavanor.jiuzhang.http.bean.InterestResp;
import com.quavanor.jiuzhang.http.bean.entity.InterestItem;
import com.quavanor.jiuzhang.http.listener.HttpListener;
import com.quavanor.jiuzhang.http.net.DomainHttp;
import com.quavanor.jiuzhang.ui.base.BaseActivity;
import com.quavanor.jiuzhang.util.base.lg;

import java.util.ArrayList;
import java.util.List;

public class InterestActivity extends BaseActivity {

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.tv_submit)
    TextView     tvSubmit;
    @BindView(R.id.tv_jump)
    TextView     tvJump;
    /**
     * Groups shown in the outer list; it is empty until the request returns.
     */
    private List<InterestItem>               mList       = new ArrayList<>();
    private BaseQuickAdapter<InterestItem, BaseViewHolder> mAdapter;
    /**
     * Chosen sub-interests across all groups, compared by id rather than by object.
     */
    private List<InterestItem.SubInterest>   mChooseList = new ArrayList<>();

    @Override
    protected int getContentResId() {
        return R.layout.activity_interest;
    }

    @Override
    protected void initEvent() {
        initData();
        initListener();
        initRv();
    }

    private void initRv() {
        rv.setLayoutManager(new LinearLayoutManager(BaseApps.getInstance(), RecyclerView.VERTICAL, false));
        mAdapter = new BaseQuickAdapter<InterestItem, BaseViewHolder>(R.layout.item_interest, mList) {
            @Override
            protected void convert(BaseViewHolder helper, InterestItem item) {
                helper.setText(R.id.tv, String.valueOf(item.getName()));
                RecyclerView rvItemRv = helper.getView(R.id.rvItem);
                // A new layout manager and inner adapter are built on every bind, so a recycled
                // row always shows its current group's subs.
                rvItemRv.setLayoutManager(new GridLayoutManager(InterestActivity.this, 4));
                BaseQuickAdapter<InterestItem.SubInterest, BaseViewHolder> itemAdapter = new BaseQuickAdapter<InterestItem.SubInterest, BaseViewHolder>(R.layout.item_sub_interest, item.getSubs()) {
                    @Override
                    protected void convert(BaseViewHolder helper, final InterestItem.SubInterest item) {
                        CheckBox cb = helper.getView(R.id.cb);
                        cb.setText(item.getName());
                        // Removing the listener first keeps setChecked on a recycled checkbox from
                        // firing the previous item's listener and changing mChooseList.
                        cb.setOnCheckedChangeListener(null);
                        // The check state comes from mChooseList on each bind, not from the view.
                        cb.setChecked(isChosen(item));
                        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                if (isChecked) {
                                    mChooseList.add(item);
                                } else {
                                    // Matches are gathered into a separate list and removed
                                    // afterwards, because removing inside the for-each loop would
                                    // throw ConcurrentModificationException. Every entry with that
                                    // id is removed, duplicates included.
                                    if (mChooseList.size() > 0) {
                                        List<InterestItem.SubInterest> removeList = new ArrayList<>();
                                        for (InterestItem.SubInterest subInterest : mChooseList) {
                                            if (subInterest.getId() == item.getId()) {
                                                removeList.add(subInterest);
                                            }
                                        }
                                        mChooseList.removeAll(removeList);
                                    }
                                }
                            }
                        });
                    }
                };
                rvItemRv.setAdapter(itemAdapter);


            }
        };
        rv.setAdapter(mAdapter);
    }

    private void initData() {
        DomainHttp.getInstance().doInterestList(this, new HttpListener() {
            @Override
            public void onSuccess(String data) {
                InterestResp resp = JSONObject.parseObject(data, InterestResp.class);
                mAdapter.setNewData(resp.getList());
            }

            @Override
            public void onError(String msg) {
                showToast(msg);
            }
        });
    }

    private void initListener() {
        tvSubmit.setOnClickListener(this);
        tvJump.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_jump:
                finish();
                break;
            case R.id.tv_submit:
                // More than six choices shows a toast and sends nothing; exactly six passes.
                if (mChooseList.size() > 6) {
                    showToast("最多选6个");
                    return;
                }

                if (mChooseList.size() > 0) {
                    StringBuilder builder = new StringBuilder();
                    for (InterestItem.SubInterest item : mChooseList) {
                        builder.append(item.getId()).append(",");
                    }
                    // Drops the trailing comma: ids 3, 7 and 12 build "3,7,12," and become
                    // "3,7,12". The size check above guarantees at least one comma, so the end
                    // index is never negative.
                    String item = builder.substring(0, builder.toString().length() - 1);
                    lg.d(TAG, "item1 = " + item);
                    doSubmitHttp(item);
                } else {
                    showToast("请至少选择一项");
                }
                break;
        }
    }

    /**
     * Success finishes the activity; an error keeps it open and shows a toast.
     */
    private void doSubmitHttp(String item) {
        DomainHttp.getInstance().doSubmitInterestList(this, item, new HttpListener() {
            @Override
            public void onSuccess(String data) {
               finish();
            }

            @Override
            public void onError(String msg) {
                showToast(msg);
            }
        });
    }

    /**
     * Linear scan by id; an empty list means nothing is chosen.
     */
    private boolean isChosen(InterestItem.SubInterest sub) {
        for (InterestItem.SubInterest chosen : mChooseList) {
            if (chosen.getId() == sub.getId()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean showBaseTitle() {
        return false;
    }
}
