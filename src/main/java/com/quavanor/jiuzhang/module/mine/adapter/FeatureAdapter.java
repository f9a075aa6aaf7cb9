/*
 * RecyclerView adapter that shows each StringItem as an image and its name. Glide loads the image
 * from the item's resource id. Taps on the row's container go to an optional ItemClickListener.
 * The list is used as given, and a null list simply shows nothing.
 */
package com.quavanor.jiuzhang.module.mine.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.entity.StringItem;

import java.util.List;

public class FeatureAdapter extends RecyclerView.Adapter<FeatureAdapter.FeatureViewHolder> {

    private List<StringItem> mList;
    /**
     * Optional. It is read when a tap happens, not when the row is bound, so it can be set or
     * replaced at any time.
     */
    private ItemClickListener listener;

    public FeatureAdapter(List<StringItem> list) {
        mList = list;
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public interface ItemClickListener {
        /**
         * 列表数据点击事件
         */
        void onClick(StringItem item);
    }

    @Override
    public FeatureViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mine_features, parent, false);
        return new FeatureViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FeatureViewHolder holder, int position) {
        // The click lambda captures this item, so a tap reports the item the holder was last bound
        // to.
        final StringItem item = mList.get(position);
        // Glide.with(view) ties the load to the image view. Loading into the same view replaces
        // any earlier request still pending on a recycled holder.
        Glide.with(holder.ivFeature).load(item.getResourceId()).into(holder.ivFeature);
        holder.tvFeature.setText(item.getName());
        holder.llFeature.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, e.g. new FeatureAdapter(null) reports 0 items, so
        // onBindViewHolder is never called.
        return mList == null ? 0 : mList.size();
    }

    static class FeatureViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout llFeature;
        private ImageView ivFeature;
        private TextView tvFeature;

        public FeatureViewHolder(View itemView) {
            super(itemView);
            llFeature = itemView.findViewById(R.id.ll_feature);
            ivFeature = itemView.findViewById(R.id.iv_feature);
            tvFeature = itemView.findViewById(R.id.tv_feature);
        }

    }
}
