/*
 * Loads one demand's details from DetailDemandService on the IO scheduler and reports on the
 * Android main thread. Only the latest request's subscription is kept in sub, so unsubscribe
 * cancels that one call. A failure with a server message becomes a toast, while network and HTTP
 * errors go to the view's generic handlers.
 */
package com.zenvero.easyworld.presenter;

import com.zenvero.easyworld.api.DetailDemandService;
import com.zenvero.easyworld.http.DefaultSubscriber;
import com.zenvero.easyworld.http.HttpErrorInfo;
import com.zenvero.easyworld.http.RetrofitUtils;
import com.zenvero.easyworld.model.DetailDemand;
import com.zenvero.easyworld.model.Result;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Subscription;

public class DetailDemandPresenter implements DetailDemandContract.Presenter {
    private DetailDemandContract.View view;
    /**
     * Replaced by each getInformation call, so subscriptions of earlier calls are no longer
     * reachable for cancelling.
     */
    private Subscription sub;

    public DetailDemandPresenter(DetailDemandContract.View view) {
        this.view = view;
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // The null check covers unsubscribe being called before any request has subscribed.
        if (sub != null) {
            sub.cancel();
        }
    }

    @Override
    public void getInformation(String userId, String infoId, String loginId, String createById) {
        RetrofitUtils.create(DetailDemandService.class)
                .getDetailDemand(userId, infoId, loginId, createById)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Result<DetailDemand>>() {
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
                        // Storing s before request(1) means the call can be cancelled as soon as
                        // demand is signalled.
                        sub = s;
                        s.request(1);
                    }

                    @Override
                    public void onNext(Result<DetailDemand> result) {
                        if (result.isSuccess()) {
                            view.getInformationSuccess(result.data);
                        } else {
                            view.showToast(result.message);
                        }
                    }

                });
    }
}
