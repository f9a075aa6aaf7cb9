/*
 * Lists FavorItem rows in a vertical RecyclerView. In selection mode each row shows a checkbox,
 * and its changes are tracked in mChooseList as StringItem entries holding the item id and the row
 * position. setShowCb turns the checkboxes on or off and marks every row chosen or unchosen, and
 * each row bind restores its checkbox from the item's choose flag. Tapping a row opens the H5
 * editor for type 0 or a detail screen otherwise, and getChooseList hands the selection to
 * callers.
 */
package com.quavanor.jiuzhang.module.mine.fragment.base;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.app.BaseApps;
import com.quavanor.jiuzhang.entity.StringItem;
import com.quavanor.jiuzhang.http.bean.ArticleDetailReq;
import com.quavanor.jiuzhang.http.bean.BaseListReq;
import com.quavanor.jiuzhang.http.bean.entity.FavorItem;
import com.quavanor.jiuzhang.module.detail.ArticleDetailActivity;
import com.quavanor.jiuzhang.module.detail.video.VideoDetailActivity;
import com.quavanor.jiuzhang.module.h5.EditorHybridH5Activity;
import com.quavanor.jiuzhang.module.refreshlayout.RefreshLayoutFragment;
import com.quavanor.jiuzhang.ui.base.BaseActivity;
import com.quavanor.jiuzhang.util.BaseConstants;
import com.quavanor.jiuzhang.util.GlideUtils;
import com.quavanor.jiuzhang.util.base.SPUtils;
import com.quavanor.jiuzhang.util.base.lg;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class BaseChooseFragment extends RefreshLayoutFragment {

    public BaseListReq mReq;
    public BaseQuickAdapter<FavorItem, BaseViewHolder> mAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    private List<FavorItem> mList = new ArrayList<>();
    private boolean isShowCb;
    /**
     * Holds one entry per checked row, and resourceId is the row position used to find the entry
     * again when the row is unchecked.
     */
    private List<StringItem> mChooseList = new ArrayList<>();

    /**
     * True from setShowCb until the next row binds, so checkbox callbacks arriving before that
     * rebinding leave mChooseList alone.
     */
    private boolean isLoad = false;

    /**
     * 设置显隐cb以及是否编辑选项 都选中
     */
    public void setShowCb(boolean isShow, boolean isEdit) {
        isShowCb = isShow;
        // Before initEvent has built the adapter, only isShowCb is recorded, and the rows pick it
        // up when they first bind.
        if (mAdapter != null) {
            // With no rows the previous selection is left as it was, because the clear below is
            // skipped.
            if (mList != null && mList.size() > 0) {
                // Cleared whatever isEdit is, so setShowCb(x, false) empties the selection and
                // setShowCb(x, true) rebuilds it with every row.
                mChooseList.clear();
                for (int i = 0; i < mList.size(); i++) {
                    FavorItem item = mList.get(i);
                    // convert reads this flag to restore each checkbox, so setting it here decides
                    // what each row shows after setNewData.
                    item.setChoose(isEdit);
                    if (isEdit) {
                        StringItem stringItem = new StringItem();
                        stringItem.setId(Integer.valueOf(item.getId()));
                        // The list index stands for the adapter position. With three rows this
                        // adds positions 0, 1 and 2, so unchecking row 1 later removes only the
                        // entry with resourceId 1.
                        stringItem.setResourceId(i);
                        mChooseList.add(stringItem);
                    }

                    lg.d(lg.TAG, "Cb status1 = " + isEdit);
                }
            }
            // Set before setNewData so checkbox callbacks arriving before the rows rebind leave
            // mChooseList alone.
            isLoad = true;
            mAdapter.setNewData(mList);
        }
    }


    public void refreshViewData() {
        // Paging restarts at the first page and the loaded rows are dropped before the base class
        // is asked to load again.
        pageNum = 1;
        mList.clear();
        refreshData();
    }

    @Override
    protected void initEvent() {
        initRv();
    }

    private void initRv() {
        recycleView.setLayoutManager(new LinearLayoutManager(BaseApps.getInstance(), LinearLayoutManager.VERTICAL, false));
        mAdapter = new BaseQuickAdapter<FavorItem, BaseViewHolder>(R.layout.item_img_cb, mList) {

            @Override
            protected void convert(BaseViewHolder helper, final FavorItem item) {
                final CheckBox cb = helper.getView(R.id.cb);
                // A recycled view still carries the listener of the item it showed last. Removing
                // it first stops setChecked below from writing that other item's choose flag.
                cb.setOnCheckedChangeListener(null);
                if (isShowCb) {
                    cb.setVisibility(View.VISIBLE);
                    if (item.isChoose()) {
                        cb.setChecked(true);
                    } else {
                        cb.setChecked(false);
                    }
                } else {
                    cb.setVisibility(View.GONE);
                }

                ImageView iv = helper.getView(R.id.iv);
                if (TextUtils.isEmpty(item.getCover())) {
                    iv.setVisibility(View.GONE);
                } else {
                    iv.setVisibility(View.VISIBLE);
                    new GlideUtils().displayImage(getActivity(), item.getCover(), iv);
                }
                helper.setText(R.id.tv_title, String.valueOf(item.getTitle()));
                helper.setText(R.id.tv_date, item.getAdd_date());
                helper.setText(R.id.tv_name, item.getAuthor());
                // Binding a row ends the suppression set in setShowCb. The listener is detached
                // while the checkbox state is restored above, so restoring it records nothing.
                isLoad = false;
                cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // The item flag is updated even while isLoad is true, so the state
                        // survives the next rebind, and only the selection list is guarded.
                        item.setChoose(isChecked);
                        if (!isLoad) {
                            StringItem listBean = new StringItem();
                            listBean.setId(Integer.valueOf(item.getId()));
                            listBean.setResourceId(helper.getAdapterPosition());
                            if (cb.isChecked()) {
                                mChooseList.add(listBean);
                            } else {
                                if (mChooseList.size() > 0) {
                                    // Every entry whose resourceId matches the current position is
                                    // removed, so all entries for one row go together.
                                    Iterator<StringItem> iterator = mChooseList.iterator();
                                    while (iterator.hasNext()) {
                                        StringItem bean = iterator.next();
                                        if (bean.getResourceId() == helper.getAdapterPosition()) {
                                            iterator.remove();
                                        }
                                    }
                                }
                            }
                        }
                    }
                });
                helper.getView(R.id.ll).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Type 0 opens the hybrid editor with the item id in its URL, and any
                        // other type opens a detail screen.
                        if (item.getType() == 0) {
                            ((BaseActivity) getActivity()).startActivityNoFinishExtra(EditorHybridH5Activity.class, "EXTRA_H5_URL", BaseConstants.getH5EditHybrid(true, String.valueOf(item.getId())));
                        } else {
                            // The detail request is passed through preferences. The IS_JUMP_DETAIL
                            // flag and the request, serialized as JSON under ARTICLE_DETAIL_MSG,
                            // are stored before the activity starts.
                            SPUtils.putBoolean(BaseApps.getInstance(), "IS_JUMP_DETAIL", true);
                            ArticleDetailReq req = new ArticleDetailReq();
                            req.setId(item.getId());
                            SPUtils.put(BaseApps.getInstance(), "ARTICLE_DETAIL_MSG", JSON.toJSONString(req));
                            // articleType 2 goes to the video detail screen, and every other value
                            // goes to the article detail screen.
                            if (2 == item.getArticleType()) {
                                ((BaseActivity) getActivity()).startActivityNoFinish(VideoDetailActivity.class);
                            } else {
                                ((BaseActivity) getActivity()).startActivityNoFinish(ArticleDetailActivity.class);
                            }
                        }
                    }
                });

            }
        };

        recycleView.setAdapter(mAdapter);

    }

    /**
     * Returns the live list itself, so later checkbox changes also show up in a reference that was
     * handed out earlier.
     */
    public List<StringItem> getChooseList() {
        return mChooseList;
    }

}
