/*
 * RecyclerView adapter for the radio comment list. It holds a list of strings whose size sets the
 * row count. It inflates one comment row per holder and caches that row's child views in the
 * holder. notifyData swaps in a copy of a new list and asks the RecyclerView to redraw all rows.
 */
package com.quavanor.jiuzhang.module.radio.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quavanor.jiuzhang.R;

import java.util.ArrayList;
import java.util.List;

public class RadioCommentAdapter extends RecyclerView.Adapter<RadioCommentAdapter.CommentViewHolder> {

    /**
     * May be null when the constructor receives null, and getItemCount treats that as zero rows.
     * The constructor keeps the caller's list itself, while notifyData replaces it with the
     * adapter's own copy.
     */
    private List<String> mList;

    public RadioCommentAdapter(List<String> list) {
        mList = list;
    }

    /**
     * A null list keeps the current data but still triggers a full refresh. Otherwise a fresh
     * ArrayList is filled, so later changes to the caller's list no longer reach the adapter.
     */
    public void notifyData(List<String> list) {
        if (list != null) {
            mList = new ArrayList<>();
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public CommentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. Passing parent still
        // lets the row's layout params be resolved against it.
        View commentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_radio_comment, parent, false);
        return new CommentViewHolder(commentView);
    }

    @Override
    public void onBindViewHolder(@NonNull CommentViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // Example: a null list gives 0 rows and a three-item list gives 3.
        return null == mList ? 0 : mList.size();
    }

    /**
     * Static, so holders keep no reference to the adapter. The ids are looked up once per row view
     * and reused each time the row is recycled.
     */
    static class CommentViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivHead;
        private TextView tvName;
        private TextView tvTime;
        private ImageView ivLike;
        private TextView tvLikeAmount;
        private TextView tvComment;
        private TextView tvSubName;
        private TextView tvSubComment;
        private LinearLayout llAllComment;
        private TextView tvCommentAmount;

        public CommentViewHolder(View commentView) {
            super(commentView);
            ivHead = commentView.findViewById(R.id.iv_head);
            tvName = commentView.findViewById(R.id.tv_name);
            tvTime = commentView.findViewById(R.id.tv_time);
            ivLike = commentView.findViewById(R.id.iv_like);
            tvLikeAmount = commentView.findViewById(R.id.tv_like_amount);
            tvComment = commentView.findViewById(R.id.tv_comment);
            tvSubName = commentView.findViewById(R.id.tv_sub_name);
            tvSubComment = commentView.findViewById(R.id.tv_sub_comment);
            llAllComment = commentView.findViewById(R.id.ll_all_comment);
            tvCommentAmount = commentView.findViewById(R.id.tv_comment_amount);
        }
    }
}
