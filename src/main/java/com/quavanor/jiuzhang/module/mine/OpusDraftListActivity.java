/*
 * Lists the user's works or drafts in category tabs and lets the user select several and delete
 * them. initEvent reads a sid and a JSON StringItem from the intent, and draft mode is on when the
 * item's name contains 草稿. Draft mode picks both the tab type passed to TabTopFragment and the
 * delete request. The title's right button toggles edit mode, showing the bottom ChooseFragment
 * bar and the checkboxes of whichever OpusFragment is current. The bar's select and delete actions
 * also go to the current page, and a successful delete reloads it.
 */
package com.quavanor.jiuzhang.module.mine;

import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.entity.StringItem;
import com.quavanor.jiuzhang.entity.StringItemList;
import com.quavanor.jiuzhang.http.listener.HttpListener;
import com.quavanor.jiuzhang.http.net.MineHttp;
import com.quavanor.jiuzhang.listener.IOnBottomChooseListener;
import com.quavanor.jiuzhang.module.mine.fragment.ChooseFragment;
import com.quavanor.jiuzhang.module.mine.fragment.OpusFragment;
import com.quavanor.jiuzhang.module.refreshlayout.TabTopFragment;
import com.quavanor.jiuzhang.ui.base.BaseActivity;
import com.quavanor.jiuzhang.util.BaseConstants;

import java.util.List;

/**
 * 我的作品 / 草稿箱：TabTopFragment 按分类分页展示 OpusFragment，标题右边"编辑"进入多选删除。
 */
public class OpusDraftListActivity extends BaseActivity {

    /**
     * Holds the bottom bar, which is visible only while isEdit is true.
     */
    private LinearLayout llChoose;

    private TabTopFragment tabFragment;
    private ChooseFragment chooseFragment;

    private StringItem mItem;
    private String mSid;
    /**
     * 草稿箱或作品，由功能项的名称决定
     */
    private boolean isDraft;
    /**
     * Flipped after each right-button tap. False means 编辑 is shown and checkboxes are hidden; true
     * means 取消 and the bottom bar are shown.
     */
    private boolean isEdit;

    @Override
    protected int getContentResId() {
        return R.layout.activity_mine_choose;
    }

    @Override
    public boolean showBaseTitle() {
        return true;
    }

    @Override
    protected void initEvent() {
        mSid = getIntent().getStringExtra("sid");
        // The stringItem extra must hold StringItem JSON with a non-null name, because the next
        // line calls contains on that name.
        mItem = JSONObject.parseObject(getIntent().getStringExtra("stringItem"), StringItem.class);
        isDraft = mItem.getName().contains("草稿");
        llChoose = findViewById(R.id.ll_choose);
        setBaseTitleContent(mItem.getName());
        setBaseTitleRightText("编辑");
        initFragment();
        initBottomFragment();
    }

    @Override
    protected void onRightClick() {
        // The cast assumes every tab page is an OpusFragment. The page used is whichever tab is
        // showing at tap time, and the same holds for the bar callbacks below.
        OpusFragment opusFragment = (OpusFragment) tabFragment.getCurrentFragment();
        if (!isEdit) {
            llChoose.setVisibility(View.VISIBLE);
            opusFragment.setShowCb(true, false);
            setBaseTitleRightText("取消");
        } else {
            llChoose.setVisibility(View.GONE);
            opusFragment.setShowCb(false, false);
            setBaseTitleRightText("编辑");
        }
        isEdit = !isEdit;
    }

    private void initFragment() {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        StringItemList stringItemList = new StringItemList();
        // The tabs come from the shared normal tab list, which is serialized to a JSON string
        // because that is the form TabTopFragment.getInstance receives here.
        stringItemList.setList(BaseConstants.getNormalTabList());
        // TabTopFragment 类型 3 是草稿，4 是作品
        tabFragment = TabTopFragment.getInstance(JSON.toJSONString(stringItemList), mSid, "0", isDraft ? 3 : 4);
        transaction.add(R.id.fl_content, tabFragment, "tab");
        transaction.show(tabFragment);
        // commitAllowingStateLoss lets the add go through instead of throwing if the activity's
        // state has already been saved.
        transaction.commitAllowingStateLoss();
    }

    private void initBottomFragment() {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        chooseFragment = ChooseFragment.getInstance(false);
        transaction.add(R.id.fl_bottom, chooseFragment, "choose");
        // The listener is set on the same instance that is added to the container, so taps in the
        // bar reach this activity. The publish action does nothing on this screen.
        chooseFragment.setListener(new IOnBottomChooseListener() {
            @Override
            public void ChooseBottom(boolean isSelect) {
                ((OpusFragment) tabFragment.getCurrentFragment()).setShowCb(true, isSelect);
            }

            @Override
            public void deleteBottom() {
                doDeleteHttp(((OpusFragment) tabFragment.getCurrentFragment()).getChooseList());
            }

            @Override
            public void publishBottom() {
            }
        });
        transaction.show(chooseFragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * 选中的 id 以逗号连接后删除，例如 "4,7,9"
     */
    private void doDeleteHttp(List<StringItem> list) {
        // A null or empty selection sends no request and only shows a toast.
        if (list != null && list.size() > 0) {
            StringBuilder item = new StringBuilder();
            for (StringItem stringItem : list) {
                item.append(stringItem.getId()).append(",");
            }
            // Each id is followed by a comma, so for ids 4, 7 and 9 the builder holds "4,7,9," and
            // dropping the last character leaves the request string.
            doHttp(item.substring(0, item.length() - 1));
        } else {
            showToast("请至少选中一项");
        }
    }

    private void doHttp(String item) {
        HttpListener listener = new HttpListener() {
            @Override
            public void onSuccess(String result) {
                showToast("删除成功");
                ((OpusFragment) tabFragment.getCurrentFragment()).refreshViewData();
            }

            @Override
            public void onError(String result) {
                showToast(result);
            }
        };
        // isDraft picks the endpoint. Both endpoints share one listener, whose success path shows
        // a toast and reloads the current tab.
        if (isDraft) {
            MineHttp.getInstance().doDeleteDraftList(this, item, listener);
        } else {
            MineHttp.getInstance().doDeleteTrendsList(this, item, listener);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        tabFragment = null;
        chooseFragment = null;
    }
}
