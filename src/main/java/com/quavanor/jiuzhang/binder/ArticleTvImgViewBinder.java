/*
 * Binds article feed rows with a title, author, counters and a single cover image loaded through
 * GlideUtils. Only items of type 1 are bound. A recommended article shows the author avatar and a
 * getStandardTime date, with the counters, top tag and dislike area hidden. Other articles show
 * comment and like counts and a converTime date. Dislike confirmation reports the row through the
 * IOnCloseListener. The detail tap saves the article id in SPUtils and then opens
 * ArticleDetailActivity.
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

import androidx.annotation.NonNull;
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
 * 文章  item 类型
 */

public class ArticleTvImgViewBinder extends ItemViewBinder<ArticleAdItem, ArticleTvImgViewBinder.ViewHolder> {
    private static final String TAG = "ArticleTvImgViewBinder";
    /**
     * Null when the no-argument constructor is used, and the dislike click then does nothing.
     */
    private IOnCloseListener listener;

    public ArticleTvImgViewBinder() {
    }

    public ArticleTvImgViewBinder(IOnCloseListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_news_article_img, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ArticleAdItem itemObject) {
        Context context = holder.itemView.getContext();
        //tv iv
        ArticleItem item = null;
        // Items of other types leave item null, and the recycled holder is left as it was.
        if (1 == itemObject.getType()) item = itemObject.getItem();
        if (item != null) {
            //标题
            if (item.isSearch()) {
                // Search titles hold markup that is transferred to HTML and rendered with the
                // title's own text colors.
                holder.tv.setText(Html.fromHtml(HtmlContentUtil.transfer(item.getTitle()), null,
                        new CustomTagHandler(context, holder.tv.getTextColors())));
            } else {
                holder.tv.setText(item.getTitle());
            }
            holder.tvName.setText(item.getAuthor());
            // Each branch sets the visibility of every toggled view, because holders are reused
            // across recommended and normal articles.
            if (item.isRecommands()) {
                // INVISIBLE keeps the dislike area's space, so the row's layout does not shift.
                holder.ll.setVisibility(View.INVISIBLE);
                holder.tvTop.setVisibility(View.GONE);
                holder.tvContent.setVisibility(View.GONE);
                holder.tvApprove.setVisibility(View.GONE);
                holder.ivHead.setVisibility(View.VISIBLE);
                new GlideUtils().displayCircleImage(context, item.getAvatar(), holder.ivHead);
                // As in the other branch, an empty add_time hides the date.
                if (TextUtils.isEmpty(item.getAdd_time())) {
                    holder.tvDate.setVisibility(View.GONE);
                } else {
                    holder.tvDate.setVisibility(View.VISIBLE);
                    holder.tvDate.setText(DateUtil.getStandardTime(Long.valueOf(item.getAdd_time())));
                }
            } else {
                holder.ivHead.setVisibility(View.GONE);
                holder.tvContent.setVisibility(View.VISIBLE);
                holder.tvApprove.setVisibility(View.VISIBLE);
                //置顶
                if (item.isTop()) holder.tvTop.setVisibility(View.VISIBLE);
                else holder.tvTop.setVisibility(View.GONE);
                // 搜索或置顶时隐藏不感兴趣
                if ((item.isSearch() || item.isTop())) holder.ll.setVisibility(View.INVISIBLE);
                else holder.ll.setVisibility(View.VISIBLE);
                // Counts are joined to their labels. For example, 12 comments and 3 likes display
                // as "12评" and "3赞".
                holder.tvContent.setText(item.getComments() + "评");
                holder.tvApprove.setText(item.getLikes() + "赞");
                if (TextUtils.isEmpty(item.getAdd_time())) {
                    holder.tvDate.setVisibility(View.GONE);
                } else {
                    holder.tvDate.setVisibility(View.VISIBLE);
                    // An empty add_time was handled above, so only non-empty text is parsed as a
                    // long here.
                    holder.tvDate.setText(DateUtil.converTime(Long.valueOf(item.getAdd_time())));
                }
            }
            // 图片
            new GlideUtils().displayImage(context, item.getCover(), holder.iv);
            // 不感兴趣
            holder.ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Without a listener the dialog never opens.
                    if (listener == null) return;
                    CommonDialogUtil.getInstance().show(context, "不感兴趣？", "取消", "确认", new HttpListener() {
                        @Override
                        public void onSuccess(String s) {
                            // The position is read when the user confirms, so it follows moves
                            // since binding. It is NO_POSITION if the row is already gone.
                            listener.onClose(holder.getAdapterPosition(), itemObject);
                        }

                        @Override
                        public void onError(String message) {

                        }
                    });
                }
            });
            // 详情
            ArticleItem finalItem = item;
            // finalItem is needed because item is assigned more than once, and an anonymous class
            // can capture only an effectively final local.
            holder.llDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The detail screen's inputs go through SPUtils rather than Intent extras, and
                    // they are written before startActivity.
                    SPUtils.putBoolean(BaseApps.getInstance(), "IS_JUMP_DETAIL", true);
                    ArticleDetailReq articleDetailReq = new ArticleDetailReq();
                    articleDetailReq.setId(finalItem.getId());
                    String json = JSON.toJSONString(articleDetailReq);
                    SPUtils.put(BaseApps.getInstance(), "ARTICLE_DETAIL_MSG", json);
                    Intent intent = new Intent(context, ArticleDetailActivity.class);
                    context.startActivity(intent);
                }
            });
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv, tvTop, tvName, tvContent, tvApprove, tvDate;
        private ImageView iv, ivHead;
        private LinearLayout ll, llDetail;

        ViewHolder(View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.tv);
            tvTop = itemView.findViewById(R.id.tvTop);
            iv = itemView.findViewById(R.id.iv);
            ivHead = itemView.findViewById(R.id.iv_head);
            tvName = itemView.findViewById(R.id.tvName);
            tvContent = itemView.findViewById(R.id.tvContent);
            tvApprove = itemView.findViewById(R.id.tvApprove);
            tvDate = itemView.findViewById(R.id.tvDate);
            ll = itemView.findViewById(R.id.ll);
            llDetail = itemView.findViewById(R.id.ll_detail);
        }
    }
}
