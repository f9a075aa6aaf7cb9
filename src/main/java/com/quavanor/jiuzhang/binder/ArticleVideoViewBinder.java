/*
 * Binds type-1 article entries to a video feed row with title, author avatar, a follow hint, like
 * and comment counts, and a cover thumbnail. The binder hands its IOnItemClickListener to each
 * holder at creation. The holder listens on the player container and forwards taps with the row
 * view and layout position. onBindViewHolder wires the bottom bar to store the article id in
 * preferences and open VideoDetailActivity. The holder tags its root view with itself and exposes
 * prepareView, mThumb, mPlayerContainer and id as public fields.
 */
package com.quavanor.jiuzhang.binder;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import com.quavanor.jiuzhang.listener.IOnItemClickListener;
import com.quavanor.jiuzhang.module.detail.video.VideoDetailActivity;
import com.quavanor.jiuzhang.util.GlideUtils;
import com.quavanor.jiuzhang.util.base.SPUtils;
import com.quavanor.jiuzhang.widget.VideoPrepareView;

import me.drakeet.multitype.ItemViewBinder;

public class ArticleVideoViewBinder extends ItemViewBinder<ArticleAdItem, ArticleVideoViewBinder.ViewHolder> {
    private static final String TAG = "NewsArticleHasVideoView";

    /**
     * The listener may be null; the holder checks for null before forwarding a tap.
     */
    public ArticleVideoViewBinder(IOnItemClickListener listener) {
        this.listener = listener;
    }

    private IOnItemClickListener listener;

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_news_video, parent, false);
        return new ViewHolder(root, listener);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, ArticleAdItem item) {
        final Context context = holder.itemView.getContext();
        ArticleItem articleItem = null;
        // Only type 1 yields an article. For other types the holder is left untouched and no
        // listener is set.
        if (1 == item.getType()) {
            articleItem = item.getItem();
        }

        if (articleItem != null) {
            final ArticleItem toffeeEntity = articleItem;
            if (toffeeEntity.isTop()) {
                holder.tvTop.setVisibility(View.VISIBLE);
            } else {
                holder.tvTop.setVisibility(View.GONE);
            }
            holder.tv.setText(articleItem.getTitle());
            holder.tvName.setText(articleItem.getAuthor());
            // An is_focus of 1 hides tvNotice; any other value shows it.
            if (1 == articleItem.getIs_focus()) {
                holder.tvNotice.setVisibility(View.GONE);
            } else {
                holder.tvNotice.setVisibility(View.VISIBLE);
            }
            // An is_like of 1 puts icon2_dz2 to the left of the like text; any other value uses
            // icon2_dz1. Both are drawn at the drawable's intrinsic size.
            if (1 == articleItem.getIs_like()) {
                holder.tvApprove.setCompoundDrawablesWithIntrinsicBounds(
                        context.getDrawable(R.mipmap.icon2_dz2), null, null, null);
            } else {
                holder.tvApprove.setCompoundDrawablesWithIntrinsicBounds(
                        context.getDrawable(R.mipmap.icon2_dz1), null, null, null);
            }
            // String.valueOf makes the comment text the bare number, e.g. 7 gives "7", with no
            // suffix.
            holder.tvContent.setText(String.valueOf(articleItem.getComments()));
            holder.tvApprove.setText(articleItem.getLikes());
            new GlideUtils().displayCircleImage(context, articleItem.getAvatar(), holder.ivHead);
            Glide.with(context).load(articleItem.getCover())
                    .placeholder(android.R.color.darker_gray).into(holder.mThumb);
            // Copies the article id onto the holder's public field, where code holding the holder
            // can read it.
            holder.id = Integer.valueOf(articleItem.getId());
            holder.llBottom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SPUtils.putBoolean(BaseApps.getInstance(), "IS_JUMP_DETAIL", true);
                    ArticleDetailReq msg = new ArticleDetailReq();
                    msg.setId(toffeeEntity.getId());
                    SPUtils.put(BaseApps.getInstance(), "ARTICLE_DETAIL_MSG", JSON.toJSONString(msg));
                    context.startActivity(new Intent(context, VideoDetailActivity.class));
                }
            });
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tv;
        private TextView tvTop;
        private TextView tvName;
        private TextView tvNotice;
        private TextView tvContent;
        private TextView tvApprove;
        private LinearLayout ll;

        private LinearLayout llBottom;
        private ImageView ivHead;

        public VideoPrepareView prepareView;
        public ImageView mThumb;
        public FrameLayout mPlayerContainer;

        public IOnItemClickListener listener;
        public int id;

        ViewHolder(View root, IOnItemClickListener listener) {
            super(root);
            tv = root.findViewById(R.id.tv);
            tvTop = root.findViewById(R.id.tvTop);
            tvName = root.findViewById(R.id.tvName);
            tvNotice = root.findViewById(R.id.tvNotice);
            tvContent = root.findViewById(R.id.tvContent);
            tvApprove = root.findViewById(R.id.tvApprove);
            ll = root.findViewById(R.id.ll);
            llBottom = root.findViewById(R.id.ll_bottom);
            ivHead = root.findViewById(R.id.iv_head);
            prepareView = root.findViewById(R.id.prepare_view);
            mThumb = prepareView.findViewById(R.id.thumb);
            mPlayerContainer = root.findViewById(R.id.player_container);
            // The holder itself handles taps on the player container.
            mPlayerContainer.setOnClickListener(this);
            this.listener = listener;
            // Tagging the root lets code that holds only the row view get this holder back through
            // getTag.
            root.setTag(this);
            this.itemView = root;
        }

        /**
         * This field hides RecyclerView.ViewHolder.itemView. The constructor sets it to the same
         * root, so both point to one view.
         */
        View itemView;

        @Override
        public void onClick(View view) {
            if (listener != null) {
                // getLayoutPosition gives the position from the last layout pass, which can differ
                // from the adapter position while updates are pending.
                listener.onItemChildClick(itemView, getLayoutPosition());
            }
        }
    }

}
