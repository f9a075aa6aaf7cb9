/*
 * Binds a text-only trends entry to one row: the avatar, poster name, date, title, and counts of
 * views, comments and likes. onCreateViewHolder inflates the row, and the ViewHolder caches its
 * views. onBindViewHolder fills those views and sets a click handler on the detail area. The
 * handler stores a jump flag and a JSON request with the entry id through SPUtils, then opens the
 * article detail screen with an intent that carries no extras.
 */
package com.quavanor.jiuzhang.binder.mine;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.app.BaseApps;
import com.quavanor.jiuzhang.http.bean.ArticleDetailReq;
import com.quavanor.jiuzhang.http.bean.entity.TrendsItem;
import com.quavanor.jiuzhang.module.detail.ArticleDetailActivity;
import com.quavanor.jiuzhang.util.GlideUtils;
import com.quavanor.jiuzhang.util.base.SPUtils;

import me.drakeet.multitype.ItemViewBinder;

public class TrendsTvViewBinder extends ItemViewBinder<TrendsItem, TrendsTvViewBinder.ViewHolder> {

    private static final String TAG = "TrendsTvViewBinder";

    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        // The parent is passed only for layout params, because the RecyclerView attaches the row
        // itself.
        View view = layoutInflater.inflate(R.layout.item_mine_trends_tv, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder viewHolder, @NonNull TrendsItem item) {
        Context context = viewHolder.itemView.getContext();
        if (item != null) {
            // The avatar is loaded through GlideUtils as a circular image.
            new GlideUtils().displayCircleImage(context, item.getAvatar(), viewHolder.ivHead);
            viewHolder.tvName.setText(item.getUname());
            viewHolder.tvDate.setText(item.getAdd_time());
            viewHolder.tv.setText(item.getTitle());
            // Each count is concatenated with a fixed suffix, so 7 likes show as "7" followed by
            // the like suffix.
            viewHolder.tvView.setText(item.getViews() + "阅读");
            viewHolder.tvComment.setText(item.getComments() + "评");
            viewHolder.tvApprove.setText(item.getLikes() + "赞");

            // The listener is replaced on every bind, so the captured item always matches what the
            // row currently shows.
            viewHolder.llDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SPUtils.putBoolean(BaseApps.getInstance(), "IS_JUMP_DETAIL", true);
                    ArticleDetailReq articleDetailReq = new ArticleDetailReq();
                    // The id travels only through the stored JSON request, because the intent
                    // below has no extras.
                    articleDetailReq.setId(String.valueOf(item.getId()));
                    SPUtils.put(BaseApps.getInstance(), "ARTICLE_DETAIL_MSG", JSON.toJSONString(articleDetailReq));
                    Intent intent = new Intent(context, ArticleDetailActivity.class);
                    context.startActivity(intent);
                }
            });
        }
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivHead;
        private TextView tvDate;
        private TextView tvName;
        private TextView tv;
        private TextView tvView;
        private TextView tvComment;
        private TextView tvApprove;
        private LinearLayout llDetail;

        /**
         * Every child view is looked up once here rather than on each bind.
         */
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

        }
    }
}
