/*
 * Base for paged list screens. It inflates a refresh layout holding a RecyclerView and an
 * empty-data message, and wires load-more and refresh to a page counter. Fetching is left to
 * subclasses through refreshData. When a fetch ends, subclasses call loadDataSuccess or
 * loadDataFail. These close the header or footer animation, and on failure of a later page they
 * step the counter back.
 */
package com.quavanor.jiuzhang.module.refreshlayout;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.ui.base.BaseFragment;
import com.quavanor.jiuzhang.widget.TClassicsHeader;

/**
 * <p>
 * 刷新列表
 * </p>
 */
public abstract class RefreshLayoutFragment extends BaseFragment{

    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler_view)
    public RecyclerView recycleView;
    @BindView(R.id.tv_msg)
    public TextView tvNoData;
    /**
     * pageNum is 1-based and starts at 1. limit is a page size of 20 that subclasses can read.
     */
    public int pageNum = 1;
    public int limit = 20;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_list, container, false);
        // Binding must come before initRefreshLayout and initEvent, since both touch the bound
        // views.
        ButterKnife.bind(this, contentView);
        initRefreshLayout();
        initEvent();
        recycleView.setVisibility(View.VISIBLE);
        return contentView;
    }

    /**
     * Pull-down refresh is switched off here, so only load-more fires unless a subclass enables
     * refresh again. Auto load-more is off, so the footer must be pulled by hand.
     */
    protected void initRefreshLayout() {
        mRefreshLayout.setRefreshHeader(new TClassicsHeader(getActivity()));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        // 禁止自动加载更多
        mRefreshLayout.setEnableAutoLoadMore(false);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The counter advances before the fetch. For example, from page 1 a pull requests
                // page 2, and a failure rolls it back to 1.
                pageNum++;
                refreshData();
            }
        });

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh always restarts from page 1.
                pageNum = 1;
                refreshData();
            }
        });
    }

    protected abstract void initEvent();

    protected abstract void refreshData();

    /**
     * dataSize is the item count of the page just loaded. On page 1 it decides the empty message:
     * 0 shows it and anything more hides it. On later pages 0 marks the end, so the footer stops
     * offering more.
     */
    protected void loadDataSuccess(int dataSize) {
        if (1 == pageNum) {
            mRefreshLayout.finishRefresh(true);
            if (dataSize > 0) {
                tvNoData.setVisibility(View.GONE);
            } else {
                tvNoData.setVisibility(View.VISIBLE);
            }
        } else {
            if (dataSize > 0) {
                mRefreshLayout.finishLoadMore(true);
            } else {
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    /**
     * Only later pages roll back. Retrying load-more therefore asks for the same page again, while
     * page 1 stays 1.
     */
    protected void loadDataFail() {
        if (1 == pageNum) {
            mRefreshLayout.finishRefresh(false);
        } else {
            mRefreshLayout.finishLoadMore(false);
            pageNum--;
        }
    }
}
