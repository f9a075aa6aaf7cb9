package com.quavanor.jiuzhang.module.base;

/**
 * Class description：mvp 基础类 contract
 */
public interface IBasePresenter {

    /**
     * Shared log tag; every implementer sees the same value, "IBasePresenter".
     */
    String TAG = IBasePresenter.class.getSimpleName();

    void start();
}
