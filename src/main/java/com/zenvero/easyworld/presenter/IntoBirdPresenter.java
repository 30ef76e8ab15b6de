/*
 * Asks IntoBirdService to certify a user and reports the resulting CertState to the view. beBird
 * runs certify on the io scheduler and observes on the Android main thread. The subscriber keeps
 * its Subscription in sub, which unsubscribe cancels, and requests one item. A successful Result
 * passes its data to beBirdSuccess, and any other shows its message through showToast. Both
 * network and HTTP failures collapse into the view's parameterless onError, so the error details
 * are not passed on.
 */
package com.zenvero.easyworld.presenter;

import com.zenvero.easyworld.api.IntoBirdService;
import com.zenvero.easyworld.http.DefaultSubscriber;
import com.zenvero.easyworld.http.HttpErrorInfo;
import com.zenvero.easyworld.http.RetrofitUtils;
import com.zenvero.easyworld.model.CertState;
import com.zenvero.easyworld.model.Result;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Subscription;

public class IntoBirdPresenter implements IntoBirdContract.Presenter {
    private IntoBirdContract.View view;
    /**
     * Null until beBird subscribes and replaced by each later call.
     */
    private Subscription sub;

    public IntoBirdPresenter(IntoBirdContract.View view) {
        this.view = view;
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        if (sub != null) {
            sub.cancel();
        }
    }

    @Override
    public void beBird(String userId) {
        RetrofitUtils.create(IntoBirdService.class).certify(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Result<CertState>>() {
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
                        sub = s;
                        // Without this request no Result reaches onNext.
                        s.request(1);
                    }

                    @Override
                    public void onNext(Result<CertState> certStateResult) {
                        if(certStateResult.isSuccess()){
                            view.beBirdSuccess(certStateResult.data);
                        }else{
                            view.showToast(certStateResult.message);
                        }
                    }
                });
    }
}
