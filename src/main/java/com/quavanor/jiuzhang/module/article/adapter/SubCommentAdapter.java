/*
 * Shows up to two reply previews, each with a name and text, inside one comment row of
 * VideoCommentAdapter. The list is kept by reference from the constructor until notifyData swaps
 * in a copy. getItemCount caps the rows, so a long reply list still shows only its first two
 * entries.
 */
package com.quavanor.jiuzhang.module.article.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.http.bean.entity.CommentSubItem;
import com.quavanor.jiuzhang.module.task.adapter.IActivityUpData;

import java.util.ArrayList;
import java.util.List;

public class SubCommentAdapter extends RecyclerView.Adapter<SubCommentAdapter.SignInfoHolder> {
    private List<CommentSubItem> mList;
    private IActivityUpData refreshListener;
    private Activity activity;
    private String articleId;
    /**
     * Only the list is set; the other three fields stay null with this constructor.
     */
    public SubCommentAdapter(List<CommentSubItem> mList) {

        this.mList = mList;
    }
    /**
     * A null argument keeps the current list but still triggers a full rebind.
     */
    public void notifyData(List<CommentSubItem> mList){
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
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sub_comment,
                parent, false);
        SignInfoHolder holder = new SignInfoHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull SignInfoHolder holder, int position) {
        CommentSubItem item = mList.get(position);
        holder.tvName.setText(item.getName());
        holder.tvContent.setText(item.getContent());

    }

    @Override
    public int getItemCount() {
        // Caps the rows at two: 5 replies give 2 rows, 1 reply gives 1, and an empty list gives 0.
        return Math.min(2,mList.size());
    }

    static class SignInfoHolder extends RecyclerView.ViewHolder {
        private TextView tvName;
        private TextView tvContent;

        public SignInfoHolder(View itemView) {
            super(itemView);
            tvName=itemView.findViewById(R.id.tv_name);
            tvContent=itemView.findViewById(R.id.tv_content);

        }
    }
}
