/*
 * Implements the bird-right presenter with a list request and a status update through the same
 * BirdRightService. Each request runs on an IO thread and is delivered on the Android main thread.
 * Every subscriber stores its subscription in the shared subs list and requests one item, so
 * unsubscribe can cancel them all. Replies are routed by isSuccess. List errors reduce to the
 * view's onError, while update errors keep their details.
 */
package com.zenvero.easyworld.presenter;

import com.zenvero.easyworld.api.BirdRightService;
import com.zenvero.easyworld.http.DefaultSubscriber;
import com.zenvero.easyworld.http.HttpErrorInfo;
import com.zenvero.easyworld.http.RetrofitUtils;
import com.zenvero.easyworld.model.BirdRight;
import com.zenvero.easyworld.model.Result;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.reactivestreams.Subscription;

public class BirdRightPresent implements BirdRightContract.Presenter {

    private BirdRightContract.View view;
    /**
     * Every request's subscription, so unsubscribe cancels all of them.
     */
    private final List<Subscription> subs = new ArrayList<>();

    public BirdRightPresent(BirdRightContract.View view) {
        this.view = view;
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // Cancels each stored subscription, whether running or done; entries stay in the list.
        for (Subscription s : subs) {
            s.cancel();
        }
    }

    @Override
    public void getBirdRightList(String id, int status, int pageIndex, int pageSize) {
        // Loads one page of items with the given status for id.
        RetrofitUtils.create(BirdRightService.class)
                .getBirdRight(id, status, pageIndex, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Result<List<BirdRight>>>() {
                    @Override
                    protected void onNetError(Throwable t) {
                        // Drops the throwable, so the view only learns that loading failed.
                        view.onError();
                    }

                    @Override
                    protected void onHttpError(HttpErrorInfo errorInfo) {
                        view.onError();
                    }

                    // Stores the subscription and requests exactly one item, without which the
                    // reply would never reach onNext.
                    @Override
                    public void onSubscribe(Subscription s) {
                        subs.add(s);
                        s.request(1);
                    }

                    @Override
                    public void onNext(Result<List<BirdRight>> result) {
                        if (result.isSuccess()) {
                            view.getBirdRightListSuccess(result.data, result.page);
                        } else {
                            view.getBirdRightListFailed(result.message);
                        }
                    }
                });
    }

    /**
     * orderStatus is final so the anonymous subscriber can capture it and echo it back to the view
     * on success.
     */
    @Override
    public void upStatus(final String orderStatus, String id, String userId, String bounty) {
        // Sends the new status, id, user id and bounty to the update call in that order.
        RetrofitUtils.create(BirdRightService.class)
                .update(orderStatus, id, userId, bounty)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Result>() {
                    @Override
                    protected void onNetError(Throwable t) {
                        view.onNetError(t);
                    }

                    @Override
                    protected void onHttpError(HttpErrorInfo errorInfo) {
                        view.onHttpError(errorInfo);
                    }

                    @Override
                    public void onSubscribe(Subscription s) {
                        subs.add(s);
                        s.request(1);
                    }

                    @Override
                    public void onNext(Result result) {
                        if (result.isSuccess()) {
                            // Reports the status that was requested, not one read from the reply,
                            // whose data is never read.
                            view.upStatusSuccess(orderStatus);
                        } else {
                            view.upStatusFailed(result.message);
                        }
                    }
                });
    }
}
