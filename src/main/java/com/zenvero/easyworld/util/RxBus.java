/*
 * Posted events go into one serialized PublishSubject held by a lazily created singleton, so post
 * may be called from any thread. Each doSubscribe filters that stream to one class and delivers on
 * the main thread, returning a Disposable the caller must dispose. Events posted before a
 * subscription are not replayed.
 */
package com.zenvero.easyworld.util;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * An event bus: what is posted reaches the subscribers of its class on the main thread.
 */
public class RxBus {

    private static volatile RxBus instance;
    private final Subject<Object> bus = PublishSubject.create().toSerialized();

    public static RxBus getIntanceBus() {
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public <T> Disposable doSubscribe(Class<T> type, Consumer<T> next, Consumer<Throwable> error) {
        return bus.ofType(type).observeOn(AndroidSchedulers.mainThread()).subscribe(next, error);
    }
}
