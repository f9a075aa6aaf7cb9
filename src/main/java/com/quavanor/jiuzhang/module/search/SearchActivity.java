/*
 * Runs the search screen: a search box above one content container that shows either the
 * hot-and-history list or a results fragment for the current query. A query can come from the
 * launch intent, from the search button, or from a tap in the hot-and-history list. A tapped title
 * is written into the box and the button is clicked, so it is saved to the stored history and
 * searched the same way as a typed query. Back leaves results for the list, or closes the screen
 * when no results are visible. Touch dispatch stops the results pager from swiping sideways during
 * mostly vertical drags.
 */
package com.quavanor.jiuzhang.module.search;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.http.bean.HotResp;
import com.quavanor.jiuzhang.http.bean.entity.HotItem;
import com.quavanor.jiuzhang.listener.IOnSearchListener;
import com.quavanor.jiuzhang.module.search.fragment.HotHistoryFragment;
import com.quavanor.jiuzhang.module.search.fragment.SearchFragment;
import com.quavanor.jiuzhang.module.video.ViewConstant;
import com.quavanor.jiuzhang.ui.base.BaseActivity;
import com.quavanor.jiuzhang.util.BaseConstants;
import com.quavanor.jiuzhang.util.base.SPUtils;

import java.util.List;

public class SearchActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    private HotHistoryFragment hotHistoryFragment;
    private SearchFragment searchFragment;
    /**
     * Query handed over by the launch intent; while it is non-empty, initSearchArticleFragment
     * searches for it rather than for the box text.
     */
    private String input;

    @Override
    protected int getContentResId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initEvent() {
        initView();
        initListener();
        initData();
    }

    private void initData() {
        // The results fragment is built before the box is filled, so at that moment the box is
        // still empty and input supplies the query; filling the box afterwards leaves non-empty
        // text, so the watcher does not switch back to the list.
        input = getIntent().getStringExtra("input");
        if (!TextUtils.isEmpty(input)) {
            saveHistory(input);
            initSearchArticleFragment();
            etSearch.setText(input);
            // later searches take the text from the search box
            input = null;
        }
    }

    private void initListener() {
        llBack.setOnClickListener(this);
        llSearch.setOnClickListener(this);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An emptied box, whether cleared by the user or by back, brings the list back;
                // onResume is called by hand because showing a hidden fragment does not run its
                // lifecycle, and that call reloads the stored history.
                if (s.length() == 0) {
                    initHotHistoryFragment();
                    hotHistoryFragment.onResume();
                }
            }
        });
    }

    private void initView() {
        initHotHistoryFragment();
    }

    private void initHotHistoryFragment() {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // The list fragment is created and added only once and afterwards reused by hiding and
        // showing, while its listener is set again on every call.
        if (hotHistoryFragment == null) {
            hotHistoryFragment = HotHistoryFragment.newInstance();
            transaction.add(R.id.fl_content, hotHistoryFragment, "hotHistory");
        }
        hotHistoryFragment.setListener(new IOnSearchListener() {
            @Override
            public void onSearch(String title) {
                // Filling the box and clicking the button sends a tapped title through the same
                // save-then-search path as a typed query.
                etSearch.setText(title);
                llSearch.performClick();
            }
        });
        // Hiding both fragments and then showing one leaves exactly one visible in the container.
        hideFragment(transaction);
        transaction.show(hotHistoryFragment);
        // commitAllowingStateLoss does not throw when the activity state is already saved, but
        // such a change can be lost if the activity is recreated.
        transaction.commitAllowingStateLoss();
    }

    private void initSearchArticleFragment() {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // Each search drops the old results fragment and adds a new one, because the query is
        // fixed in the fragment's arguments when it is created.
        if (searchFragment != null) transaction.remove(searchFragment);
        // The box text is trimmed here as in onClick, so surrounding spaces never reach the
        // results.
        if (TextUtils.isEmpty(input)) {
            searchFragment = SearchFragment.getInstance(etSearch.getText().toString().trim());
        } else {
            searchFragment = SearchFragment.getInstance(input);
        }
        transaction.add(R.id.fl_content, searchFragment, "search");
        hideFragment(transaction);
        transaction.show(searchFragment);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public boolean showBaseTitle() {
        return false;
    }

    private void hideFragment(FragmentTransaction transaction) {
        if (searchFragment != null) {
            transaction.hide(searchFragment);
        }
        if (hotHistoryFragment != null) {
            transaction.hide(hotHistoryFragment);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                // Back first returns from visible results to the list; only when no results are
                // visible does it close the activity.
                if (searchFragment != null && searchFragment.isVisible()) {
                    initHotHistoryFragment();
                    hotHistoryFragment.onResume();
                    etSearch.setText("");
                } else {
                    finish();
                }
                break;
            case R.id.ll_search:
                String text = etSearch.getText().toString().trim();
                // Blank or whitespace-only text is ignored: nothing is saved and the current
                // content stays.
                if (!TextUtils.isEmpty(text)) {
                    //保存记录
                    saveHistory(text);
                    //查找文章
                    initSearchArticleFragment();
                }
                break;
            default:
                break;
        }
    }

    private void saveHistory(String text) {
        // Appends the text to the list returned by BaseConstants.searchHistory(), wraps that list
        // in a HotResp and stores its fastjson text under SEARCH_HISTORY, replacing the stored
        // value.
        List<HotItem> searchHistory = BaseConstants.searchHistory();
        searchHistory.add(new HotItem(text));
        HotResp resp = new HotResp();
        resp.setList(searchHistory);
        SPUtils.put(this, "SEARCH_HISTORY", JSONObject.toJSONString(resp));
    }

    /**
     * Point where the current touch gesture went down, reset to zero on release.
     */
    private int startX = 0;
    private int startY = 0;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = (int) ev.getX();
                startY = (int) ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                int currentX = (int) ev.getX();
                int currentY = (int) ev.getY();
                // A drag that has moved further vertically than sideways turns off pager swiping;
                // for example down at (100, 100) and move to (110, 140) gives 10 < 40, so it is
                // disabled, and it stays off for the rest of the gesture because only ACTION_UP
                // enables it again.
                if (Math.abs(currentX - startX) < Math.abs(currentY - startY) && ViewConstant.searchViewPager != null) {
                    ViewConstant.searchViewPager.setUserInputEnabled(false);
                }
                break;
            case MotionEvent.ACTION_UP:
                startX = 0;
                startY = 0;
                if (ViewConstant.searchViewPager != null)
                    ViewConstant.searchViewPager.setUserInputEnabled(true);
                break;
        }
        // The event is always passed on, so the views below still receive every touch.
        return super.dispatchTouchEvent(ev);
    }
}
