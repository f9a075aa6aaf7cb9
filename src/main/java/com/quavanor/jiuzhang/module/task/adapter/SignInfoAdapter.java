/*
 * Binds sign-in calendar entries to grid cells. Each entry's date gives the day number, its gold
 * value fills the coin text and its signed flag picks the coin background and text colour. Its
 * year-month is compared with the month passed in, so days from neighbouring months are drawn in a
 * different colour. notifyData swaps in a copied list and redraws the grid.
 */
package com.quavanor.jiuzhang.module.task.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.http.bean.SignInfoListResp;
import com.quavanor.jiuzhang.util.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SignInfoAdapter extends RecyclerView.Adapter<SignInfoAdapter.SignInfoHolder> {
    private Context mContext;
    /**
     * Entries in display order, one per calendar cell; the constructor stores the caller's list as
     * given, so it must not be null.
     */
    private List<SignInfoListResp> mList;

    /**
     * Compared with each entry's yyyy-MM text, so it must use that format for any day to count as
     * in-month.
     */
    private String month; //当前月份

    public SignInfoAdapter(Context context, List<SignInfoListResp> list, String currentMonth) {
        this.mContext = context;
        this.mList = list;
        this.month = currentMonth;
    }


    /**
     * A null list keeps the current entries but still redraws; otherwise the entries are copied
     * into a new list, so later changes to the caller's list do not reach the adapter.
     */
    public void notifyData(List<SignInfoListResp> list){
        if(list != null){
            mList = new ArrayList<>();
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }


    /**
     * With 45 entries, for example, the grid shows only the first 42.
     */
    @Override
    public int getItemCount() {
        //日历只有6行，所以42个就可以
        return Math.min(mList.size(), 42);
    }

    @NonNull
    @Override
    public SignInfoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sign_coin, parent, false);
        return new SignInfoHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull SignInfoHolder holder, int position) {
        // Each entry's date is read as yyyy-MM-dd and only its two-digit day is shown.
        SignInfoListResp bean = mList.get(position);

        Date date = DateUtil.StringToDate(bean.getDate(), "yyyy-MM-dd");
        String day = DateUtil.dateToStr(date, "dd");
        holder.tvDay.setText(day);
        holder.tvCoin.setText(bean.getGold());

        // Only the exact string 1 counts as signed; null or any other value draws the unsigned
        // coin.
        if("1".equals(bean.getIs_sign())){
            //已签到
            holder.coinLayout.setBackgroundResource(R.mipmap.coin_sign);
            holder.tvCoin.setTextColor(Color.parseColor("#FFE985"));
        }else{
            //未签到
            holder.coinLayout.setBackgroundResource(R.mipmap.coin_unsign);
            holder.tvCoin.setTextColor(Color.parseColor("#F5F5F5"));
        }

        // A day from a neighbouring month, shown to fill out the grid, gets the lighter day
        // colour.
        String currentMonth = DateUtil.dateToStr(date, "yyyy-MM");
        if(!month.equals(currentMonth)){
            //不是当前月
            holder.tvDay.setTextColor(Color.parseColor("#D7D7D7"));
        }else{
            //是当前月
            holder.tvDay.setTextColor(Color.parseColor("#666666"));
        }

    }

    static class SignInfoHolder extends RecyclerView.ViewHolder {
        private RelativeLayout coinLayout;
        private TextView tvCoin;
        private TextView tvDay;

        public SignInfoHolder(View itemView) {
            super(itemView);

            coinLayout = itemView.findViewById(R.id.coin_layout);
            tvCoin = itemView.findViewById(R.id.tv_coin);
            tvDay = itemView.findViewById(R.id.tv_day);

        }
    }
}
