/*
 * Feeds a RecyclerView with membership payment plans, choosing one of two row layouts per plan.
 * getItemViewType sends plans whose month is "12" to the year layout and all others to the month
 * layout. onCreateViewHolder maps those type ids to holder classes, and onBindViewHolder fills
 * each row according to its holder class. Taps are reported by position through an optional
 * listener.
 */
package com.quavanor.jiuzhang.module.member.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.http.bean.VipInfoBean;
import com.quavanor.jiuzhang.widget.DrawLineTextView;

import java.util.List;

public class VipInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<VipInfoBean.PaymentsBean> mList;
    private ItemClickListener listener;

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public VipInfoAdapter(List<VipInfoBean.PaymentsBean> mList) {
        this.mList = mList;
    }

    public interface ItemClickListener {
        void onClick(int position);
    }

    /**
     * Only the ordinals are used, as RecyclerView view type ids: ITEM1 is 0 and ITEM2 is 1.
     */
    public enum ITEM_TYPE {
        ITEM1,
        ITEM2;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Any type other than ITEM1's ordinal falls through to the month layout.
        if (viewType == ITEM_TYPE.ITEM1.ordinal()) {
            return new VipInfoViewHolder(inflater.inflate(R.layout.item_vip_year, parent, false));
        } else {
            return new VipInfoViewHolder2(inflater.inflate(R.layout.item_vip_month, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VipInfoBean.PaymentsBean model = mList.get(position);
        if (holder instanceof VipInfoViewHolder) {
            VipInfoViewHolder holder1 = (VipInfoViewHolder) holder;
            holder1.tvPrice.setText(model.getPrice());
            holder1.tvAmount.setText(model.getAmount());
            // Both strings must parse as numbers or parseDouble throws NumberFormatException. The
            // count shown is the difference with everything after the decimal point cut off, not
            // rounded: price "298" and amount "198.5" give 99.5, shown as "99".
            Double price = Double.parseDouble(model.getPrice());
            Double amount = Double.parseDouble(model.getAmount());
            String count = String.valueOf(price - amount);
            if (count.contains(".")) {
                count = count.substring(0, count.indexOf("."));
            }
            holder1.tvCount.setText(count);

        } else if (holder instanceof VipInfoViewHolder2) {
            VipInfoViewHolder2 holder2 = (VipInfoViewHolder2) holder;
            holder2.tvAmount.setText(String.valueOf(model.getAmount()));

        }

        // The position is captured when the row is bound, while the listener is read at click
        // time, so a listener set later still receives clicks.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(position);
            }
        });

    }

    @Override
    public int getItemViewType(int position) {
        // Compared as a string, so a null month, or any value other than exactly "12", gets the
        // month layout.
        if ("12".equals(mList.get(position).getMonth())) {
            return ITEM_TYPE.ITEM1.ordinal();
        } else {
            return ITEM_TYPE.ITEM2.ordinal();
        }
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return mList == null ? 0 : mList.size();
    }

    static class VipInfoViewHolder2 extends RecyclerView.ViewHolder {

        private TextView tvAmount;

        public VipInfoViewHolder2(View view) {
            super(view);
            tvAmount = view.findViewById(R.id.tv_amount);
        }
    }

    static class VipInfoViewHolder extends RecyclerView.ViewHolder {

        private TextView tvCount;
        private DrawLineTextView tvPrice;
        private TextView tvAmount;

        public VipInfoViewHolder(View view) {
            super(view);
            tvCount = view.findViewById(R.id.tv_count);
            tvPrice = view.findViewById(R.id.tv_price);
            tvAmount = view.findViewById(R.id.tv_amount);
        }
    }
}
