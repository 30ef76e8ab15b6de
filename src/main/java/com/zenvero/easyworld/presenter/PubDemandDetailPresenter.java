/*
 * Fetches one demand's details and submits evaluations, reporting each outcome to a
 * PubDemandDetailContract.View. Both requests follow the same path: the call runs on the IO
 * scheduler, callbacks return on the Android main thread, the subscription is appended to the
 * shared subs list, and one item is requested. Network and HTTP errors go to the view's generic
 * error methods. A Result flagged unsuccessful goes to the matching failure callback with the
 * server's message. unsubscribe cancels every subscription recorded by either method.
 */
package com.zenvero.easyworld.presenter;

import com.zenvero.easyworld.api.DemandService;
import com.zenvero.easyworld.api.PubDemandService;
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

/**
 * Presenter for demand detail and evaluation. The two calls use different services.
 */
public class PubDemandDetailPresenter implements PubDemandDetailContract.Presenter {
    /**
     * Shared by getDemandDetail and evaluateDemand, each adding one entry per call in onSubscribe.
     * Entries are never removed.
     */
    private final List<Subscription> subs = new ArrayList<>();
    private PubDemandDetailContract.View view;

    public PubDemandDetailPresenter(PubDemandDetailContract.View view) {
        this.view = view;
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // Cancels each recorded subscription, whichever method started it and whether or not its
        // request has finished.
        for (Subscription s : subs) {
            s.cancel();
        }
    }

    @Override
    public void getDemandDetail(int id, int userId, int flag, int creatById, int recipientId) {
        // Passes the five ids by position, so they must stay in the order the service method
        // declares.
        RetrofitUtils.create(PubDemandService.class).getDemandDetail(id, userId, flag, creatById, recipientId)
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
                        subs.add(s);
                        // One item is requested because the stream is handled as a single Result.
                        // With no request, onNext is never called.
                        s.request(1);
                    }

                    @Override
                    public void onNext(Result<DemandDetail> result) {
                        // On success the DemandDetail in result.data goes to the view as is.
                        // Otherwise only the message is passed on.
                        if (result.isSuccess()) {
                            view.getDemandDetailSuccess(result.data);
                        } else {
                            view.getDemandDetailFailed(result.message);
                        }
                    }
                });
    }

    @Override
    public void evaluateDemand(Map<String, Object> map) {
        // The map is sent as given. The raw Result type means only isSuccess and message are read
        // from the reply.
        RetrofitUtils.create(DemandService.class).evaluateDemand(map)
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
                        // Requests the single evaluation Result. Leaving this out means neither
                        // evaluateSuccess nor evaluateFailed would run.
                        s.request(1);
                    }

                    @Override
                    public void onNext(Result result) {
                        if (result.isSuccess()) {
                            view.evaluateSuccess();
                        } else {
                            view.evaluateFailed(result.message);
                        }
                    }
                });
    }
}
