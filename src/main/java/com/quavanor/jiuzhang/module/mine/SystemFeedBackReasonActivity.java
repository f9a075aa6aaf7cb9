/*
 * Shows feedback reasons as a two-level expandable list fetched from the server and reports the
 * sub-item the user picks. initEvent sets the title and starts the request. On success, initView
 * installs an ExpandableListViewAdapter over the groups. Picking a sub-item fires the adapter's
 * onSub callback, which passes the item, serialized to JSON, to goResult under the key reasonName.
 */
package com.quavanor.jiuzhang.module.mine;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.http.bean.ReasonListResp;
import com.quavanor.jiuzhang.http.bean.entity.ReasonItem;
import com.quavanor.jiuzhang.http.bean.entity.ReasonSubItem;
import com.quavanor.jiuzhang.http.listener.HttpListener;
import com.quavanor.jiuzhang.http.net.FeedbackHttp;
import com.quavanor.jiuzhang.listener.IOnExpandableListener;
import com.quavanor.jiuzhang.module.mine.adapter.ExpandableListViewAdapter;
import com.quavanor.jiuzhang.ui.base.BaseActivity;
import com.quavanor.jiuzhang.util.base.lg;

import java.util.List;

/**
 * 反馈选项
 */
public class SystemFeedBackReasonActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.list)
    ExpandableListView list;

    @Override
    protected int getContentResId() {
        return R.layout.activity_feedback_reason;
    }

    @Override
    protected void initEvent() {
        initTitle();
        initData();
    }

    private void initData() {
        FeedbackHttp.getInstance().doReasonList(this, new HttpListener() {
            @Override
            public void onSuccess(String response) {
                ReasonListResp resp = JSONObject.parseObject(response, ReasonListResp.class);
                // A response that parses to null leaves the list without an adapter. A null list
                // inside a valid response still reaches initView.
                if (resp == null) {
                    return;
                }
                initView(resp.getList());
            }

            @Override
            public void onError(String msg) {
                showToast(msg);
            }
        });
    }

    private void initView(List<ReasonItem> list) {
        // Passing null removes the default expand/collapse arrow from each group row.
        this.list.setGroupIndicator(null);
        ExpandableListViewAdapter adapter = new ExpandableListViewAdapter(this, list, new IOnExpandableListener() {
            @Override
            public void onSub(ReasonSubItem item) {
                goResult("reasonName", JSONObject.toJSONString(item));
            }
        });
        this.list.setAdapter(adapter);
        // The first group, if any, opens as soon as the list is shown.
        if (list != null && !list.isEmpty()) {
            this.list.expandGroup(0);
        }
        this.list.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning false lets the list do its normal expand or collapse when a group is
                // tapped.
                return false;
            }
        });
        this.list.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Only logs the positions and returns false. The selection result comes from the
                // adapter's onSub callback, not from here.
                lg.e(TAG, "groupPosition=" + groupPosition + ",childPosition=" + childPosition);
                return false;
            }
        });
    }

    @Override
    public boolean showBaseTitle() {
        return true;
    }

    private void initTitle() {
        setBaseTitleContent("意见反馈");
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
    }
}
