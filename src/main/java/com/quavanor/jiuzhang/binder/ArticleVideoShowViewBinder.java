/*
 * Binds type-1 article entries to a video-only row with title, author, view count and a cover
 * thumbnail loaded by Glide. It takes no listener and offers no dismiss action. Its only tap, on
 * llDetail, writes a jump flag and the serialized article id to preferences, then opens
 * VideoDetailActivity.
 */
package com.quavanor.jiuzhang.binder;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.app.BaseApps;
import com.quavanor.jiuzhang.http.bean.ArticleDetailReq;
import com.quavanor.jiuzhang.http.bean.entity.ArticleAdItem;
import com.quavanor.jiuzhang.http.bean.entity.ArticleItem;
import com.quavanor.jiuzhang.module.detail.video.VideoDetailActivity;
import com.quavanor.jiuzhang.util.base.SPUtils;
import com.quavanor.jiuzhang.widget.VideoPrepareView;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 新闻item：仅视频
 */
public class ArticleVideoShowViewBinder extends ItemViewBinder<ArticleAdItem, ArticleVideoShowViewBinder.ViewHolder> {
    private static final String TAG = "ArticleVideoShowViewBinder";

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_video_show, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, ArticleAdItem item) {
        final Context context = holder.itemView.getContext();
        ArticleItem articleItem = null;
        // Only entries of type 1 carry an article. For any other type, or a null item, nothing in
        // the holder is set and no listener is attached.
        if (1 == item.getType()) {
            articleItem = item.getItem();
        }

        if (articleItem != null) {
            final ArticleItem finalItem = articleItem;
            holder.tv.setText(articleItem.getTitle());
            holder.tvName.setText(articleItem.getAuthor());
            // The view count gets a suffix by concatenation, e.g. 300 gives "300播放".
            holder.tvView.setText(articleItem.getViews() + "播放");
            // A gray placeholder fills the thumbnail until Glide finishes loading the cover.
            Glide.with(context).load(articleItem.getCover())
                    .placeholder(android.R.color.darker_gray).into(holder.mThumb);
            holder.llDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both preferences are written before startActivity, and the Intent carries no
                    // extras, so the article id reaches the next screen only through the stored
                    // JSON.
                    SPUtils.putBoolean(BaseApps.getInstance(), "IS_JUMP_DETAIL", true);
                    ArticleDetailReq msg = new ArticleDetailReq();
                    msg.setId(finalItem.getId());
                    SPUtils.put(BaseApps.getInstance(), "ARTICLE_DETAIL_MSG", JSON.toJSONString(msg));
                    context.startActivity(new Intent(context, VideoDetailActivity.class));
                }
            });
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv;
        private TextView tvName;
        private TextView tvView;
        private LinearLayout llDetail;

        public VideoPrepareView prepareView;
        public ImageView mThumb;

        ViewHolder(View root) {
            super(root);
            prepareView = root.findViewById(R.id.prepare_view);
            // thumb is found inside prepareView, so the layout must nest it there.
            mThumb = prepareView.findViewById(R.id.thumb);
            tv = root.findViewById(R.id.tv);
            tvName = root.findViewById(R.id.tvName);
            tvView = root.findViewById(R.id.tvView);
            llDetail = root.findViewById(R.id.ll_detail);
        }
    }

}
