/*
 * Fetches the paged Okia list and the banner list for TakeUContract.View. Each request is built by
 * RetrofitUtils, run on the IO scheduler and observed on the main thread. A parsed Result is split
 * by isSuccess into a success callback with data or a failure callback with the server message.
 * Subscriptions from both requests go into subs, and unsubscribe cancels all of them.
 */
package com.zenvero.easyworld.presenter;

import com.zenvero.easyworld.api.GetBannerService;
import com.zenvero.easyworld.api.GetOkiaListService;
import com.zenvero.easyworld.http.DefaultSubscriber;
import com.zenvero.easyworld.http.HttpErrorInfo;
import com.zenvero.easyworld.http.RetrofitUtils;
import com.zenvero.easyworld.model.Banner;
import com.zenvero.easyworld.model.Okia;
import com.zenvero.easyworld.model.Result;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.reactivestreams.Subscription;

/**
 * Presenter for TakeUContract. Both requests share the same error routing to the view.
 */
public class TakeUPresenter implements TakeUContract.Presenter {
    private TakeUContract.View view;
    /**
     * Collects one Subscription per request started; unsubscribe cancels them but leaves them in
     * the list.
     */
    private final List<Subscription> subs = new ArrayList<>();
    public TakeUPresenter(TakeUContract.View view){
        this.view = view;
    }

    /**
     * Left empty, because loading starts only through getOkiaList or getBannerList.
     */
    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        for (Subscription s : subs) {
            s.cancel();
        }
    }

    @Override
    public void getOkiaList(String appUserId, int pageNumber, int pageCount) {
        // pageNumber and pageCount pass straight through to the service, and the result's page
        // object carries the paging state back to the view.
        RetrofitUtils.create(GetOkiaListService.class)
                .getOkiaList(appUserId,pageNumber,pageCount)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Result<List<Okia>>>() {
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
                        // A demand of one admits the single Result the call produces; without this
                        // request the stream would emit nothing.
                        s.request(1);
                    }

                    @Override
                    public void onNext(Result<List<Okia>> result) {
                        if (result.isSuccess()){
                            view.getOkiaListSuccess(result.data,result.page);
                        }else{
                            view.getOkiaListFailed(result.message);
                        }
                    }

                    // Only the Okia request forwards completion, because the banner subscriber
                    // does not override onComplete, so the view's onComplete reflects the Okia
                    // stream alone.
                    @Override
                    public void onComplete() {
                        view.onComplete();
                    }
                });
    }

    @Override
    public void getBannerList(int carouselfigureType) {
        // The carousel type is passed to the service unchanged, and no paging applies to banners.
        RetrofitUtils.create(GetBannerService.class)
                .getBanner(carouselfigureType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Result<List<Banner>>>() {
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
                    public void onNext(Result<List<Banner>> result) {
                        // Banner success carries only the list, with no page object.
                        if (result.isSuccess()){
                            view.getBannerListSuccess(result.data);
                        }else {
                            view.getBannerListFailed(result.message);
                        }
                    }
                });
    }
}
