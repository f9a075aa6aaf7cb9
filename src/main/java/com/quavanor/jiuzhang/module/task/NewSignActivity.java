/*
 * Runs the sign-in campaign screen. It loads the sign-in days and the required tasks from
 * doNewSignInfo, shows them in a grid and a list, and sets the sign button from the server's
 * today_is_sign flag. While any task is unfinished, pressing sign opens a NewSignTaskDialog
 * instead of signing; otherwise doSubmitSign runs and the whole screen reloads through initData.
 * Two listener fields handed to the task adapter reload only the task list, and one of them first
 * reports a watched video. initAuthRx handles WeChat codes that arrive on the share bus.
 */
package com.quavanor.jiuzhang.module.task;

import android.widget.Button;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.entity.WxCodeBean;
import com.quavanor.jiuzhang.http.bean.NewSignListResp;
import com.quavanor.jiuzhang.http.bean.NewSignTaskResp;
import com.quavanor.jiuzhang.http.listener.HttpListener;
import com.quavanor.jiuzhang.http.net.LogHttp;
import com.quavanor.jiuzhang.http.net.SignHttp;
import com.quavanor.jiuzhang.module.h5.bean.WithdrawalRegister;
import com.quavanor.jiuzhang.module.task.adapter.IActivityUpData;
import com.quavanor.jiuzhang.module.task.adapter.LookFinishListener;
import com.quavanor.jiuzhang.module.task.adapter.NewSignAdapter;
import com.quavanor.jiuzhang.module.task.adapter.NewSignTaskAdapter;
import com.quavanor.jiuzhang.ui.base.AdActivity;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * 七日签到
 */
public class NewSignActivity extends AdActivity {


    @BindView(R.id.rv_sign)
    RecyclerView mRvSign;
    @BindView(R.id.rv_sign_task)
    RecyclerView mRvSignTask;
    @BindView(R.id.btn_sign)
    Button btnSign;

    /**
     * Replaced on every successful doNewSignInfo response. signTaskList is also read by the sign
     * button's click check.
     */
    List<NewSignListResp> signList;
    List<NewSignTaskResp> signTaskList;
    NewSignAdapter adapter;
    NewSignTaskAdapter taskAdapter;

    @Override
    protected int getContentResId() {
        return R.layout.activity_new_sign;
    }

    @Override
    protected void initEvent() {
        setBaseTitleContent("七日签到活动");
        initData();
        initShareRx();
        initAuthRx();
    }

