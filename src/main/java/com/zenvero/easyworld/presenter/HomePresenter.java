/*
 * Drives the home screen's two independent requests, the demand list and the banner list, each
 * built through RetrofitUtils, run on the io scheduler and observed on the Android main thread.
 * Unlike the single-request presenters, every Subscription is appended to subs so that unsubscribe
 * can cancel all of them. Demand results go to selectDemandListSuccess with data and paging info
 * or to selectDemandFailed, and both error kinds become the view's onError. Banner results go to
 * getBannerListSuccess or getBannerListFailed.
 */
package com.zenvero.easyworld.presenter;

import com.zenvero.easyworld.api.DemandService;
import com.zenvero.easyworld.api.GetBannerService;
import com.zenvero.easyworld.http.DefaultSubscriber;
import com.zenvero.easyworld.http.HttpErrorInfo;
import com.zenvero.easyworld.http.RetrofitUtils;
import com.zenvero.easyworld.model.Banner;
import com.zenvero.easyworld.model.Demand;
import com.zenvero.easyworld.model.Result;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.reactivestreams.Subscription;

public class HomePresenter implements HomeContract.Presenter {

    private HomeContract.View view;
    /**
     * Grows by one entry per request started and is never cleared here, so after two demand loads
     * and one banner load it holds three subscriptions, all cancelled by unsubscribe.
     */
    private final List<Subscription> subs = new ArrayList<>();

    public HomePresenter(HomeContract.View view) {
        this.view = view;
    }

    @Override
    public void subscribe() {

    }

    /**
     * Cancels every request started, the demand list's and the banners'.
     */
    @Override
    public void unsubscribe() {
        for (Subscription s : subs) {
            s.cancel();
        }
    }

    @Override
    public void selectDemandList(Map<String, Object> params) {
        // The params map is passed to the service unchanged; its keys are chosen entirely by the
        // caller.
        RetrofitUtils.create(DemandService.class).selectDemandList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Result<List<Demand>>>() {
                    @Override
                    protected void onNetError(Throwable throwable) {
                        view.onError();
                    }

                    @Override
                    protected void onHttpError(HttpErrorInfo errorInfo) {
                        view.onError();
                    }

                    @Override
                    public void onSubscribe(Subscription s) {
                        subs.add(s);
                        s.request(1);
                    }

                    @Override
                    public void onComplete() {
                        view.onComplete();
                    }

                    @Override
                    public void onNext(Result<List<Demand>> result) {
                        if (result.isSuccess()) {
                            view.selectDemandListSuccess(result.data,result.page);
                        } else {
                            view.selectDemandFailed(result.message);
                        }
                    }
                });
    }

    @Override
    public void getBannerList(int type) {
        RetrofitUtils.create(GetBannerService.class).getBanner(type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Result<List<Banner>>>() {
                    @Override
                    protected void onNetError(Throwable throwable) {

                    }

                    @Override
                    protected void onHttpError(HttpErrorInfo errorInfo) {

                    }

                    @Override
                    public void onSubscribe(Subscription s) {
                        subs.add(s);
                        // Requests one item, matching the single Result read per banner load.
                        s.request(1);
                    }

                    @Override
                    public void onNext(Result<List<Banner>> result) {
                        if (result.isSuccess()) {
                            view.getBannerListSuccess(result.data);
                        } else {
                            view.getBannerListFailed(result.message);
                        }
                    }
                });
    }
}
