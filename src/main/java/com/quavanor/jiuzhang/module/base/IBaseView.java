package com.quavanor.jiuzhang.module.base;

/**
 * Class description：mvp 基础类 contract
 */
public interface IBaseView<T> {

    /**
     * T is the presenter type this view is paired with.
     */
    void setPresenter(T presenter);

    void showLoadingView(boolean shouldShow);
}
