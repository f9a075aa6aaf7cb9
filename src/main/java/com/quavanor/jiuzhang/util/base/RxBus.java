/*
 * A process-wide event bus: post pushes any object into one serialized subject, and doSubscribe
 * filters it by class and delivers on the main thread. Callers keep each returned Disposable under
 * a key with addSubscription and dispose all of them with unSubscribe(key). A PublishSubject does
 * not replay, so events posted before a subscription exist are lost to it.
 */
package com.quavanor.jiuzhang.util.base;

import java.util.HashMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * 事件总线：post 的事件按其类分发给订阅了该类的订阅者，在主线程回调。
 * Subscriptions are kept per key (the subscribing Activity/Fragment) until unSubscribe(key).
 */
public class RxBus {
    /**
     * volatile lets the double-checked locking in getIntanceBus hand other threads a fully built
     * instance.
     */
    private static volatile RxBus mRxBus;

    /**
     * toSerialized lets post be called from several threads at once.
     */
    private final Subject<Object> mSubject = PublishSubject.create().toSerialized();
    /**
     * A plain HashMap: addSubscription and unSubscribe are not synchronised, so call them from one
     * thread.
     */
    private final HashMap<Object, CompositeDisposable> mSubscriptionMap = new HashMap<>();

    public static RxBus getIntanceBus() {
        if (mRxBus == null) {
            synchronized (RxBus.class) {
                if (mRxBus == null) {
                    mRxBus = new RxBus();
                }
            }
        }
        return mRxBus;
    }

    //发送事件
    public void post(Object o) {
        mSubject.onNext(o);
    }

    //订阅某类事件
    public <T> Disposable doSubscribe(Class<T> type, Consumer<T> next, Consumer<Throwable> error) {
        // ofType also passes instances of subclasses of type.
        return mSubject.ofType(type)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(next, error);
    }

    //保存订阅，以便取消
    public void addSubscription(Object key, Disposable disposable) {
        CompositeDisposable disposables = mSubscriptionMap.get(key);
        if (disposables == null) {
            disposables = new CompositeDisposable();
            mSubscriptionMap.put(key, disposables);
        }
        disposables.add(disposable);
    }

    //取消 key 名下的全部订阅
    public void unSubscribe(Object key) {
        CompositeDisposable disposables = mSubscriptionMap.remove(key);
        if (disposables != null) {
            disposables.dispose();
        }
    }
}
