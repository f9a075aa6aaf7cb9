/*
 * Reports the clicked child view together with its position in the list.
 */
package com.quavanor.jiuzhang.listener;

import android.view.View;

/**
 * 列表条目点击（视频条目点击播放）。
 */
public interface IOnItemClickListener {
    void onItemChildClick(View view, int position);
}
