/*
 * Lists the privileges of a membership plan, one row per privilege with an icon loaded through
 * Glide, a title and a description. notifyData replaces the backing list with a copy and redraws
 * every row. onBindViewHolder shrinks the description text for long entries and restores the
 * layout's size for short ones.
 */
package com.quavanor.jiuzhang.module.member.adapter;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.http.bean.VipInfoBean;

import java.util.ArrayList;
import java.util.List;

public class VipPrivilegeAdapter extends RecyclerView.Adapter<VipPrivilegeAdapter.VipPrivilegeViewHolder> {

    private List<VipInfoBean.PaymentsBean.PrivilegeBean> mList;

    public VipPrivilegeAdapter(List<VipInfoBean.PaymentsBean.PrivilegeBean> mList) {
        this.mList = mList;
    }

    /**
     * A null argument keeps the current list but still triggers a full refresh; otherwise the
     * items are copied, so later changes to the caller's list do not show until notifyData runs
     * again.
     */
    public void notifyData(List<VipInfoBean.PaymentsBean.PrivilegeBean> list) {
        if (list != null) {
            mList = new ArrayList<>();
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public VipPrivilegeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View mItemView = inflater.inflate(R.layout.item_privilege, parent, false);
        return new VipPrivilegeViewHolder(mItemView);
    }

    @Override
    public void onBindViewHolder(@NonNull VipPrivilegeViewHolder holder, int position) {
        VipInfoBean.PaymentsBean.PrivilegeBean model = mList.get(position);
        Glide.with(holder.image).load(model.getIcon()).into(holder.image);
        holder.title.setText(model.getTitle());
        holder.content.setText(model.getDesc());
        // Descriptions longer than 7 characters are set to 9 sp. Holders are recycled, so the else
        // branch must restore the original size; without it a row that once showed long text would
        // keep the small size.
        if (model.getDesc().length() > 7) {
            holder.content.setTextSize(9);
        } else {
            holder.content.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.contentTextSize);
        }
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    static class VipPrivilegeViewHolder extends RecyclerView.ViewHolder {

        private ImageView image;
        private TextView title;
        private TextView content;
        private float contentTextSize;

        public VipPrivilegeViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.image);
            title = view.findViewById(R.id.title);
            content = view.findViewById(R.id.content);
            // Read once from the freshly inflated layout, before any binding changes it;
            // getTextSize reports pixels, hence the pixel unit when restoring.
            contentTextSize = content.getTextSize();
        }
    }
}
