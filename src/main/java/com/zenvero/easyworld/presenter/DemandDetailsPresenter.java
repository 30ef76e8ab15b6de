/*
 * Loads a demand's detail and posts evaluation and take requests through DemandService, each as a
 * one-item subscription that runs on the IO scheduler and reports on the Android main thread. All
 * three requests add their Subscription to the shared subs list before requesting, so unsubscribe
 * can cancel any of them, pending or done. Results are split by isSuccess(): success calls the
 * matching view callback, failure passes Result.message, and network or HTTP errors go to the
 * view's onNetError or onHttpError.
 */
package com.zenvero.easyworld.presenter;

import com.zenvero.easyworld.api.DemandService;
import com.zenvero.easyworld.http.DefaultSubscriber;
import com.zenvero.easyworld.http.HttpErrorInfo;
import com.zenvero.easyworld.http.RetrofitUtils;
import com.zenvero.easyworld.model.DemandDetail;
import com.zenvero.easyworld.model.Result;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.reactivestreams.Subscription;

public class DemandDetailsPresenter implements DemandDetailsContract.Presenter {
    private DemandDetailsContract.View view;
    /**
     * Every request's subscription, so unsubscribe cancels all of them.
     */
    private final List<Subscription> subs = new ArrayList<>();

    public DemandDetailsPresenter(DemandDetailsContract.View view) {
        this.view = view;
    }

    @Override
    public void subscribe() {

    }

    /**
     * Cancels each recorded subscription; the list grows with every request this presenter makes,
     * because nothing removes entries from it.
     */
    @Override
    public void unsubscribe() {
        for (Subscription s : subs) {
            s.cancel();
        }
    }

    @Override
    public void getDemandDetail(int id, int userId, int flag) {
        // Only result.data reaches the view on success; the Result's page field is not forwarded
        // for a single detail.
        RetrofitUtils.create(DemandService.class)
                .getDemandDetail(id, userId, flag)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Result<DemandDetail>>() {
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
                        // Adding s first lets unsubscribe cancel this call; request(1) signals the
                        // demand that starts emission, and one Result is all that is asked for.
                        subs.add(s);
                        s.request(1);
                    }

                    @Override
                    public void onNext(Result<DemandDetail> demandDetailResult) {
                        if (demandDetailResult.isSuccess()) {
                            view.getDemandDetailSuccess(demandDetailResult.data);
                        } else {
                            view.getDemandDetailFailed(demandDetailResult.message);
                        }
                    }

                });
    }

    @Override
    public void evaluateDemand(Map<String, Object> fields) {
        // fields is passed to the service as given, and the raw Result type is used because only
        // isSuccess() and message are read, never data.
        RetrofitUtils.create(DemandService.class)
                .evaluateDemand(fields)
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
                        // Success carries no payload to the view; failure forwards the server's
                        // message.
                        if (result.isSuccess()) {
                            view.evaluateSuccess();
                        } else {
                            view.evaluateFailed(result.message);
                        }
                    }

                });
    }

    @Override
    public void takeFly(Map<String, Object> fields) {
        // Same flow as evaluateDemand; only the service method and the view callbacks it drives
        // differ.
        RetrofitUtils.create(DemandService.class)
                .takeFly(fields)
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
                        if (result.isSuccess()) {
                            view.takeSuccess();
                        } else {
                            view.takeFailed(result.message);
                        }
                    }

                });
    }
}
