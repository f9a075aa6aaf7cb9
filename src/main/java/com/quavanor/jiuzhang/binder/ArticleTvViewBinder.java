/*
 * Binds type-1 article entries to a text-only row that takes one of two looks. Recommended items
 * show an avatar; other items show comment and like counts, a pinned tag and a dismiss control.
 * onCreateViewHolder inflates the layout, and the holder caches its views once. onBindViewHolder
 * fills them and wires two taps. A tap on ll confirms through a dialog and then reports the
 * position and entry to the IOnCloseListener. A tap on llDetail stores the article id in
 * preferences and opens ArticleDetailActivity.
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
import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.app.BaseApps;
import com.quavanor.jiuzhang.http.bean.ArticleDetailReq;
import com.quavanor.jiuzhang.http.bean.entity.ArticleAdItem;
import com.quavanor.jiuzhang.http.bean.entity.ArticleItem;
import com.quavanor.jiuzhang.http.listener.HttpListener;
import com.quavanor.jiuzhang.listener.IOnCloseListener;
import com.quavanor.jiuzhang.module.detail.ArticleDetailActivity;
import com.quavanor.jiuzhang.util.CommonDialogUtil;
import com.quavanor.jiuzhang.util.DateUtil;
import com.quavanor.jiuzhang.util.GlideUtils;
import com.quavanor.jiuzhang.util.HtmlContentUtil;
import com.quavanor.jiuzhang.util.base.SPUtils;
import com.quavanor.jiuzhang.widget.CustomTagHandler;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 新闻item：仅文字
 */
public class ArticleTvViewBinder extends ItemViewBinder<ArticleAdItem, ArticleTvViewBinder.ViewHolder> {
    private static final String TAG = "ArticleTvViewBinder";

    public ArticleTvViewBinder() {
    }

    /**
     * Passing a listener enables dismissing. The no-argument constructor leaves it null, so a tap
     * on ll does nothing.
     */
    public ArticleTvViewBinder(IOnCloseListener listener) {
        this.listener = listener;
    }

    private IOnCloseListener listener;

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_news_article_text, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(final ViewHolder holder, final ArticleAdItem itemObject) {
        ArticleItem item = null;
        // Only type 1 yields an article. Otherwise the method returns without touching the holder
        // or setting any listener.
        if (1 == itemObject.getType()) {
            item = itemObject.getItem();
        }

        final Context context = holder.itemView.getContext();
        if (item != null) {
            final ArticleItem finalItem = item;
            // For search results, the title goes through HtmlContentUtil.transfer and is rendered
            // as HTML, with CustomTagHandler given the TextView's current colors. Other items get
            // the plain title.
            if (item.isSearch()) {
                holder.tv.setText(Html.fromHtml(HtmlContentUtil.transfer(item.getTitle()), null
                        , new CustomTagHandler(context, holder.tv.getTextColors())));
            } else {
                holder.tv.setText(item.getTitle());
            }
            holder.tvName.setText(item.getAuthor());
            // Both branches set the visibility of tvContent, tvApprove, ll, tvTop, ivHead and
            // tvDate. A recycled holder therefore never keeps the previous item's state, and any
            // view added to one branch needs a matching setting in the other.
            if (item.isRecommands()) { //精选推荐
                holder.tvContent.setVisibility(View.GONE);
                holder.tvApprove.setVisibility(View.GONE);
                // ll is made INVISIBLE rather than GONE, so it keeps its space while the dismiss
                // control is hidden.
                holder.ll.setVisibility(View.INVISIBLE);
                holder.tvTop.setVisibility(View.GONE);
                holder.ivHead.setVisibility(View.VISIBLE);
                new GlideUtils().displayCircleImage(context, item.getAvatar(), holder.ivHead);
                // As in the other branch, an empty add_time hides the date.
                if (TextUtils.isEmpty(item.getAdd_time())) {
                    holder.tvDate.setVisibility(View.GONE);
                } else {
                    holder.tvDate.setVisibility(View.VISIBLE);
                    // Recommended items format the time with getStandardTime, while the other
                    // branch uses converTime. A non-empty add_time must be a decimal long, or
                    // parseLong throws NumberFormatException.
                    holder.tvDate.setText(DateUtil.getStandardTime(Long.parseLong(item.getAdd_time())));
                }
            } else {
                holder.ivHead.setVisibility(View.GONE);
                if (item.isTop()) {
                    holder.tvTop.setVisibility(View.VISIBLE);
                } else {
                    holder.tvTop.setVisibility(View.GONE);
                }
                // Search and pinned items hide the dismiss control. Because it is INVISIBLE, it
                // also receives no taps.
                if (item.isSearch() || item.isTop()) {
                    holder.ll.setVisibility(View.INVISIBLE);
                } else {
                    holder.ll.setVisibility(View.VISIBLE);
                }
                holder.tvContent.setVisibility(View.VISIBLE);
                holder.tvApprove.setVisibility(View.VISIBLE);
                holder.tvContent.setText(item.getComments() + "评");
                // A null like count becomes an empty string, so the text is "赞" alone, while "12"
                // gives "12赞".
                holder.tvApprove.setText((item.getLikes() == null ? "" : item.getLikes()) + "赞");
                if (TextUtils.isEmpty(item.getAdd_time())) {
                    holder.tvDate.setVisibility(View.GONE);
                } else {
                    holder.tvDate.setVisibility(View.VISIBLE);
                    holder.tvDate.setText(DateUtil.converTime(Long.parseLong(item.getAdd_time())));
                }
            }
            holder.ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        CommonDialogUtil.getInstance().show(context, "不感兴趣？", "取消", "确认", new HttpListener() {
                            @Override
                            public void onSuccess(String result) {
                                // The adapter position is read when the dialog succeeds, so it
                                // reflects moves since binding. It is NO_POSITION (-1) if the row
                                // has been removed.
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
                    // The flag and the serialized id are written before startActivity, because the
                    // Intent carries no extras.
                    SPUtils.putBoolean(BaseApps.getInstance(), "IS_JUMP_DETAIL", true);
                    ArticleDetailReq msg = new ArticleDetailReq();
                    msg.setId(finalItem.getId());
                    SPUtils.put(BaseApps.getInstance(), "ARTICLE_DETAIL_MSG", JSON.toJSONString(msg));
                    context.startActivity(new Intent(context, ArticleDetailActivity.class));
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
        private ImageView ivHead;
        private LinearLayout llDetail;

        ViewHolder(View root) {
            super(root);
            tv = root.findViewById(R.id.tv);
            tvTop = root.findViewById(R.id.tvTop);
            ivHead = root.findViewById(R.id.iv_head);
            tvName = root.findViewById(R.id.tvName);
            tvContent = root.findViewById(R.id.tvContent);
            tvApprove = root.findViewById(R.id.tvApprove);
            tvDate = root.findViewById(R.id.tvDate);
            ll = root.findViewById(R.id.ll);
            llDetail = root.findViewById(R.id.ll_detail);
        }
    }

}
