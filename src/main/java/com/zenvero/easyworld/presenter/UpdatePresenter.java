/*
 * Checks for an app update by sending the version code to UpdateService and reporting to
 * UpdateContract.View on the main thread. Every failure path ends in the same getUpdateInfoFailed
 * call, whether it is a network error, an HTTP error or an unsuccessful Result, so the view cannot
 * tell them apart. This presenter keeps a single Subscription field rather than a list.
 */
package com.zenvero.easyworld.presenter;

import com.zenvero.easyworld.api.UpdateService;
import com.zenvero.easyworld.http.DefaultSubscriber;
import com.zenvero.easyworld.http.HttpErrorInfo;
import com.zenvero.easyworld.http.RetrofitUtils;
import com.zenvero.easyworld.model.Result;
import com.zenvero.easyworld.model.Update;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Subscription;

public class UpdatePresenter implements UpdateContract.Presenter {
    private UpdateContract.View view;
    /**
     * Holds the subscription of the latest getUpdateInfo call; each new call replaces it, so
     * unsubscribe cancels only that one.
     */
    private Subscription sub;
    public UpdatePresenter(UpdateContract.View view){
        this.view = view;
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // The field is null until the first request subscribes, and this guard lets unsubscribe
        // run before any check has been made.
        if (sub!=null){
            sub.cancel();
        }
    }

    @Override
    public void getUpdateInfo(int versionCode) {
        RetrofitUtils.create(UpdateService.class)
                .update(versionCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Result<Update>>() {
                    @Override
                    protected void onNetError(Throwable throwable) {
                        view.getUpdateInfoFailed();
                    }

                    @Override
                    protected void onHttpError(HttpErrorInfo httpErrorInfo) {
                        view.getUpdateInfoFailed();
                    }

                    @Override
                    public void onSubscribe(Subscription s) {
                        sub = s;
                        sub.request(1);
                    }

                    @Override
                    public void onNext(Result<Update> updateResult) {
                        if (updateResult.isSuccess()){
                            view.getUpdateInfoSuccess(updateResult.data);
                        }else{
                            view.getUpdateInfoFailed();
                        }
                    }
                });
    }
}
