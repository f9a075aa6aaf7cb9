/*
 * Shows a list of sign-in tasks in a vertical RecyclerView, starting from the list handed to the
 * constructor. The adapter receives two callbacks. One refetches the task list. The other first
 * reports a finished ad video to the server and then refetches. Each refetch reads the "tasks"
 * array from the JSON response, replaces signTaskList and pushes the new list to the adapter
 * through notifyData. Failures in either request are ignored and leave the list as it was. The
 * layout must be set in onCreate before initData looks up the RecyclerView.
 */
package com.quavanor.jiuzhang.module.task;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.http.bean.NewSignTaskResp;
import com.quavanor.jiuzhang.http.listener.HttpListener;
import com.quavanor.jiuzhang.http.net.SignHttp;
import com.quavanor.jiuzhang.module.task.adapter.IActivityUpData;
import com.quavanor.jiuzhang.module.task.adapter.LookFinishListener;
import com.quavanor.jiuzhang.module.task.adapter.NewSignTaskDialogAdapter;

import java.util.List;

public class NewSignTaskDialog extends Dialog {
    RecyclerView mRvSignTask;
    private Activity activity;
    /**
     * Starts as the caller's list; after each successful refetch it points to the newly parsed
     * list instead.
     */
    private List<NewSignTaskResp> signTaskList;
    private NewSignTaskDialogAdapter adapter;

    public NewSignTaskDialog(Context context, Activity activity, List<NewSignTaskResp> signTaskList) {
        super(context);
        this.activity = activity;
        this.signTaskList = signTaskList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_new_sign_task);
        initData();
    }

    private void initData() {
        mRvSignTask = findViewById(R.id.rv_sign_task);
        mRvSignTask.setLayoutManager(new LinearLayoutManager(activity));
        // Both listener fields are assigned by their initializers during construction, so they are
        // already non-null when onCreate reaches this line.
        adapter = new NewSignTaskDialogAdapter(activity,signTaskList, refreshListener,listener);
        mRvSignTask.setAdapter(adapter);
        // Clears the default window background so only the layout's own drawing shows around the
        // content.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    private IActivityUpData refreshListener = new IActivityUpData() {
        @Override
        public void upDataUi() {
            SignHttp.getInstance().doNewSignInfo(activity, new HttpListener() {
                @Override
                public void onSuccess(String info) {
                    // Empties the list currently held before the reference is swapped; on the
                    // first refresh that is the caller's own list object, which is emptied as
                    // well.
                    if (signTaskList != null) signTaskList.clear();
                    JSONObject jsonObject = JSON.parseObject(info);
                    signTaskList = JSONArray.parseArray(jsonObject.getString("tasks"), NewSignTaskResp.class);
                    adapter.notifyData(signTaskList);
                }

                @Override
                public void onError(String error) {

                }
            });
        }
    };

    private LookFinishListener listener = new LookFinishListener() {
        @Override
        public void lookFinish() {
            // The video report goes first, tagged with the string index_sign, and the list is
            // refetched only inside its success callback, so a failed report leaves the list
            // unchanged.
            SignHttp.getInstance().doAdVideoResp(activity, "index_sign", new HttpListener() {
                @Override
                public void onSuccess(String info) {
                    SignHttp.getInstance().doNewSignInfo(activity, new HttpListener() {
                        @Override
                        public void onSuccess(String info) {
                            if (signTaskList != null) signTaskList.clear();
                            JSONObject jsonObject = JSON.parseObject(info);
                            signTaskList = JSONArray.parseArray(jsonObject.getString("tasks"), NewSignTaskResp.class);
                            adapter.notifyData(signTaskList);
                        }

                        @Override
                        public void onError(String error) {

                        }
                    });
                }

                @Override
                public void onError(String error) {

                }
            });
        }
    };
}
