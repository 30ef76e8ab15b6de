/*
 * Runs the bird-list and status-change requests through Retrofit services on the IO scheduler and
 * reports each outcome to the view on the Android main thread. Both requests follow one pattern:
 * the subscriber records its Subscription in subs, asks for a single item, and onNext picks the
 * success or failed view callback from Result.isSuccess(). Network and HTTP errors are passed
 * unchanged to the view's generic onNetError and onHttpError. unsubscribe cancels every
 * Subscription recorded so far.
 */
package com.zenvero.easyworld.presenter;

import com.zenvero.easyworld.api.DealStatusService;
import com.zenvero.easyworld.api.GetBirdsListService;
import com.zenvero.easyworld.http.DefaultSubscriber;
import com.zenvero.easyworld.http.HttpErrorInfo;
import com.zenvero.easyworld.http.RetrofitUtils;
import com.zenvero.easyworld.model.Bird;
import com.zenvero.easyworld.model.Result;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.reactivestreams.Subscription;

public class BirdsPresenter implements BirdsContract.Presenter {
    private BirdsContract.View view;
    /**
     * Every request's subscription, so unsubscribe cancels all of them.
     */
    private final List<Subscription> subs = new ArrayList<>();

    public BirdsPresenter(BirdsContract.View view) {
        this.view = view;
    }

    @Override
    public void subscribe() {

    }

    /**
     * Entries are only ever appended to subs, never removed, so this loop also reaches
     * subscriptions of requests that have already finished.
     */
    @Override
    public void unsubscribe() {
        for (Subscription s : subs) {
            s.cancel();
        }
    }

    @Override
    public void getBirdsList(String orderInfoId, int pageIndex, int pageSize) {
        RetrofitUtils.create(GetBirdsListService.class)
                .getBirdList(orderInfoId, pageIndex, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Result<List<Bird>>>() {
                    @Override
                    protected void onNetError(Throwable throwable) {
                        view.onNetError(throwable);
                    }

                    @Override
                    protected void onHttpError(HttpErrorInfo httpErrorInfo) {
                        view.onHttpError(httpErrorInfo);
                    }

                    @Override
                    public void onSubscribe(Subscription s) {
                        // Recording s before requesting lets unsubscribe cancel a call that is
                        // still in flight; request(1) is the demand the stream needs before it
                        // emits, and one Result is all this subscriber asks for.
                        subs.add(s);
                        s.request(1);
                    }

                    @Override
                    public void onNext(Result<List<Bird>> listResult) {
                        // On success, data and page both go to the view; an unsuccessful Result
                        // forwards only its message.
                        if (listResult.isSuccess()) {
                            view.getBirdsSuccess(listResult.data, listResult.page);
                        } else {
                            view.getBirdsFailed(listResult.message);
                        }
                    }

                });
    }

    @Override
    public void deal(String userId, String passengerId, String loginId, String orderInfoId, final String infoStatus) {
        RetrofitUtils.create(DealStatusService.class).deal(
                userId, passengerId, loginId, orderInfoId, infoStatus)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Result>() {
                    @Override
                    protected void onNetError(Throwable throwable) {
                        view.onNetError(throwable);
                    }

                    @Override
                    protected void onHttpError(HttpErrorInfo httpErrorInfo) {
                        view.onHttpError(httpErrorInfo);
                    }

                    @Override
                    public void onSubscribe(Subscription s) {
                        subs.add(s);
                        s.request(1);
                    }

                    @Override
                    public void onNext(Result result) {
                        // The raw Result type is enough here because only isSuccess() and message
                        // are read, never data.
                        if (result.isSuccess()) {
                            view.dealSuccess(infoStatus);
                        } else {
                            view.dealFailed(result.message);
                        }
                    }

                });
    }
}
