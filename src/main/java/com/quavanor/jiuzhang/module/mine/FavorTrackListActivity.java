/*
 * Hosts a list fragment and a bottom selection bar for one StringItem, which arrives as JSON in
 * the "stringItem" intent extra. When the item's id is 3, the title's right button switches an
 * edit mode that shows the bottom bar and checkboxes in the list. The bottom bar's delete action
 * collects the checked items and joins their ids into a comma-separated string. That string goes
 * to doDeleteFavorList when the id is 3 and to doDeleteTrackList otherwise, and the list reloads
 * after a successful delete. The list fragment, tabFragment, is shared by the edit toggle, the
 * bottom-bar listener and the HTTP callbacks.
 */
package com.quavanor.jiuzhang.module.mine;

import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.entity.StringItem;
import com.quavanor.jiuzhang.http.listener.HttpListener;
import com.quavanor.jiuzhang.http.net.MineHttp;
import com.quavanor.jiuzhang.listener.IOnBottomChooseListener;
import com.quavanor.jiuzhang.module.mine.fragment.ChooseFragment;
import com.quavanor.jiuzhang.module.mine.fragment.FavorFragment;
import com.quavanor.jiuzhang.ui.base.BaseActivity;
import com.quavanor.jiuzhang.util.base.lg;

import java.util.List;

public class FavorTrackListActivity extends BaseActivity {

    @BindView(R.id.ll_choose)
    LinearLayout llChoose;

    private FavorFragment tabFragment;
    private ChooseFragment chooseFragment;

    private StringItem mItem;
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
        // Parsing must come first, because initTitle, initFragment and the later delete path all
        // dereference mItem.
        mItem = JSONObject.parseObject(getIntent().getStringExtra("stringItem"), StringItem.class);
        initTitle();
        initFragment();
        initBottomFragment();
    }

    private void initTitle() {
        setBaseTitleContent(mItem.getName());

        // Only id 3 gets the right-side "编辑" button and starts out not editing; for other ids the
        // title has no right text and onRightClick does nothing.
        if (3 == mItem.getId()) {
            setBaseTitleRightText("编辑");
            isEdit = false;
        }
    }

    @Override
    protected void onRightClick() {
        if (3 == mItem.getId()) {
            // Each click flips isEdit, so the bar, the checkboxes and the button text ("编辑"/"取消")
            // always change together.
            if (!isEdit) {
                llChoose.setVisibility(View.VISIBLE);
                // The checkboxes are shown with the second flag false; only the bottom bar's
                // ChooseBottom callback passes true there.
                tabFragment.setShowCb(true, false);
                setBaseTitleRightText("取消");
                isEdit = true;
            } else {
                llChoose.setVisibility(View.GONE);
                tabFragment.setShowCb(false, false);
                setBaseTitleRightText("编辑");
                isEdit = false;
            }
        }
    }

    private void initFragment() {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // The fragment gets the item id, so the same activity can back the id-3 list and any other
        // list.
        tabFragment = FavorFragment.getInstance(mItem.getId());
        transaction.add(R.id.fl_content, tabFragment, "favor");
        transaction.show(tabFragment);
        // commitAllowingStateLoss lets the commit go through even if the activity's state has
        // already been saved.
        transaction.commitAllowingStateLoss();
    }

    private void initBottomFragment() {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        chooseFragment = ChooseFragment.getInstance(false);
        transaction.add(R.id.fl_bottom, chooseFragment, "choose");
        // The listener links the bottom bar to the list fragment, because the two fragments do not
        // reference each other.
        chooseFragment.setListener(new IOnBottomChooseListener() {
            @Override
            public void ChooseBottom(boolean isSelect) {
                // The checkboxes stay visible, and the bar's select flag is passed through to the
                // list.
                tabFragment.setShowCb(true, isSelect);
            }

            @Override
            public void deleteBottom() {
                doDeleteHttp(tabFragment.getChooseList());
            }

            @Override
            public void publishBottom() {
            }
        });
        transaction.show(chooseFragment);
        transaction.commitAllowingStateLoss();
    }

    private void doDeleteHttp(List<StringItem> list) {
        // A null or empty selection sends no request and only shows the "请至少选中一项" toast.
        if (list != null && list.size() > 0) {
            StringBuilder item = new StringBuilder();
            for (StringItem stringItem : list) {
                item.append(stringItem.getId()).append(",");
                lg.d(TAG, "item = " + stringItem.getId());
            }
            // This drops the trailing comma, so ids 4 and 7 give "4,7," and then "4,7". The
            // non-empty check above guarantees there is a comma to remove.
            String item1 = item.substring(0, item.toString().length() - 1);
            lg.d(TAG, "item1 = " + item1);
            doHttp(item1);
        } else {
            showToast("请至少选中一项");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        tabFragment = null;
        chooseFragment = null;
    }

    private void doHttp(String item) {
        // The same id test as in initTitle picks the endpoint; both branches toast "删除成功" on
        // success and reload the fragment.
        if (3 == mItem.getId()) {
            MineHttp.getInstance().doDeleteFavorList(this, item, new HttpListener() {
                @Override
                public void onSuccess(String result) {
                    showToast("删除成功");
                    tabFragment.refreshViewData();
                }

                @Override
                public void onError(String result) {
                    showToast(result);
                }
            });
        } else {
            MineHttp.getInstance().doDeleteTrackList(this, item, new HttpListener() {
                @Override
                public void onSuccess(String result) {
                    showToast("删除成功");
                    tabFragment.refreshViewData();
                }

                @Override
                public void onError(String result) {
                    showToast(result);
                }
            });
        }
    }
}
