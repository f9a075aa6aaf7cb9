/*
 * Lists the user's own feedback entries page by page, each with its text and an optional
 * three-column grid of images. initEvent starts the first request before initRv creates mAdapter,
 * and the success callback uses mAdapter, so the adapter must exist by the time a response is
 * delivered. Pull-to-refresh stays off and load-more starts off. Each response decides whether
 * load-more is allowed, and the load-more listener advances pageNum before requesting again. Page
 * 1 replaces the adapter's data, while later pages are appended.
 */
package com.quavanor.jiuzhang.module.mine;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.app.BaseApps;
import com.quavanor.jiuzhang.http.bean.BaseListReq;
import com.quavanor.jiuzhang.http.bean.FeedbackListResp;
import com.quavanor.jiuzhang.http.bean.entity.FeedbackItem;
import com.quavanor.jiuzhang.http.listener.HttpListener;
import com.quavanor.jiuzhang.http.net.FeedbackHttp;
import com.quavanor.jiuzhang.ui.base.BaseActivity;
import com.quavanor.jiuzhang.util.GlideUtils;
import com.quavanor.jiuzhang.util.SpaceThreeItemDecoration;
import com.quavanor.jiuzhang.widget.TClassicsHeader;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的反馈
 */
public class SystemMineFeedBackActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;

    private BaseQuickAdapter<FeedbackItem, BaseViewHolder> mAdapter;
    /**
     * Page index sent to the server, starting at 1. It goes up on load-more and back down after a
     * failed load-more.
     */
    private int pageNum = 1;
    /**
     * Page size; a page whose size differs from this is taken as the last one.
     */
    private int limit = 20;
    /**
     * Initial backing list handed to the adapter; it starts empty, so the empty view shows until
     * data arrives.
     */
    private List<FeedbackItem> mList = new ArrayList<>();

    @Override
    protected int getContentResId() {
        return R.layout.activity_mine_own_feedback;
    }

    @Override
    protected void initEvent() {
        initTitle();
        initData();
        initRefreshLayout();
        initRv();
    }

    private void initRv() {
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setBackgroundColor(getResources().getColor(R.color.c_F2F2F2));
        recyclerView.setLayoutManager(new LinearLayoutManager(BaseApps.getInstance(), LinearLayoutManager.VERTICAL, false));
        mAdapter = new BaseQuickAdapter<FeedbackItem, BaseViewHolder>(R.layout.item_mine_feedback, mList) {
            @Override
            protected void convert(BaseViewHolder holder, FeedbackItem item) {
                holder.setText(R.id.tv_content, String.valueOf(item.getContent()));
                RecyclerView rvPics = holder.getView(R.id.rv);
                // The image block is shown only for a non-empty pic_list and hidden otherwise,
                // which also resets recycled rows that showed images before.
                if (item.getPic_list() != null && item.getPic_list().size() > 0) {
                    holder.getView(R.id.ll).setVisibility(View.VISIBLE);
                    // A new layout manager and adapter are set on every bind because the row may
                    // be recycled for a different feedback item.
                    rvPics.setLayoutManager(new GridLayoutManager(SystemMineFeedBackActivity.this, 3));
                    //复用的条目只加一次间距
                    if (rvPics.getItemDecorationCount() == 0) {
                        rvPics.addItemDecoration(new SpaceThreeItemDecoration(20));
                    }
                    rvPics.setAdapter(new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_img, item.getPic_list()) {
                        @Override
                        protected void convert(BaseViewHolder holder, String s) {
                            ImageView imageView = holder.getView(R.id.iv_1);
                            //glide展示图片
                            new GlideUtils().displayImage(SystemMineFeedBackActivity.this,s,imageView);
                        }
                    });
                    // Freezing the inner grid makes it ignore layout requests, scrolling and touch
                    // input.
                    rvPics.setLayoutFrozen(true);
                } else {
                    holder.getView(R.id.ll).setVisibility(View.GONE);
                }
            }
        };
        // Inflated with no parent, so the layout parameters are set by hand to make the empty view
        // fill the list area.
        View loadingEmptyView = LayoutInflater.from(this).inflate(R.layout.layout_rv_empty_feedback, null);
        loadingEmptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mAdapter.setEmptyView(loadingEmptyView);
        recyclerView.setAdapter(mAdapter);
    }

    private void initRefreshLayout() {
        mRefreshLayout.setRefreshHeader(new TClassicsHeader(this));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(this));

        // All three switches start off; refreshListData turns load-more on only after a page of
        // exactly limit items arrives.
        mRefreshLayout.setEnableAutoLoadMore(false);
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page number is advanced before the request, and onError steps it back if the
                // request fails.
                pageNum++;
                refreshListData();
            }
        });
    }

    private void initData() {
        refreshListData();
    }

    private void refreshListData() {
        FeedbackHttp.getInstance().doList(this, new BaseListReq(String.valueOf(pageNum),
                String.valueOf(limit)), new HttpListener() {
            @Override
            public void onSuccess(String response) {
                FeedbackListResp resp = JSONObject.parseObject(response, FeedbackListResp.class);
                if (resp != null && resp.getList() != null) {
                    // Example with limit 20: page 1 replaces the data with 20 items, and after a
                    // load-more, page 2 with 7 items is appended, giving 27 in total.
                    if (pageNum == 1) {
                        mAdapter.setNewData(resp.getList());
                    } else {
                        mAdapter.addData(resp.getList());
                    }
                }
                // A page whose size differs from limit ends paging: 20 items keeps load-more on,
                // while 7 items turns it off and marks that there is no more data. When the
                // response or its list is null, the else branch runs and load-more is enabled.
                if (resp != null && resp.getList() != null && !(resp.getList().size() < 0) && resp.getList().size() != limit) {
                    //关闭加载更多
                    mRefreshLayout.setEnableLoadMore(false);
                    //全部加载完毕
                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    //能够触发加载更多
                    mRefreshLayout.setEnableLoadMore(true);
                    mRefreshLayout.finishLoadMore(true);
                }
            }

            @Override
            public void onError(String msg) {
                showToast(msg);
                // Rolling back only above 1 means a failed load-more of page 3 requests page 3
                // again next time, while a failed first load stays at page 1.
                if (pageNum > 1) {
                    pageNum--;
                }
                // Ends the footer's loading state as failed without changing whether load-more is
                // enabled.
                mRefreshLayout.finishLoadMore(false);
            }
        });
    }

    @Override
    public boolean showBaseTitle() {
        return true;
    }

    private void initTitle() {
        setBaseTitleContent("我的反馈");
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
    }
}
