/*
 * Binds feed items that carry an express native ad view into a RecyclerView row. Each bind makes
 * the item's ad view the only child of the row's container, detaching it from its earlier parent
 * first, and then renders it. getAdInfo and getVideoInfo only build a log line from the ad's bound
 * data.
 */
package com.quavanor.jiuzhang.binder;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.pi.AdData;
import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.http.bean.entity.ArticleAdItem;
import com.quavanor.jiuzhang.util.base.lg;

import me.drakeet.multitype.ItemViewBinder;

/**
 * GDT
 */

public class AdViewBinder extends ItemViewBinder<ArticleAdItem, AdViewBinder.ViewHolder> {
    private static final String TAG = "AdViewBinder";

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_ad, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ArticleAdItem item) {
        Context context = holder.itemView.getContext();
        if (item != null) {
            NativeExpressADView ad = null;
            // Only items of type 2 supply an ad view. Any other type leaves ad null.
            if (2 == item.getType()) ad = item.getAdView();
            //广告
            if (holder.container.getChildCount() > 0 && holder.container.getChildAt(0) == ad) return;
            if (holder.container.getChildCount() > 0) holder.container.removeAllViews();
            //先移除之前添加的广告
            if (ad.getParent() != null) ((ViewGroup) (ad.getParent())).removeView(ad);
            lg.d("TAG", "adview = " + (ad == null));
            Log.i(TAG, "adview: " + ad.toString() + ", adInfo: " + getAdInfo(ad));
            holder.container.addView(ad);
            // render runs after the ad view is attached to the container.
            ad.render();
        }
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        public ViewGroup container;

        ViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.express_ad_container);
        }
    }

    /**
     * Returns null when the ad has no bound data. Pattern type 2 adds the video's state, duration
     * and position through getVideoInfo.
     */
    private String getAdInfo(NativeExpressADView view) {
        AdData adData = view.getBoundData();
        if (adData != null) {
            StringBuilder builder = new StringBuilder();
            // adData.getAdPatternType() 返回广告样式类型
            builder.append("title:").append(adData.getTitle()).append(",").append("desc:").append(adData.getDesc())
                    .append(",").append("patternType:").append(adData.getAdPatternType());
            if (adData.getAdPatternType() == 2) { // 视频广告
                builder.append(", video info: ").append(getVideoInfo(adData.getProperty(AdData.VideoPlayer.class)));
            }
            return builder.toString();
        }
        return null;
    }

    private String getVideoInfo(AdData.VideoPlayer videoPlayer) {
        if (videoPlayer != null) {
            return "state:" + videoPlayer.getVideoState() + ",duration:" + videoPlayer.getDuration() + ",position:"
                    + videoPlayer.getCurrentPosition();
        }
        return null;
    }
}
