/*
 * Shows a ranked list of hot items in a vertical RecyclerView and lets the user search for any of
 * them. onCreateView inflates the layout, binds views through ButterKnife, builds the adapter in
 * initRv and then fires doHotHttp. The success callback of that request parses the JSON reply and
 * hands its list to the adapter, so initRv must run first for mAdapter to exist. Tapping a row
 * opens SearchActivity with that row's title. The remaining lifecycle overrides only log their
 * name under TAG.
 */
package com.quavanor.jiuzhang.module.hot;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.app.BaseApps;
import com.quavanor.jiuzhang.http.bean.HotResp;
import com.quavanor.jiuzhang.http.bean.VideoNavReq;
import com.quavanor.jiuzhang.http.bean.entity.HotItem;
import com.quavanor.jiuzhang.http.listener.HttpListener;
import com.quavanor.jiuzhang.http.net.NewsVideoHttp;
import com.quavanor.jiuzhang.module.search.SearchActivity;
import com.quavanor.jiuzhang.ui.base.BaseFragment;
import com.quavanor.jiuzhang.util.base.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class HotFragment extends BaseFragment {

    /**
     * Log tag used by every lifecycle override below.
     */
    public static final String TAG = "HotFragment";
    private BaseQuickAdapter<HotItem, BaseViewHolder> mAdapter;
    /**
     * Initial backing list given to the adapter; it is empty, so nothing shows until the request
     * returns.
     */
    private List<HotItem> mList = new ArrayList<>();
    @BindView(R.id.rv_hot)
    RecyclerView rv;

    /**
     * Takes no arguments, so the fragment carries nothing in its arguments bundle.
     */
    public static HotFragment newInstance() {
        return new HotFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.i(TAG, "onAttach");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hot, container, false);
        Log.i(TAG, "onCreateView");
        // Binding has to happen before initRv, which dereferences the bound rv field.
        ButterKnife.bind(this, view);
        initRv();
        // The request is sent on every view creation, so the list is loaded again whenever this
        // fragment's view is rebuilt.
        doHotHttp();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.i(TAG, "onActivityCreated");
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.i(TAG, "onStart");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "onResume");
    }


    @Override
    public void onPause() {
        super.onPause();
        Log.i(TAG, "onPause");
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.i(TAG, "onStop");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.i(TAG, "onDetach");
    }

    /**
     * Sends an empty VideoNavReq through NewsVideoHttp. On success the reply is parsed into
     * HotResp and its list replaces the adapter data. On error the message is shown as a toast.
     */
    private void doHotHttp() {
        VideoNavReq req = new VideoNavReq();
        NewsVideoHttp.getInstance().doNewsHot(getActivity(), req, new HttpListener() {
            @Override
            public void onSuccess(String data) {
                HotResp resp = JSONObject.parseObject(data, HotResp.class);
                mAdapter.setNewData(resp.getList());
            }

            @Override
            public void onError(String msg) {
                ToastUtils.toast(getActivity(), msg);
            }
        });
    }

    private void initRv() {
        // The layout manager is built with the application context rather than the fragment's
        // activity.
        rv.setLayoutManager(new LinearLayoutManager(BaseApps.getInstance(), RecyclerView.VERTICAL, false));
        mAdapter = new BaseQuickAdapter<HotItem, BaseViewHolder>(R.layout.item_hot, mList) {
            @Override
            protected void convert(BaseViewHolder helper, HotItem item) {
                // String.valueOf turns a null title into the text "null" instead of throwing.
                helper.setText(R.id.tv_content, String.valueOf(item.getTitle()));
                TextView tvNum = helper.getView(R.id.tv_num);
                // The rank shown is one-based: adapter position 0 displays "1" and position 4
                // displays "5".
                tvNum.setText(String.valueOf(helper.getAdapterPosition()+1));
                // The first three positions each get their own highlight colour, and every later
                // position falls back to c_999999.
                switch (helper.getAdapterPosition()) {
                    case 0:
                        tvNum.setTextColor(getResources().getColor(R.color.c_C30000));
                        break;
                    case 1:
                        tvNum.setTextColor(getResources().getColor(R.color.c_F41C00));
                        break;
                    case 2:
                        tvNum.setTextColor(getResources().getColor(R.color.c_FA5E3B));
                        break;
                    default:
                        tvNum.setTextColor(getResources().getColor(R.color.c_999999));
                }

                // A new listener is attached on every bind, replacing the one left by the row's
                // previous item. A recycled row therefore always passes its current title, under
                // the "input" extra, to SearchActivity.
                helper.getView(R.id.ll).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), SearchActivity.class);
                        intent.putExtra("input", item.getTitle());
                        startActivity(intent);
                    }
                });

            }
        };
        rv.setAdapter(mAdapter);
    }
}
