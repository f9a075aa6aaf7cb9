/*
 * Binds a compact video trends tile that shows only a cover image and the like count.
 * onCreateViewHolder inflates the tile, and the ViewHolder caches three views. onBindViewHolder
 * loads the cover through GlideUtils and sets the count. Tapping the container stores a jump flag
 * and the JSON request holding the entry id through SPUtils, then opens the video detail screen
 * with an intent that carries no extras.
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
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.app.BaseApps;
import com.quavanor.jiuzhang.http.bean.ArticleDetailReq;
import com.quavanor.jiuzhang.http.bean.entity.TrendsItem;
import com.quavanor.jiuzhang.module.detail.video.VideoDetailActivity;
import com.quavanor.jiuzhang.util.GlideUtils;
import com.quavanor.jiuzhang.util.base.SPUtils;

import me.drakeet.multitype.ItemViewBinder;

public class TrendsVideoViewBinder2 extends ItemViewBinder<TrendsItem, TrendsVideoViewBinder2.ViewHolder> {

    private static final String TAG = "TrendsVideoViewBinder";

    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        // attachToRoot is false because the RecyclerView adds the tile itself.
        View view = layoutInflater.inflate(R.layout.item_trends_video_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder viewHolder, @NonNull TrendsItem item) {
        Context context = viewHolder.itemView.getContext();
        if (item != null) {
            new GlideUtils().displayImage(context, item.getCover(), viewHolder.ivCover);
            // String.valueOf makes the count plain text with no suffix, so 15 likes show as "15".
            // An int handed straight to setText would be read as a string resource id.
            viewHolder.tvLike.setText(String.valueOf(item.getLikes()));

            // The lambda captures this bind's item and context and replaces the previous listener
            // on a recycled tile.
            viewHolder.rlContainer.setOnClickListener(view -> {
                SPUtils.putBoolean(BaseApps.getInstance(), "IS_JUMP_DETAIL", true);
                ArticleDetailReq articleDetailReq = new ArticleDetailReq();
                // The id is set as a string, so 42 becomes "42", and the request is stored as JSON
                // before the activity starts.
                articleDetailReq.setId(String.valueOf(item.getId()));
                SPUtils.put(BaseApps.getInstance(), "ARTICLE_DETAIL_MSG", JSON.toJSONString(articleDetailReq));
                Intent intent = new Intent(context, VideoDetailActivity.class);
                context.startActivity(intent);
            });
        }
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivCover;
        private TextView tvLike;
        private RelativeLayout rlContainer;
        /**
         * The three views are found once per holder and reused on each bind.
         */
        ViewHolder(View itemView) {
            super(itemView);
            ivCover = itemView.findViewById(R.id.iv_cover);
            tvLike = itemView.findViewById(R.id.tv_like);
            rlContainer = itemView.findViewById(R.id.rl_container);

        }
    }
}
