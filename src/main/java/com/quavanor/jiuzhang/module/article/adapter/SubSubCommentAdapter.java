/*
 * Binds a list of CommentItem replies into rows showing the avatar, name, text, like count and a
 * time string. Each bind reads is_like to choose both the button image and the action code that a
 * later click sends with doLike. The response body is not inspected; success hands off to
 * refreshListener. notifyData replaces the list with a copy, so after it runs, later changes to
 * the caller's list are not seen.
 */
package com.quavanor.jiuzhang.module.article.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.http.bean.IsLikeReq;
import com.quavanor.jiuzhang.http.bean.entity.CommentItem;
import com.quavanor.jiuzhang.http.listener.HttpListener;
import com.quavanor.jiuzhang.http.net.CommentHttp;
import com.quavanor.jiuzhang.module.task.adapter.IActivityUpData;
import com.quavanor.jiuzhang.util.DateUtil;
import com.quavanor.jiuzhang.util.GlideUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Reply rows with avatar, time and like button. A like reloads everything through refreshListener
 * instead of changing the row.
 */
public class SubSubCommentAdapter extends RecyclerView.Adapter<SubSubCommentAdapter.SignInfoHolder> {
    private List<CommentItem> mList;
    IActivityUpData refreshListener;
    private Activity activity;

    /**
     * The list is stored by reference until notifyData runs; refreshListener must be non-null
     * before any like succeeds.
     */
    public SubSubCommentAdapter(List<CommentItem> mList, Activity activity, IActivityUpData refreshListener) {
        this.mList = mList;
        this.activity = activity;
        this.refreshListener = refreshListener;
    }
    public void notifyData(List<CommentItem> mList){
        // With null the old list stays, but every row is still rebound.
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
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sub_sub_comments,
                parent, false);
        SignInfoHolder holder = new SignInfoHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull SignInfoHolder holder, int position) {
        CommentItem item = mList.get(position);
        holder.tvName.setText(item.getName());
        // A new GlideUtils is made on every bind; displayCircleImage receives the activity, the
        // avatar value and the row's ImageView.
        GlideUtils utils=new GlideUtils();
        utils.displayCircleImage(activity,item.getAvatar(),holder.ivHead);
        holder.tvComment.setText(item.getContent());
        holder.tvLike.setText(String.valueOf(item.getLikes()));
        // add_time is parsed with the pattern yyyy-MM-dd HH:mm:ss, and the resulting Date is
        // passed to DateUtil.timeUtil for the displayed text.
        Date date=DateUtil.StringToDate(item.getAdd_time(),"yyyy-MM-dd HH:mm:ss");
        String time=DateUtil.timeUtil(date);
        holder.tvTime.setText(time);
        int type=0;
        // An is_like of 0 maps to code 1 and the dislike image; every other value, not only 1,
        // maps to code 2 and the like image.
        if(item.getIs_like()==0)
        {
            type=1;
            holder.btnLike.setBackgroundResource(R.mipmap.video_comment_dislike);
        }else {
            type=2;
            holder.btnLike.setBackgroundResource(R.mipmap.video_like);
        }
        // The lambda needs an effectively final copy, so the click sends the code chosen at bind
        // time.
        int finalType = type;
        holder.btnLike.setOnClickListener(v -> {
            // item.getId() must be a decimal integer string; otherwise Integer.parseInt throws
            // NumberFormatException in the click handler before any request is made.
            IsLikeReq req=new IsLikeReq(Integer.parseInt(item.getId()), finalType);
            CommentHttp.getInstance().doLike(activity,req, new HttpListener() {
                @Override
                public void onSuccess(String result) {
                    // Icon and count change only after refreshListener reloads; a failed like shows
                    // the error.
                    refreshListener.upDataUi();
                }

                @Override
                public void onError(String error) {
                    Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
                }
            });
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mList == null ? 0 : mList.size();
    }

    static class SignInfoHolder extends RecyclerView.ViewHolder {
        private ImageView ivHead;
        private TextView tvName;
        private TextView tvTime;
        private Button btnLike;
        private TextView tvLike;
        private TextView tvComment;

        public SignInfoHolder(View itemView) {
            super(itemView);
            ivHead=itemView.findViewById(R.id.iv_head);
            tvName=itemView.findViewById(R.id.tv_name);
            tvTime=itemView.findViewById(R.id.tv_time);
            btnLike=itemView.findViewById(R.id.btn_like);
            tvLike=itemView.findViewById(R.id.tv_like);
            tvComment=itemView.findViewById(R.id.tv_comment);
        }
    }
}
