/*
 * Uploads a new profile image: setReviseHead sends a map of named RequestBody parts through
 * ReviseHeadService on an IO thread and reports back on the main thread. A successful Result hands
 * its UserImage to RevisesHeadSuccess, an unsuccessful one shows its message, and network or HTTP
 * failures go to the view's error methods.
 */
package com.zenvero.easyworld.presenter;

import com.zenvero.easyworld.api.ReviseHeadService;
import com.zenvero.easyworld.http.DefaultSubscriber;
import com.zenvero.easyworld.http.HttpErrorInfo;
import com.zenvero.easyworld.http.RetrofitUtils;
import com.zenvero.easyworld.model.Result;
import com.zenvero.easyworld.model.UserImage;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import okhttp3.RequestBody;

import org.reactivestreams.Subscription;

public class ReviseHeadPresenter implements ReviseHeadContract.Presenter {
     private ReviseHeadContract.View view;
        /**
         * Holds only the most recent upload's subscription, and is null until the first upload
         * subscribes; a second call overwrites it, so unsubscribe cancels just the latest.
         */
        private Subscription sub;
    public ReviseHeadPresenter( ReviseHeadContract.View view){
        this.view = view;
    }
    @Override
    public void subscribe() {
    }

    @Override
    public void unsubscribe() {
        if (sub != null){
            sub.cancel();
        }
    }

    @Override
    public void setReviseHead(Map<String, RequestBody> body) {
        RetrofitUtils.create(ReviseHeadService.class)
                .InfoImageRevise(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Result<UserImage>>() {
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
                        sub = s;
                        // One item is requested because the upload answers with a single Result;
                        // with no request nothing would be emitted.
                        s.request(1);
                    }

                    @Override
                    public void onNext(Result<UserImage> userImageResult) {
                        if(userImageResult.isSuccess()) {
                            view.RevisesHeadSuccess(userImageResult.data);
                        } else {
                            view.showMsg(userImageResult.message);
                        }
                    }
                });

    }
}
