/*
 * Binds a trends feed entry to one row: the avatar, name and date, the title, counts of views,
 * comments and likes, and a three-column grid of up to three pictures. onCreateViewHolder inflates
 * the row, and the ViewHolder caches its views once. onBindViewHolder then fills those views and
 * builds a fresh picture adapter on every bind. Tapping the detail area stores the entry id
 * through SPUtils and starts the article detail screen. The intent carries no extras, so the id
 * reaches that screen only through the stored entry.
 */
package com.quavanor.jiuzhang.binder.mine;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.app.BaseApps;
import com.quavanor.jiuzhang.http.bean.ArticleDetailReq;
import com.quavanor.jiuzhang.http.bean.entity.TrendsItem;
import com.quavanor.jiuzhang.module.detail.ArticleDetailActivity;
import com.quavanor.jiuzhang.util.GlideUtils;
import com.quavanor.jiuzhang.util.SpaceThreeItemDecoration;
import com.quavanor.jiuzhang.util.base.SPUtils;
import com.quavanor.jiuzhang.util.base.lg;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class TrendsTvImgRvViewBinder extends ItemViewBinder<TrendsItem, TrendsTvImgRvViewBinder.ViewHolder> {

    private static final String TAG = "TrendsTvImgRvViewBinder";

    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        // attachToRoot is false because the RecyclerView adds the row itself. Passing the parent
        // still lets the layout's own layout params apply.
        View view = layoutInflater.inflate(R.layout.item_mine_trends_rv, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder viewHolder, @NonNull TrendsItem item) {
        Context context = viewHolder.itemView.getContext();
        if (item != null) {
            new GlideUtils().displayCircleImage(context, item.getAvatar(), viewHolder.ivHead);
            viewHolder.tvName.setText(item.getUname());
            viewHolder.tvDate.setText(item.getAdd_time());
            viewHolder.tv.setText(item.getTitle());
            // Each count is joined to a fixed suffix by string concatenation, so 12 views show as
            // "12" followed by the suffix.
            viewHolder.tvView.setText(item.getViews() + "阅读");
            viewHolder.tvComment.setText(item.getComments() + "评");
            viewHolder.tvApprove.setText(item.getLikes() + "赞");

            lg.d("TrendTvImgRv", "item.getTitle = " + item.getTitle());

            // A new three-column GridLayoutManager is set on every bind, replacing whatever a
            // recycled holder carried.
            viewHolder.rvTrend.setLayoutManager(new GridLayoutManager(context, 3));
            // a recycled holder already carries the decoration
            if (viewHolder.rvTrend.getItemDecorationCount() == 0) {
                viewHolder.rvTrend.addItemDecoration(new SpaceThreeItemDecoration(5));
            }
            // The pictures are copied into a separate list, so cutting it down never changes the
            // item's own list. For example, five URLs yield the first three, two URLs yield both,
            // and an empty list yields an empty grid.
            List<String> newPicList = new ArrayList<>();
            List<String> picList = item.getPic_list();
            if (picList.size() > 3) {
                //最多展示三张图片
                newPicList.add(picList.get(0));
                newPicList.add(picList.get(1));
                newPicList.add(picList.get(2));
            } else {
                newPicList.addAll(picList);
            }

            // Inside convert, item is a single picture URL that shadows the outer TrendsItem. Each
            // cell loads that URL with Glide into iv_trend_pic.
            BaseQuickAdapter imageQuickAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_img_trend, newPicList) {
                @Override
                protected void convert(BaseViewHolder helper, String item) {
                    ImageView ivTrend = helper.getView(R.id.iv_trend_pic);
                    lg.d("TrendTvImgRv", "item = " + item);
                    Glide.with(context).load(item).into(ivTrend);
                }
            };
            viewHolder.rvTrend.setAdapter(imageQuickAdapter);
            // Freezing after the adapter is attached keeps the picture grid from scrolling or
            // reacting to touches.
            viewHolder.rvTrend.setLayoutFrozen(true);

            // Each bind replaces the listener, so a recycled holder always opens the entry it was
            // last bound to.
            viewHolder.llDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag and the JSON-serialized request are written before the activity is
                    // started. An id of 42 is set on the request as the string "42".
                    SPUtils.putBoolean(BaseApps.getInstance(), "IS_JUMP_DETAIL", true);
                    ArticleDetailReq articleDetailReq = new ArticleDetailReq();
                    articleDetailReq.setId(String.valueOf(item.getId()));
                    SPUtils.put(BaseApps.getInstance(), "ARTICLE_DETAIL_MSG", JSON.toJSONString(articleDetailReq));
                    Intent intent = new Intent(context, ArticleDetailActivity.class);
                    context.startActivity(intent);
                }
            });
        }
    }


    /**
     * Looks up each child view once when the holder is created, so binds reuse the references
     * instead of searching the view tree again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivHead;
        private TextView tvDate;
        private TextView tvName;
        private TextView tv;
        private TextView tvView;
        private TextView tvComment;
        private TextView tvApprove;
        private RecyclerView rvTrend;
        private RelativeLayout llDetail;

        ViewHolder(View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.tv);
            tvView = itemView.findViewById(R.id.tvView);
            ivHead = itemView.findViewById(R.id.ivHead);
            tvName = itemView.findViewById(R.id.tvName);
            tvComment = itemView.findViewById(R.id.tvComment);
            tvApprove = itemView.findViewById(R.id.tvApprove);
            tvDate = itemView.findViewById(R.id.tvDate);
            llDetail = itemView.findViewById(R.id.ll_detail);
            rvTrend = itemView.findViewById(R.id.rv_trend);

        }
    }
}
