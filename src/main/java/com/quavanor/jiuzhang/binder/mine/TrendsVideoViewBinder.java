/*
 * Binds a video trends entry to one row: the avatar, name and date, the title, counts of views,
 * comments and likes, and a cover thumbnail inside a VideoPrepareView. onCreateViewHolder inflates
 * the row, and the ViewHolder finds the prepare view and then the thumbnail within it.
 * onBindViewHolder fills the views and loads the cover with Glide. Tapping the detail area stores
 * a jump flag and the JSON request with the entry id through SPUtils, then opens the video detail
 * screen with an intent that has no extras.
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
import com.bumptech.glide.Glide;
import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.app.BaseApps;
import com.quavanor.jiuzhang.http.bean.ArticleDetailReq;
import com.quavanor.jiuzhang.http.bean.entity.TrendsItem;
import com.quavanor.jiuzhang.module.detail.video.VideoDetailActivity;
import com.quavanor.jiuzhang.util.GlideUtils;
import com.quavanor.jiuzhang.util.base.SPUtils;
import com.quavanor.jiuzhang.widget.VideoPrepareView;

import me.drakeet.multitype.ItemViewBinder;

public class TrendsVideoViewBinder extends ItemViewBinder<TrendsItem, TrendsVideoViewBinder.ViewHolder> {

    private static final String TAG = "TrendsVideoViewBinder";

    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        // The parent is passed so the row's layout params apply, while the RecyclerView does the
        // attaching.
        View view = layoutInflater.inflate(R.layout.item_mine_trends_video, viewGroup, false);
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
            viewHolder.tvView.setText(item.getViews() + "阅读");
            viewHolder.tvComment.setText(item.getComments() + "评");
            // Each count gets a fixed suffix through concatenation, so 5 likes show as "5"
            // followed by the like suffix.
            viewHolder.tvApprove.setText(item.getLikes() + "赞");

            // The dark gray placeholder shows while the cover loads, so a recycled thumbnail does
            // not keep showing the previous entry's cover.
            Glide.with(context)
                    .load(item.getCover())
                    .placeholder(android.R.color.darker_gray)
                    .into(viewHolder.mThumb);

            // The listener is set anew on each bind, so the tap uses the item currently bound.
            viewHolder.llDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SPUtils.putBoolean(BaseApps.getInstance(), "IS_JUMP_DETAIL", true);
                    ArticleDetailReq articleDetailReq = new ArticleDetailReq();
                    // The same stored entries are used as in the article binders, but the target
                    // screen is VideoDetailActivity.
                    articleDetailReq.setId(String.valueOf(item.getId()));
                    SPUtils.put(BaseApps.getInstance(), "ARTICLE_DETAIL_MSG", JSON.toJSONString(articleDetailReq));
                    Intent intent = new Intent(context, VideoDetailActivity.class);
                    context.startActivity(intent);
                }
            });
        }
    }


    /**
     * Every field is filled once in the constructor and reused on each bind.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public VideoPrepareView prepareView;
        public ImageView mThumb;
        private ImageView ivHead;
        private TextView tvDate;
        private TextView tvName;
        private TextView tv;
        private TextView tvView;
        private TextView tvComment;
        private TextView tvApprove;
        private LinearLayout llDetail;

        ViewHolder(View itemView) {
            super(itemView);
            prepareView = itemView.findViewById(R.id.prepare_view);
            // The thumbnail is searched within prepareView rather than the whole row, so the thumb
            // id must sit inside prepare_view. prepare_view must also be present in the row layout
            // before this lookup.
            mThumb = prepareView.findViewById(R.id.thumb);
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
