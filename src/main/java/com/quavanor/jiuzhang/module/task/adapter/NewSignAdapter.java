/*
 * Shows sign-in day cells in a RecyclerView with three layouts chosen by position: the second at
 * position 4, the third at positions 3 and 6, and the first everywhere else. onCreateViewHolder
 * inflates by the ordinal getItemViewType returns. onBindViewHolder fills the day and money text
 * and a status text whose wording and colors depend on whether is_sign equals 1. Only first-layout
 * cells toggle their arrow. The list comes from the constructor alone; no method here replaces it.
 */
package com.quavanor.jiuzhang.module.task.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.http.bean.NewSignListResp;

import java.util.List;

public class NewSignAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Only the ordinals are used, as view-type ints shared by getItemViewType and
     * onCreateViewHolder.
     */
    public enum ITEM_TYPE {
        ITEM1,
        ITEM2,
        ITEM3
    }

    /**
     * Kept by reference as passed in; null yields zero rows.
     */
    private List<NewSignListResp> mList;

    public NewSignAdapter(List<NewSignListResp> mList) {
        this.mList = mList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        Context context = viewGroup.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // Any type other than the ITEM1 and ITEM2 ordinals gets the third layout.
        if (i == ITEM_TYPE.ITEM1.ordinal()) {
            View inflate = inflater.inflate(R.layout.item_new_sign, viewGroup, false);
            return new NewSignViewHolder(inflate);
        } else if (i == ITEM_TYPE.ITEM2.ordinal()) {
            View inflate = inflater.inflate(R.layout.item_new_sign2, viewGroup, false);
            return new NewSignViewHolder2(inflate);
        } else {
            View inflate = inflater.inflate(R.layout.item_new_sign3, viewGroup, false);
            return new NewSignViewHolder3(inflate);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        NewSignListResp signListResp = mList.get(i);
        if (viewHolder instanceof NewSignViewHolder) {
            NewSignViewHolder holder = (NewSignViewHolder) viewHolder;
            // String.valueOf makes setText receive text for the day, whatever type getDay returns.
            holder.tvDay.setText(String.valueOf(signListResp.getDay()));
            holder.tvMoney.setText(signListResp.getMoney());
            // is_sign is compared as a number: 1 gives the signed-in wording with the first pair
            // of colors, and any other value gives the not-signed wording with the second pair.
            // Both branches set text and colors so a recycled holder keeps nothing from its last
            // row.
            if (1 == signListResp.getIs_sign()) {
                holder.tvStatus.setText("已签到");
                holder.tvStatus.setTextColor(Color.parseColor("#F45221"));
                holder.tvMoney.setTextColor(Color.parseColor("#FFE7B5"));
            } else {
                holder.tvStatus.setText("未签到");
                holder.tvStatus.setTextColor(Color.parseColor("#FFAB91"));
                holder.tvMoney.setTextColor(Color.parseColor("#FFFFFF"));
            }
            // getItemViewType always maps position 0 to ITEM1, so this is the only holder that can
            // hit position 0. The arrow is hidden at position 0 and shown at every other position.
            if (i == 0) {
                // INVISIBLE, unlike GONE, keeps the arrow's layout space, so hiding it does not
                // change the cell's layout.
                holder.ivArrow.setVisibility(View.INVISIBLE);
            } else {
                holder.ivArrow.setVisibility(View.VISIBLE);
            }
        } else if (viewHolder instanceof NewSignViewHolder2) {
            NewSignViewHolder2 holder = (NewSignViewHolder2) viewHolder;
            holder.tvDay.setText(String.valueOf(signListResp.getDay()));
            holder.tvMoney.setText(signListResp.getMoney());
            if (1 == signListResp.getIs_sign()) {
                holder.tvStatus.setText("已签到");
                holder.tvStatus.setTextColor(Color.parseColor("#F45221"));
                holder.tvMoney.setTextColor(Color.parseColor("#FFE7B5"));
            } else {
                holder.tvStatus.setText("未签到");
                holder.tvStatus.setTextColor(Color.parseColor("#FFAB91"));
                holder.tvMoney.setTextColor(Color.parseColor("#FFFFFF"));
            }
        } else if (viewHolder instanceof NewSignViewHolder3) {
            NewSignViewHolder3 holder = (NewSignViewHolder3) viewHolder;
            holder.tvDay.setText(String.valueOf(signListResp.getDay()));
            holder.tvMoney.setText(signListResp.getMoney());
            if (1 == signListResp.getIs_sign()) {
                holder.tvStatus.setText("已签到");
                holder.tvStatus.setTextColor(Color.parseColor("#F45221"));
                holder.tvMoney.setTextColor(Color.parseColor("#FFE7B5"));
            } else {
                holder.tvStatus.setText("未签到");
                holder.tvStatus.setTextColor(Color.parseColor("#FFAB91"));
                holder.tvMoney.setTextColor(Color.parseColor("#FFFFFF"));
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // For seven items, positions 0, 1, 2 and 5 use the first layout, 4 uses the second, and 3
        // and 6 use the third; positions past 6 use the first.
        if (position == 4) {
            return ITEM_TYPE.ITEM2.ordinal();
        } else if (position == 3 || position == 6) {
            return ITEM_TYPE.ITEM3.ordinal();
        }
        return ITEM_TYPE.ITEM1.ordinal();
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so nothing binds.
        return mList == null ? 0 : mList.size();
    }

    /**
     * The three holders look up the same four ids, each within its own inflated layout, once per
     * view rather than on every bind.
     */
    static class NewSignViewHolder extends RecyclerView.ViewHolder {
        private TextView tvDay;
        private TextView tvMoney;
        private TextView tvStatus;
        private ImageView ivArrow;

        public NewSignViewHolder(@NonNull View itemView) {
            super(itemView);
            tvDay = itemView.findViewById(R.id.tv_day);
            tvMoney = itemView.findViewById(R.id.tv_money);
            tvStatus = itemView.findViewById(R.id.tv_status);
            ivArrow = itemView.findViewById(R.id.iv_arrow);
        }
    }

    /**
     * Has the same fields as NewSignViewHolder; the separate class lets onBindViewHolder tell the
     * layouts apart with instanceof.
     */
    static class NewSignViewHolder2 extends RecyclerView.ViewHolder {
        private TextView tvDay;
        private TextView tvMoney;
        private TextView tvStatus;
        private ImageView ivArrow;

        public NewSignViewHolder2(@NonNull View itemView) {
            super(itemView);
            tvDay = itemView.findViewById(R.id.tv_day);
            tvMoney = itemView.findViewById(R.id.tv_money);
            tvStatus = itemView.findViewById(R.id.tv_status);
            ivArrow = itemView.findViewById(R.id.iv_arrow);
        }
    }

    static class NewSignViewHolder3 extends RecyclerView.ViewHolder {
        private TextView tvDay;
        private TextView tvMoney;
        private TextView tvStatus;
        private ImageView ivArrow;

        public NewSignViewHolder3(@NonNull View itemView) {
            super(itemView);
            tvDay = itemView.findViewById(R.id.tv_day);
            tvMoney = itemView.findViewById(R.id.tv_money);
            tvStatus = itemView.findViewById(R.id.tv_status);
            ivArrow = itemView.findViewById(R.id.iv_arrow);
        }
    }
}
