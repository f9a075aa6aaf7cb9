/*
 * Adapter for a two-level expandable list. Each ReasonItem in the given list is a group row
 * showing its title and an up or down arrow, and the entries of its getSubs() are child rows
 * showing their titles. Tapping a child's text passes that ReasonSubItem to the
 * IOnExpandableListener. Group and child rows keep their looked-up views in a ViewChild holder
 * stored as the row's tag, so recycled rows skip findViewById.
 */
package com.quavanor.jiuzhang.module.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.http.bean.entity.ReasonItem;
import com.quavanor.jiuzhang.http.bean.entity.ReasonSubItem;
import com.quavanor.jiuzhang.listener.IOnExpandableListener;

import java.util.List;

public class ExpandableListViewAdapter extends BaseExpandableListAdapter {

    Context context;
    LayoutInflater mInflater;
    /**
     * This is the caller's list instance, not a copy, and every count and lookup reads it
     * directly. So each group and its getSubs() list must be non-null when the list asks for them.
     */
    private final List<ReasonItem> beans;
    private final IOnExpandableListener listener;
    /**
     * Scratch holder shared by both view methods. It is reassigned on each call to the row being
     * bound, so its value only means something within one call.
     */
    ViewChild mViewChild;

    public ExpandableListViewAdapter(Context context, List<ReasonItem> beans, IOnExpandableListener listener) {
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
        this.beans = beans;
        this.listener = listener;
    }


    /**
     * 返回子Item的对象
     */
    @Override
    public ReasonSubItem getChild(int groupPosition, int childPosition) {
        return beans.get(groupPosition).getSubs().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // A child id is just its index inside its group, e.g. the second child of any group gets
        // id 1.
        return childPosition;
    }

    //child View
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View view, ViewGroup parent) {
        // A null view means there is nothing to recycle: inflate the child layout and store a new
        // holder as its tag. Otherwise reuse the holder already in the tag.
        if (view == null) {
            mViewChild = new ViewChild();
            view = mInflater.inflate(R.layout.layout_g_child_item, null);
            mViewChild.textView = view.findViewById(R.id.tv_content);
            view.setTag(mViewChild);
        } else {
            mViewChild = (ViewChild) view.getTag();
        }
        mViewChild.textView.setText(getChild(groupPosition, childPosition).getTitle());
        // The click listener is set again on every bind, so a recycled row reports the group and
        // child it shows now, not the ones it was first built for.
        mViewChild.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSub(getChild(groupPosition, childPosition));
            }
        });
        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return beans.get(groupPosition).getSubs().size();
    }

    @Override
    public ReasonItem getGroup(int groupPosition) {
        return beans.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return beans.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // The group id comes from the ReasonItem's own id rather than from its position.
        return beans.get(groupPosition).getId();
    }

    /**
     * 显示组件
     */
    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, View view, ViewGroup parent) {

        if (view == null) {
            mViewChild = new ViewChild();
            view = mInflater.inflate(R.layout.layout_g_group, null);
            mViewChild.textView = view.findViewById(R.id.tv_g_title);
            mViewChild.imageView = view.findViewById(R.id.iv_g_arrow);
            view.setTag(mViewChild);
        } else {
            mViewChild = (ViewChild) view.getTag();
        }
        //判断isExpanded就可以控制是按下还是关闭，同时更换图片
        if (isExpanded) {
            mViewChild.imageView.setImageResource(R.mipmap.ic_up);
        } else {
            mViewChild.imageView.setImageResource(R.mipmap.ic_down);
        }
        mViewChild.textView.setText(getGroup(groupPosition).getTitle().toString());
        return view;
    }

    @Override
    public boolean hasStableIds() {
        // Reporting unstable ids means the list does not use getGroupId or getChildId to track
        // rows across data changes.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    //ViewHolder里面就是各控件的声明，便于缓存
    static class ViewChild {
        /**
         * Group rows fill textView and imageView; child rows fill only textView.
         */
        TextView textView;
        ImageView imageView;
        RecyclerView rv;
    }
}
