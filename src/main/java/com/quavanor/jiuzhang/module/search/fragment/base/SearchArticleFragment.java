/*
 * Shows one tab of search results as a vertical list of articles and ads, and pages through them
 * with a presenter. Each resume goes back to page 1 and asks the presenter to load. Later pages
 * come from the load-more footer, which stays off until the first results arrive. The presenter
 * answers with the full list gathered so far, and that list replaces the adapter's backing items
 * after a diff step. A failed later page rolls the page number back, so the next load-more asks
 * for the same page again.
 */
package com.quavanor.jiuzhang.module.search.fragment.base;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.app.BaseApps;
import com.quavanor.jiuzhang.binder.AdViewBinder;
import com.quavanor.jiuzhang.binder.ArticleTvImgRvViewBinder;
import com.quavanor.jiuzhang.binder.ArticleTvImgViewBinder;
import com.quavanor.jiuzhang.binder.ArticleTvVideoViewBinder;
import com.quavanor.jiuzhang.binder.ArticleTvViewBinder;
import com.quavanor.jiuzhang.http.bean.ArticleListResp;
import com.quavanor.jiuzhang.http.bean.SearchListReq;
import com.quavanor.jiuzhang.http.bean.entity.ArticleAdItem;
import com.quavanor.jiuzhang.http.bean.entity.ArticleItem;
import com.quavanor.jiuzhang.module.search.SearchActivity;
import com.quavanor.jiuzhang.ui.base.BaseFragment;
import com.quavanor.jiuzhang.util.BaseConstants;
import com.quavanor.jiuzhang.util.DiffCallback;
import com.quavanor.jiuzhang.util.base.SPUtils;
import com.quavanor.jiuzhang.widget.TClassicsHeader;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class SearchArticleFragment extends BaseFragment implements SearchArticleContact.FatherUi {
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recycleView;
    private SearchArticleContact.FatherPresenter mPresenter;

    /**
     * Page number sent with each request, counted from 1. Load-more raises it by one, and a failed
     * later page lowers it again.
     */
    private int pageNum = 1;// 页码
    private int limit = 20;

    private LinearLayoutManager mLinearLayoutManager;
    private MultiTypeAdapter adapter;
    private int mType, mNavId;
    private List<ArticleAdItem> mData = new ArrayList<>();
    /**
     * Backing list of the adapter. It is refilled in place and never reassigned, so the adapter
     * always sees the rows currently shown.
     */
    protected Items oldItems = new Items();
    private SearchListReq mReq;

    private String mSearchStr;

    /**
     * The type and search text travel in the arguments bundle, so onCreate can read them back
     * after the fragment is recreated.
     */
    public static SearchArticleFragment newInstance(int type, String searchStr) {
        SearchArticleFragment articleFragment = new SearchArticleFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("searchStr", searchStr);
        articleFragment.setArguments(bundle);
        return articleFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the two values that newInstance stored. Without those arguments the bundle is
        // absent here.
        Bundle bundle = getArguments();
        mType = bundle.getInt("type");
        mSearchStr = bundle.getString("searchStr");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        ButterKnife.bind(this, view);
        // The presenter constructor calls setPresenter on this fragment, which assigns mPresenter
        // before this assignment also stores it.
        mPresenter = new SearchArticlePresenter(this);
        initView();
        initRefreshLayout();
        initListener();
        return view;
    }

    @Override
    public void showLoadingView(boolean show) {

    }


    private void initListener() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from the first page every time the fragment resumes.
        pageNum = 1;
        // Clears any no-more-data state left by an earlier last page, so load-more can work again
        // after the reload.
        mRefreshLayout.setNoMoreData(false);
        refreshData();
    }


    @SuppressLint("WrongConstant")
    private void initView() {
        recycleView.setVisibility(View.VISIBLE);
        mLinearLayoutManager = new LinearLayoutManager(BaseApps.getInstance(), LinearLayoutManager.VERTICAL, false);
        recycleView.setLayoutManager(mLinearLayoutManager);
        adapter = new MultiTypeAdapter(oldItems);

        // All rows are ArticleAdItem, and the class linker chooses a binder for each one. Type 1
        // is an article, and any other type is an ad.
        adapter.register(ArticleAdItem.class).to(
                new AdViewBinder(),
                new ArticleTvVideoViewBinder(),
                new ArticleTvImgRvViewBinder(),
                new ArticleTvImgViewBinder(),
                new ArticleTvViewBinder()
        ).withClassLinker((position, item) -> {
            ArticleAdItem data1 = (ArticleAdItem) item;
            // Checks run in order: video first, then more than one picture, then exactly one, and
            // text otherwise. For example, a non-video article with 3 pictures gets
            // ArticleTvImgRvViewBinder.
            if (1 == data1.getType()) {
                ArticleItem articleitem = data1.getItem();
                if (BaseConstants.ARTICLE_VIDEO.equals(articleitem.getType())) {//视频
                    return ArticleTvVideoViewBinder.class;
                }
                if (articleitem.getPic_list() != null && articleitem.getPic_list().size() > 1) {//多图
                    return ArticleTvImgRvViewBinder.class;
                }
                if (articleitem.getPic_list() != null && articleitem.getPic_list().size() == 1) {//单图
                    return ArticleTvImgViewBinder.class;
                }
                return ArticleTvViewBinder.class;//纯文本
            } else {
                return AdViewBinder.class;//广告
            }
        });
        recycleView.setAdapter(adapter);
    }

    //刷新操作
    public void refreshData() {
        // Builds a new request on each call, with the stored token, the keyword, the current page
        // and the tab type, all as strings.
        mReq = new SearchListReq();
        mReq.setToken(SPUtils.get(BaseApps.getInstance(), "TOKEN"));
        mReq.setKeyword(mSearchStr);
        mReq.setPage(String.valueOf(pageNum));
        mReq.setType(String.valueOf(mType));
        mPresenter.loadData(mReq);
    }


    //初始化刷新方式
    private void initRefreshLayout() {
        mRefreshLayout.setRefreshHeader(new TClassicsHeader(getActivity()));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        mRefreshLayout.setEnableAutoLoadMore(false);//是否开启列表惯性滑动到底部时自动加载更多
        // Load-more stays disabled until showArticleListData runs, so the footer cannot ask for
        // page 2 before page 1 has arrived.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableRefresh(false);//关闭下拉刷新
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Moves to the next page before the request. loadFail lowers it again if that page
                // fails.
                pageNum++;
                refreshData();
            }
        });
    }

    @Override
    public void showArticleListData(ArticleListResp resp) {
        // The response holds every item gathered so far, not only the latest page. The whole list
        // therefore replaces the old one.
        Items newItems = new Items(resp.getArticleItemList());
        DiffCallback.create(oldItems, newItems, adapter);
        // DiffCallback gets both lists before this clear, while oldItems still holds the previous
        // rows. After that, the backing list is overwritten in place.
        oldItems.clear();
        oldItems.addAll(newItems);


        //开启上拉加载
        mRefreshLayout.setEnableLoadMore(true);
        // Only later pages finish the footer. Page 1 leaves its state as onResume set it.
        if (1 != pageNum) {//加载更多
            // Finishes with success only when resp.getList() is non-empty and its size differs
            // from the number of rows shown. Otherwise the footer switches to no-more-data.
            if (resp.getList() != null && resp.getList().size() > 0 && !(resp.getList().size() == oldItems.size())) {//表示还有下一页
                mRefreshLayout.finishLoadMore(true);
            } else {//没有更多数据
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    @Override
    public void loadFail(String msg) {
        ((SearchActivity) getActivity()).showToast(msg);
        // The message is shown through the host activity, which must be a SearchActivity. Page 1
        // failures only show the message.
        if (1 != pageNum) {
            mRefreshLayout.finishLoadMore(false);
            // Undoes the increment made by onLoadMore, so the next load-more asks for the same
            // page again.
            pageNum--;
        }
    }

    @Override
    public void setPresenter(SearchArticleContact.FatherPresenter presenter) {
        // Called from the presenter's constructor.
        this.mPresenter = presenter;
    }

    @Override
    public SearchArticleFragment getThis() {
        // Lets the presenter reach the fragment's activity for the HTTP call.
        return this;
    }
}