    /**
     * Each call issues a fresh doNewSignInfo request and, on success, rebuilds the adapters and
     * rebinds the button, so calling it again after signing refreshes the whole screen.
     */
    final void initData() {
        mRvSignTask.setLayoutManager(new LinearLayoutManager(this));
        // Built once per initData call. It gets its span lookup and is attached only when the day
        // list is non-empty.
        GridLayoutManager manager = new GridLayoutManager(this, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        SignHttp.getInstance().doNewSignInfo(this, new HttpListener() {
            @Override
            public void onSuccess(String result) {

                JSONObject jsonObject = JSON.parseObject(result);
                signList = JSONArray.parseArray(jsonObject.getString("list"), NewSignListResp.class);
                if (signList != null && signList.size() > 0) {
                    manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            // A day numbered 5 spans two of the four columns. For example, with
                            // days 1 to 4 in the first row, day 5 starts the second row at double
                            // width.
                            if (signList.get(position).getDay() == 5) {
                                return 2;
                            }
                            return 1;
                        }
                    });
                    mRvSign.setLayoutManager(manager);
                    adapter = new NewSignAdapter(signList);
                    mRvSign.setAdapter(adapter);
                }

                signTaskList = JSONArray.parseArray(jsonObject.getString("tasks"), NewSignTaskResp.class);
                if (signTaskList != null && signTaskList.size() > 0) {
                    // The task adapter receives both listener fields, so task actions can trigger
                    // the partial reloads defined below.
                    taskAdapter = new NewSignTaskAdapter(NewSignActivity.this, signTaskList, refreshListener, listener);
                    mRvSignTask.setAdapter(taskAdapter);
                }

                String is_sign = jsonObject.getString("today_is_sign");
                // Only the string "0" means not yet signed. Any other value, including a missing
                // flag read as null, shows the disabled signed state.
                if ("0".equals(is_sign)) {
                    btnSign.setText("点击签到");
                    btnSign.setEnabled(true);
                    btnSign.setBackgroundResource(R.drawable.shape_radius10dp_light_red);
                } else {
                    btnSign.setText("已签到");
                    btnSign.setEnabled(false);
                    btnSign.setBackgroundResource(R.drawable.shape_radius10dp_gray);
                }
                // The listener is set again on every load, replacing the previous one, and it
                // reads signTaskList at click time so it sees the latest reload.
                btnSign.setOnClickListener(view -> {
                    boolean can_sign = true;
                    // A null task list counts as all tasks done. The first task with is_finish "0"
                    // stops the scan and blocks signing.
                    if (signTaskList != null) {
                        for (NewSignTaskResp resp : signTaskList) {
                            if ("0".equals(resp.getIs_finish())) {
                                can_sign = false;
                                break;
                            }
                        }
                    }
                    if (!can_sign) {
                        new NewSignTaskDialog(view.getContext(), NewSignActivity.this, signTaskList).show();
                    } else {
                        SignHttp.getInstance().doSubmitSign(NewSignActivity.this, new HttpListener() {
                            @Override
                            public void onSuccess(String result) {
                                // A successful sign reloads everything, so the button takes its
                                // signed state once the server reports today_is_sign as anything
                                // other than "0".
                                initData();
                            }

                            @Override
                            public void onError(String msg) {

                            }
                        });
                    }
                });
            }

            @Override
            public void onError(String msg) {
            }
        });
    }

    /**
     * Passed to the task adapter. After a watched video it reports the view under the key
     * "index_sign", then re-fetches sign info and updates only the task list, leaving the day grid
     * and the button unchanged.
     */
    LookFinishListener listener = new LookFinishListener() {
        @Override
        public void lookFinish() {
            SignHttp.getInstance().doAdVideoResp(NewSignActivity.this, "index_sign", new HttpListener() {
                @Override
                public void onSuccess(String result) {
                    SignHttp.getInstance().doNewSignInfo(NewSignActivity.this, new HttpListener() {
                        @Override
                        public void onSuccess(String result) {
                            // The old list object is emptied before the field points to the newly
                            // parsed tasks, which the adapter receives through notifyData.
                            if (signTaskList != null) signTaskList.clear();

                            JSONObject jsonObject = JSON.parseObject(result);
                            signTaskList = JSONArray.parseArray(jsonObject.getString("tasks"), NewSignTaskResp.class);

                            taskAdapter.notifyData(signTaskList);
                        }

                        @Override
                        public void onError(String msg) {

                        }
                    });
                }

                @Override
                public void onError(String msg) {
                }
            });
        }
    };
    /**
     * Does the same task-only reload as above without reporting a video, and is given to the task
     * adapter for refreshing task states.
     */
    IActivityUpData refreshListener = new IActivityUpData() {
        @Override
        public void upDataUi() {
            SignHttp.getInstance().doNewSignInfo(NewSignActivity.this, new HttpListener() {
                @Override
                public void onSuccess(String result) {

                    if (signTaskList != null) signTaskList.clear();

                    JSONObject jsonObject = JSON.parseObject(result);
                    signTaskList = JSONArray.parseArray(jsonObject.getString("tasks"), NewSignTaskResp.class);

                    taskAdapter.notifyData(signTaskList);

                }

                @Override
                public void onError(String msg) {

                }
            });
        }
    };


    /**
     * When a WxCodeBean arrives on the share bus, its code binds that WeChat to the logged-in
     * account through doBindWx. On success a new WithdrawalRegister gets result 1.
     */
    private void initAuthRx() {
        registerShareRxBus(WxCodeBean.class, new Consumer<WxCodeBean>() {
            @Override
            public void accept(WxCodeBean wxCodeBean) throws Exception {
                LogHttp.getInstance().doBindWx(NewSignActivity.this, wxCodeBean.getCode(), new HttpListener() {
                    @Override
                    public void onSuccess(String result) {
                        new WithdrawalRegister().setResult(1);
                    }

                    @Override
                    public void onError(String msg) {
                        // A bind failure shows the server message as a toast.
                        showToast(msg);
                    }
                });
            }
        });
    }

    @Override
    public boolean showBaseTitle() {
        return true;
    }

}
