/*
 * Wraps material's TabLayoutMediator behind a local strategy interface and passes the auto-refresh
 * and smooth-scroll choices through to it. Tabs and pages stay unlinked until attach is called.
 */
package com.quavanor.jiuzhang.widget;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

/**
 * TabLayout 与 ViewPager2 联动，可指定切页是否平滑滚动；由 material 的 TabLayoutMediator 完成。
 */
public class MyTabLayoutMediator {
    private final TabLayoutMediator mMediator;

    /**
     * @param autoRefresh  适配器数据变化时是否重建 tab
     * @param smoothScroll 点 tab 切页时是否平滑滚动
     */
    public MyTabLayoutMediator(@NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager, boolean autoRefresh,
                               boolean smoothScroll, @NonNull TabConfigurationStrategy tabConfigurationStrategy) {
        // The method reference adapts the local interface to TabLayoutMediator's own strategy
        // type.
        mMediator = new TabLayoutMediator(tabLayout, viewPager, autoRefresh, smoothScroll,
                tabConfigurationStrategy::onConfigureTab);
    }

    /**
     * 开始联动：按适配器建好 tab，并同步两边的选中页
     */
    public void attach() {
        mMediator.attach();
    }

    /**
     * 为每一页配置 tab（文字、样式等）
     */
    public interface TabConfigurationStrategy {
        void onConfigureTab(@NonNull TabLayout.Tab tab, int position);
    }
}
