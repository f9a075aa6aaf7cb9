package com.quavanor.jiuzhang.util;

import androidx.recyclerview.widget.DiffUtil;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 新旧列表差分刷新。Items of the same class count as the same row, equal objects as unchanged
 * content. The caller copies newItems into the adapter's list afterwards.
 */
public class DiffCallback extends DiffUtil.Callback {
    private final Items mOldItems;
    private final Items mNewItems;

    public DiffCallback(Items oldItems, Items newItems) {
        this.mOldItems = oldItems;
        this.mNewItems = newItems;
    }

    /**
     * 计算 oldItems 到 newItems 的差异并通知 adapter。
     */
    public static void create(Items oldItems, Items newItems, MultiTypeAdapter adapter) {
        DiffUtil.calculateDiff(new DiffCallback(oldItems, newItems)).dispatchUpdatesTo(adapter);
    }

    @Override
    public int getOldListSize() {
        return mOldItems.size();
    }

    @Override
    public int getNewListSize() {
        return mNewItems.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return mOldItems.get(oldItemPosition).getClass().equals(mNewItems.get(newItemPosition).getClass());
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return mOldItems.get(oldItemPosition).equals(mNewItems.get(newItemPosition));
    }
}
