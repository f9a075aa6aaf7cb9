/*
 * Receives the result of one native express ad load: either the loaded ad views or an error
 * message.
 */
package com.quavanor.jiuzhang.listener;

import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.List;

/**
 * 原生模板广告加载回调（AdActivity / AdFragment.loadAD）。
 */
public interface IAdListener {
    void onSuccess(List<NativeExpressADView> list);

    void onError(String msg);
}
