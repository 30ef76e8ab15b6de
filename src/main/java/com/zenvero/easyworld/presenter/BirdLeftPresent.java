/*
 * Implements the bird-left presenter with a list request and an order confirmation, both run on an
 * IO thread and delivered on the Android main thread. Each subscriber stores its subscription in
 * the shared subs list and requests one item, and unsubscribe cancels every stored one. Replies
 * are routed by isSuccess. List errors collapse into the view's onError, while confirmation errors
 * keep their details.
 */
package com.zenvero.easyworld.presenter;

import com.zenvero.easyworld.api.BirdLeftService;
import com.zenvero.easyworld.api.ConfirmService;
import com.zenvero.easyworld.http.DefaultSubscriber;
import com.zenvero.easyworld.http.HttpErrorInfo;
import com.zenvero.easyworld.http.RetrofitUtils;
import com.zenvero.easyworld.model.BirdLeft;
import com.zenvero.easyworld.model.Result;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.reactivestreams.Subscription;

public class BirdLeftPresent implements BirdLeftContract.Presenter {

    /**
     * Receives all callbacks on the main thread; set once by the constructor.
     */
    private BirdLeftContract.View view;
    /**
     * Every request's subscription, so unsubscribe cancels all of them.
     */
    private final List<Subscription> subs = new ArrayList<>();

    public BirdLeftPresent(BirdLeftContract.View view) {
        this.view = view;
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // Cancels each stored subscription; the list is left as is afterwards.
        for (Subscription s : subs) {
            s.cancel();
        }
    }

    @Override
    public void getBirdLeft(String id, int type, int pageIndex, int pageSize) {
        // Loads one page of items of the given type for id, with paging values passed through
        // unchanged.
        RetrofitUtils.create(BirdLeftService.class)
                .getBirdLeftList(id, type, pageIndex, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Result<List<BirdLeft>>>() {
                    @Override
                    protected void onNetError(Throwable t) {
                        // The throwable is dropped, so the view only knows that loading failed.
                        view.onError();
                    }

                    @Override
                    protected void onHttpError(HttpErrorInfo errorInfo) {
                        view.onError();
                    }

                    // Stores the subscription, then requests a single item; without the request
                    // the reply would never reach onNext.
                    @Override
                    public void onSubscribe(Subscription s) {
                        subs.add(s);
                        s.request(1);
                    }

                    @Override
                    public void onNext(Result<List<BirdLeft>> result) {
                        if (result.isSuccess()) {
                            view.getBirdLeftSuccess(result.data, result.page);
                        } else {
                            view.getBirdLeftFailed(result.message);
                        }
                    }
                });
    }

    @Override
    public void confirmOrder(String creatById, String orderId, String confirmStatus, String reward, String recipientId) {
        // Forwards the five confirmation values to the confirm service in the order received.
        RetrofitUtils.create(ConfirmService.class)
                .confirm(creatById, orderId, confirmStatus, reward, recipientId)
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
                            view.confirmSuccess();
                        } else {
                            // Passes the server's reason for a refused confirmation to the view.
                            view.confirmFailed(result.message);
                        }
                    }
                });
    }
}
