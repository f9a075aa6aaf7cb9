/*
 * Shows clock-in day cells in a RecyclerView with three layouts chosen by position: a coin cell, a
 * bag cell at positions 2 and 4, and a larger bag cell at position 6. getItemViewType returns an
 * enum ordinal, onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder
 * fills the day text. It also sets an orange background when is_sign is "0" and a grey one
 * otherwise. Binding the last row also reads can_double from the item at the index held in series
 * and passes it to onBackListener.
 */
package com.quavanor.jiuzhang.module.task.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.http.bean.ClockInfoListBean;

import java.util.ArrayList;
import java.util.List;

public class ClockInAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Only the ordinals are used, as view-type ints that getItemViewType returns and
     * onCreateViewHolder compares.
     */
    public enum ITEM_TYPE {
        ITEM1,
        ITEM2,
        ITEM3
    }

    private List<ClockInfoListBean> mList;
    /**
     * Decimal index into mList, parsed when the last row binds; it must lie in 0..size-1.
     */
    private String series;

    public ClockInAdapter(List<ClockInfoListBean> mList, String series) {
        this.mList = mList;
        this.series = series;
    }

    /**
     * Copies datalist so later adds or removes on the caller's list leave the rows alone; null
     * keeps the current list but still rebinds every row.
     */
    public void notifyData(List<ClockInfoListBean> datalist) {
        if (datalist != null) {
            mList = new ArrayList<>();
            mList.addAll(datalist);
        }
        notifyDataSetChanged();
    }

    /**
     * Must be set before the last row binds, since onBindViewHolder calls it directly.
     */
    private onBackListener listener;

    public void setOnBackListener(onBackListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        Context context = viewGroup.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // Any view type other than the ITEM1 and ITEM2 ordinals gets the large bag layout.
        if (i == ITEM_TYPE.ITEM1.ordinal()) {
            View inflate = inflater.inflate(R.layout.item_clock_coin, viewGroup, false);
            return new CoinViewHolder(inflate);
        } else if (i == ITEM_TYPE.ITEM2.ordinal()) {
            View inflate = inflater.inflate(R.layout.item_clock_fubag, viewGroup, false);
            return new FuBagViewHolder(inflate);
        } else {
            View inflate = inflater.inflate(R.layout.item_clock_super_fubag, viewGroup, false);
            return new SuperFuBagViewHolder(inflate);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        ClockInfoListBean bean = mList.get(i);
        if (viewHolder instanceof CoinViewHolder) {
            CoinViewHolder holder = (CoinViewHolder) viewHolder;
            holder.tvDay.setText(bean.getDay());
            holder.tvCoin.setText(bean.getCoin());
            // Only the exact string "0" gives orange; null or any other value gives grey.
            if ("0".equals(bean.getIs_sign())) {
                holder.layout.setBackgroundResource(R.drawable.shape_radius3dp_orange);
            } else {
                holder.layout.setBackgroundResource(R.drawable.shape_radius3dp_grey);
            }
        } else if (viewHolder instanceof FuBagViewHolder) {
            FuBagViewHolder holder = (FuBagViewHolder) viewHolder;
            holder.tvDay.setText(bean.getDay());
            if ("0".equals(bean.getIs_sign())) {
                holder.layout.setBackgroundResource(R.drawable.shape_radius3dp_orange);
            } else {
                holder.layout.setBackgroundResource(R.drawable.shape_radius3dp_grey);
            }
        } else if (viewHolder instanceof SuperFuBagViewHolder) {
            SuperFuBagViewHolder holder = (SuperFuBagViewHolder) viewHolder;
            holder.tvDay.setText(bean.getDay());
            if ("0".equals(bean.getIs_sign())) {
                holder.layout.setBackgroundResource(R.drawable.shape_radius3dp_orange);
            } else {
                holder.layout.setBackgroundResource(R.drawable.shape_radius3dp_grey);
            }
        }
        // This runs on every bind of the last position, including rebinds after scrolling, so
        // onBack can fire more than once. Example: with seven items and series "3", binding
        // position 6 sends mList.get(3).getCan_double().
        if (i == mList.size() - 1) {
            int ser = Integer.parseInt(series);
            String can_double = mList.get(ser).getCan_double();
            listener.onBack(can_double);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // For seven items, positions 0, 1, 3 and 5 are coins, 2 and 4 are bags, and 6 is the large
        // bag; anything past 6 is a coin.
        if (position == 6) {
            return ITEM_TYPE.ITEM3.ordinal();
        } else if (position == 2 || position == 4) {
            return ITEM_TYPE.ITEM2.ordinal();
        }
        return ITEM_TYPE.ITEM1.ordinal();
    }

    @Override
    public int getItemCount() {
        // A null list yields no rows, so nothing binds and onBack is never called.
        return mList == null ? 0 : mList.size();
    }

    static class CoinViewHolder extends RecyclerView.ViewHolder {
        private TextView tvCoin;
        private TextView tvDay;
        private LinearLayout layout;

        public CoinViewHolder(@NonNull View itemView) {
            super(itemView);
            tvCoin = itemView.findViewById(R.id.tv_coin);
            tvDay = itemView.findViewById(R.id.tv_day);
            layout = itemView.findViewById(R.id.layout);
        }
    }

    static class FuBagViewHolder extends RecyclerView.ViewHolder {
        private TextView tvDay;
        private LinearLayout layout;

        public FuBagViewHolder(@NonNull View itemView) {
            super(itemView);
            tvDay = itemView.findViewById(R.id.tv_day);
            layout = itemView.findViewById(R.id.layout);
        }
    }

    static class SuperFuBagViewHolder extends RecyclerView.ViewHolder {
        private TextView tvDay;
        private LinearLayout layout;

        public SuperFuBagViewHolder(@NonNull View itemView) {
            super(itemView);
            tvDay = itemView.findViewById(R.id.tv_day);
            layout = itemView.findViewById(R.id.layout);
        }
    }

    public interface onBackListener {
        void onBack(String can_double);
    }

}
