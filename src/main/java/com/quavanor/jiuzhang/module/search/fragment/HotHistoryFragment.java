/*
 * Shows two two-column grids: hot searches fetched from the server once when the view is created,
 * and the locally stored search history, reloaded on each onResume. Tapping an entry in either
 * grid passes its title to the listener set by the host, so setListener must run before the user
 * can tap. The clear button empties the history list, the grid and the stored value together.
 */
package com.quavanor.jiuzhang.module.search.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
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
import com.quavanor.jiuzhang.listener.IOnSearchListener;
import com.quavanor.jiuzhang.ui.base.BaseFragment;
import com.quavanor.jiuzhang.util.BaseConstants;
import com.quavanor.jiuzhang.util.base.SPUtils;
import com.quavanor.jiuzhang.util.base.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class HotHistoryFragment extends BaseFragment {


    @BindView(R.id.rv_hot)
    RecyclerView rvHot;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.tv_clear)
    TextView tvClear;
    /**
     * Receives tapped titles; SearchActivity sets it each time it shows this fragment.
     */
    private IOnSearchListener mListener;
    private BaseQuickAdapter<HotItem, BaseViewHolder> mAdapter;
    private BaseQuickAdapter<HotItem, BaseViewHolder> mHotAdapter;

    public static HotHistoryFragment newInstance() {
        return new HotHistoryFragment();
    }

    /**
     * Backing list of the history grid; initSearchHistory replaces it with a new list on each
     * refresh, and the clear button empties it in place.
     */
    private List<HotItem> mList = new ArrayList<>();
    /**
     * Backing list of the hot grid, empty until the request succeeds.
     */
    private List<HotItem> mHotList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_history, container, false);
        // Views are bound first because every init step below uses them; the request in initData
        // is started before the adapters exist, and only its success handler uses mHotAdapter.
        ButterKnife.bind(this, view);
        initListener();
        initData();
        initRv();
        initRv1();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here keeps the history current each time the list is shown again, including
        // the direct calls from SearchActivity.
        initSearchHistory();
    }

    private void initHot() {
        VideoNavReq req = new VideoNavReq();
        NewsVideoHttp.getInstance().doNewsHot(getActivity(), req, new HttpListener() {
            @Override
            public void onSuccess(String data) {
                HotResp resp = JSONObject.parseObject(data, HotResp.class);
                // The whole hot list is replaced by the response list.
                mHotAdapter.setNewData(resp.getList());
            }

            @Override
            public void onError(String data) {
                // On failure the message is shown and the grid keeps its current entries.
                ToastUtils.toast(getActivity(), data);
            }
        });
    }

    private void initSearchHistory() {
        mList = BaseConstants.searchHistory();
        mAdapter.setNewData(mList);
        // The clear button is visible only when there is history to clear.
        if (mList.size() > 0) {
            tvClear.setVisibility(View.VISIBLE);
        } else {
            tvClear.setVisibility(View.GONE);
        }
    }

    public void setListener(IOnSearchListener listener) {
        mListener = listener;

    }

    private void initRv1() {
        rv.setLayoutManager(new GridLayoutManager(BaseApps.getInstance(), 2));
        mAdapter = new BaseQuickAdapter<HotItem, BaseViewHolder>(R.layout.item_tv, mList) {
            @Override
            protected void convert(BaseViewHolder helper, HotItem item) {
                // With two columns, even positions lie in the left column; for example positions 0
                // and 2 show the line view, while 1 and 3 hide it and keep its space.
                if (helper.getAdapterPosition() % 2 == 0) {
                    helper.getView(R.id.line).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.line).setVisibility(View.INVISIBLE);
                }
                helper.setText(R.id.tv_content, String.valueOf(item.getTitle()));
                helper.getView(R.id.ll).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends the tapped history title to the host.
                        mListener.onSearch(item.getTitle());
                    }
                });
            }
        };
        rv.setAdapter(mAdapter);
    }

    private void initRv() {
        rvHot.setLayoutManager(new GridLayoutManager(BaseApps.getInstance(), 2));
        mHotAdapter = new BaseQuickAdapter<HotItem, BaseViewHolder>(R.layout.item_search, mHotList) {
            @Override
            protected void convert(BaseViewHolder helper, HotItem item) {
                helper.setText(R.id.tv_content, String.valueOf(item.getTitle()));
                TextView tv_num = (TextView) helper.getView(R.id.tv_num);
                TextView tv = (TextView) helper.getView(R.id.tv);
                // The rank shown is position plus one, so the first item reads 1.
                tv_num.setText(String.valueOf(helper.getAdapterPosition() + 1));
                {
                    if (helper.getAdapterPosition() % 2 == 0) {
                        helper.getView(R.id.line).setVisibility(View.VISIBLE);
                    } else {
                        helper.getView(R.id.line).setVisibility(View.INVISIBLE);
                    }
                }
                // Type picks the badge: 1 hides it, 2 and 3 each show their own text, background
                // and color, and any other value falls through to the last style.
                if (1 == item.getType()) {
                    tv.setVisibility(View.GONE);
                } else if (2 == item.getType()) {
                    tv.setVisibility(View.VISIBLE);
                    tv.setText("新");
                    tv.setBackground(getActivity().getDrawable(R.drawable.shape_search_new));
                    tv.setTextColor(getResources().getColor(R.color.c_E4BF67));
                } else if (3 == item.getType()) {
                    tv.setVisibility(View.VISIBLE);
                    tv.setText("热");
                    tv.setBackground(getActivity().getDrawable(R.drawable.shape_search_hot));
                    tv.setTextColor(getResources().getColor(R.color.c_CC7772));
                } else {
                    tv.setVisibility(View.VISIBLE);
                    tv.setText("爆");
                    tv.setBackground(getActivity().getDrawable(R.drawable.shape_search_boom));
                    tv.setTextColor(getResources().getColor(R.color.c_D54D33));
                }
                {
                    int adapterPosition = helper.getAdapterPosition();
                    // The first three ranks, positions 0 to 2, use c_D9716E; position 3, showing
                    // 4, and later ones use c_999999.
                    if (adapterPosition == 0 || adapterPosition == 1 || adapterPosition == 2) {
                        tv_num.setTextColor(getResources().getColor(R.color.c_D9716E));
                    } else {
                        tv_num.setTextColor(getResources().getColor(R.color.c_999999));
                    }
                }
                helper.getView(R.id.ll).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListener.onSearch(item.getTitle());
                    }
                });
            }
        };
        rvHot.setAdapter(mHotAdapter);
    }

    private void initData() {
        initHot();

    }

    private void initListener() {
        tvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing in place also empties the list the history grid was given, and the
                // stored SEARCH_HISTORY value, the key SearchActivity writes, becomes an empty
                // string.
                mList.clear();
                mAdapter.setNewData(mList);
                SPUtils.put(BaseApps.getInstance(), "SEARCH_HISTORY", "");
                tvClear.setVisibility(View.GONE);
            }
        });
    }
}
