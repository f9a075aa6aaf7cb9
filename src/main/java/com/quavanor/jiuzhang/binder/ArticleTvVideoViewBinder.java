/*
 * Binds type-1 article entries to a row with a title, video cover thumbnail, author, comment and
 * like counts, and an optional date. onCreateViewHolder inflates the layout, and the holder caches
 * its views once. onBindViewHolder fills those views and wires two taps. A tap on ll asks for
 * confirmation and then reports the row's position and entry to the IOnCloseListener. A tap on
 * llDetail stores the article id in preferences and opens VideoDetailActivity.
 */
package com.quavanor.jiuzhang.binder;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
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
import com.quavanor.jiuzhang.http.listener.HttpListener;
import com.quavanor.jiuzhang.listener.IOnCloseListener;
import com.quavanor.jiuzhang.module.detail.video.VideoDetailActivity;
import com.quavanor.jiuzhang.util.CommonDialogUtil;
import com.quavanor.jiuzhang.util.DateUtil;
import com.quavanor.jiuzhang.util.HtmlContentUtil;
import com.quavanor.jiuzhang.util.base.SPUtils;
import com.quavanor.jiuzhang.widget.CustomTagHandler;
import com.quavanor.jiuzhang.widget.VideoPrepareView;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 新闻item：有文字有视频
 */
public class ArticleTvVideoViewBinder extends ItemViewBinder<ArticleAdItem, ArticleTvVideoViewBinder.ViewHolder> {
    private static final String TAG = "ArticleTvVideoViewBinder";

    public ArticleTvVideoViewBinder() {
    }

    /**
     * Passing a listener enables dismissing. The no-argument constructor leaves it null, so a tap
     * on ll then does nothing.
     */
    public ArticleTvVideoViewBinder(IOnCloseListener listener) {
        this.listener = listener;
    }

    private IOnCloseListener listener;

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_news_article_video, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(final ViewHolder holder, final ArticleAdItem itemObject) {
        final Context context = holder.itemView.getContext();
        ArticleItem item = null;
        // Only entries whose type is 1 carry an article. For any other type, or a null item, the
        // method returns without touching the holder or setting listeners.
        if (1 == itemObject.getType()) {
            item = itemObject.getItem();
        }

        if (item != null) {
            final ArticleItem finalItem = item;
            // For search results, the title goes through HtmlContentUtil.transfer and is parsed as
            // HTML, with CustomTagHandler given the TextView's current colors. Other items show
            // the plain title.
            if (item.isSearch()) {
                holder.tv.setText(Html.fromHtml(HtmlContentUtil.transfer(item.getTitle()), null
                        , new CustomTagHandler(context, holder.tv.getTextColors())));
            } else {
                holder.tv.setText(item.getTitle());
            }
            if (item.isTop()) {
                holder.tvTop.setVisibility(View.VISIBLE);
            } else {
                holder.tvTop.setVisibility(View.GONE);
            }
            // INVISIBLE, not GONE, keeps the space of ll, so the row keeps its layout while the
            // dismiss control is hidden for search and pinned items.
            if (item.isSearch() || item.isTop()) {
                holder.ll.setVisibility(View.INVISIBLE);
            } else {
                holder.ll.setVisibility(View.VISIBLE);
            }
            holder.tvName.setText(item.getAuthor());
            // Each count gets a suffix by string concatenation, e.g. 5 comments gives "5评".
            holder.tvContent.setText(item.getComments() + "评");
            holder.tvApprove.setText(item.getLikes() + "赞");
            // add_time must be empty or a decimal long. An empty value hides the date, and a
            // non-numeric one makes Long.valueOf throw NumberFormatException.
            if (TextUtils.isEmpty(item.getAdd_time())) {
                holder.tvDate.setVisibility(View.GONE);
            } else {
                holder.tvDate.setVisibility(View.VISIBLE);
                holder.tvDate.setText(DateUtil.converTime(Long.valueOf(item.getAdd_time())));
            }
            Glide.with(context).load(item.getCover())
                    .placeholder(android.R.color.darker_gray).into(holder.mThumb);
            holder.ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // onClose runs only when the dialog calls onSuccess. onError does nothing,
                        // so the item stays in the list.
                        CommonDialogUtil.getInstance().show(context, "不感兴趣？", "取消", "确认", new HttpListener() {
                            @Override
                            public void onSuccess(String result) {
                                // The position is read when the dialog succeeds, not at bind time,
                                // so it reflects any moves since then. RecyclerView gives
                                // NO_POSITION (-1) if the row has left the adapter.
                                listener.onClose(holder.getAdapterPosition(), itemObject);
                            }

                            @Override
                            public void onError(String error) {

                            }
                        });
                    }
                }
            });
            holder.llDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both preference writes come before startActivity, so the values are stored
                    // before the detail screen launches. The Intent itself carries no extras.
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
        private TextView tvTop;
        private TextView tvName;
        private TextView tvContent;
        private TextView tvApprove;
        private TextView tvDate;
        private LinearLayout ll;
        private LinearLayout llDetail;

        public VideoPrepareView prepareView;
        public ImageView mThumb;

        ViewHolder(View root) {
            super(root);
            tv = root.findViewById(R.id.tv);
            tvTop = root.findViewById(R.id.tvTop);
            prepareView = root.findViewById(R.id.prepare_view);
            // thumb is looked up inside prepareView, so the layout must nest it there. It is the
            // target Glide loads the cover into.
            mThumb = prepareView.findViewById(R.id.thumb);
            tvName = root.findViewById(R.id.tvName);
            tvContent = root.findViewById(R.id.tvContent);
            tvApprove = root.findViewById(R.id.tvApprove);
            tvDate = root.findViewById(R.id.tvDate);
            ll = root.findViewById(R.id.ll);
            llDetail = root.findViewById(R.id.ll_detail);
        }
    }

}
