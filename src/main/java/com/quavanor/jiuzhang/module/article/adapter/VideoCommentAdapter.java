/*
 * Binds the top-level comments of one article. Each row shows the author, text, time and like
 * count, and embeds a SubCommentAdapter preview when the item carries replies. Three row actions
 * lead elsewhere: the like button calls doLike, the reply button opens PostCommentDialog with type
 * "comment" and this item's id, and the all-replies area starts AllCommentActivity.
 * VideoCommentDialog builds the adapter over its own mList and later pushes new pages through
 * notifyData, which copies the list rather than keeping the reference.
 */
package com.quavanor.jiuzhang.module.article.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.http.bean.IsLikeReq;
import com.quavanor.jiuzhang.http.bean.entity.CommentItem;
import com.quavanor.jiuzhang.http.bean.entity.CommentSubItem;
import com.quavanor.jiuzhang.http.listener.HttpListener;
import com.quavanor.jiuzhang.http.net.CommentHttp;
import com.quavanor.jiuzhang.module.article.AllCommentActivity;
import com.quavanor.jiuzhang.module.article.PostCommentDialog;
import com.quavanor.jiuzhang.module.task.adapter.IActivityUpData;
import com.quavanor.jiuzhang.util.DateUtil;
import com.quavanor.jiuzhang.util.GlideUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 资讯评论列表
 */
public class VideoCommentAdapter extends RecyclerView.Adapter<VideoCommentAdapter.SignInfoHolder> {
    private List<CommentItem> mList;
    private Activity activity;
    IActivityUpData refreshListener;
    private String articleId;

    /**
     * articleId is used only to pass on to the reply dialog and to AllCommentActivity.
     */
    public VideoCommentAdapter(List<CommentItem> mList, Activity activity, IActivityUpData refreshListener, String articleId) {

        this.mList = mList;
        this.activity = activity;
        this.refreshListener = refreshListener;
        this.articleId = articleId;
    }
    public void notifyData(List<CommentItem> mList){
        // A null argument keeps the current rows but still rebinds them all.
        if(mList!=null)
        {
            this.mList=new ArrayList<>();
            this.mList.addAll(mList);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public SignInfoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_comments,
                parent, false);
        SignInfoHolder holder = new SignInfoHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull SignInfoHolder holder, int position) {
        CommentItem item = mList.get(position);
        holder.tvName.setText(item.getName());
        GlideUtils utils=new GlideUtils();
        utils.displayCircleImage(activity,item.getAvatar(),holder.ivHead);
        holder.tvComment.setText(item.getContent());
        holder.tvLike.setText(String.valueOf(item.getLikes()));
        // Same time handling as SubSubCommentAdapter: parse with yyyy-MM-dd HH:mm:ss, then format
        // through DateUtil.timeUtil.
        Date date=DateUtil.StringToDate(item.getAdd_time(),"yyyy-MM-dd HH:mm:ss");
        String time=DateUtil.timeUtil(date);
        holder.tvTime.setText(time);
        int type=0;
        // An is_like of 0 selects request code 1 and the dislike image; any other value selects
        // code 2 and the like image.
        if(item.getIs_like()==0)
        {
            type=1;
            holder.btnLike.setBackgroundResource(R.mipmap.video_comment_dislike);
        }else {
            type=2;
            holder.btnLike.setBackgroundResource(R.mipmap.video_like);
        }
        // llSub is set explicitly in both branches, so a recycled row without replies never keeps
        // a preview from an earlier item.
        if(item.getSubs()!=null&&item.getSubs().size()>0)
        {
            holder.llSub.setVisibility(View.VISIBLE);
            // A new layout manager and a new SubCommentAdapter are built on every bind, not reused
            // across rows.
            holder.rvSub.setLayoutManager(new LinearLayoutManager(activity));
            List<CommentSubItem> subs=item.getSubs();
            SubCommentAdapter adapter=new SubCommentAdapter(subs);
            holder.rvSub.setAdapter(adapter);
            // The count is the full size of subs, while the preview above shows at most two of
            // them; with 7 subs the text reads 7 and two rows appear.
            holder.tvReplys.setText(String.valueOf(subs.size()));
        }else {
            holder.llSub.setVisibility(View.GONE);
        }
        int finalType = type;
        holder.btnLike.setOnClickListener(v -> {
            // item.getId() must parse as an int, or Integer.parseInt throws NumberFormatException
            // on the click.
            IsLikeReq req=new IsLikeReq(Integer.parseInt(item.getId()), finalType);
            CommentHttp.getInstance().doLike(activity,req, new HttpListener() {
                @Override
                public void onSuccess(String result) {
                    // Nothing is updated locally. Only the refreshListener reload changes icon and
                    // count.
                    refreshListener.upDataUi();
                }

                @Override
                public void onError(String error) {
                    Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
                }
            });
        });
//        回复
        holder.tvReply.setOnClickListener(v -> {
            // Unlike the dialog's own write button, which passes "video" and an empty string, this
            // call passes "comment" and the comment's id, with the same refreshListener.
            new PostCommentDialog(v.getContext(),activity,"comment",articleId,item.getId(),refreshListener).show();
        });
        holder.llAllReply.setOnClickListener(v -> {
            // The extras carry both ids as Strings under the keys article_id and comment_id.
            Intent intent=new Intent(activity, AllCommentActivity.class);
            intent.putExtra("article_id",articleId);
            intent.putExtra("comment_id",item.getId());
            activity.startActivity(intent);
        });

    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    static class SignInfoHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rlContainer;
        private ImageView ivHead;
        private TextView tvName;
        private TextView tvComment;
        private TextView tvTime;
        private TextView tvReply;
        private Button btnLike;
        private TextView tvLike;
        private LinearLayout llSub;
        private RecyclerView rvSub;
        private LinearLayout llAllReply;
        private TextView tvReplys;

        public SignInfoHolder(View itemView) {
            super(itemView);
            rlContainer=itemView.findViewById(R.id.rl_container);
            ivHead=itemView.findViewById(R.id.iv_head);
            tvName=itemView.findViewById(R.id.tv_name);
            tvComment=itemView.findViewById(R.id.tv_comment);
            tvTime=itemView.findViewById(R.id.tv_time);
            tvReply=itemView.findViewById(R.id.tv_reply);
            btnLike=itemView.findViewById(R.id.btn_like);
            tvLike=itemView.findViewById(R.id.tv_like);
            llSub=itemView.findViewById(R.id.ll_sub);
            rvSub=itemView.findViewById(R.id.rv_sub);
            llAllReply=itemView.findViewById(R.id.ll_all_reply);
            tvReplys=itemView.findViewById(R.id.tv_replys);
        }
    }
}
