/*
 * Submits real-name data as a map of RequestBody values through RealNameService and reports to a
 * RealNameContract.View. The call runs on the IO scheduler, with callbacks on the Android main
 * thread. Network and HTTP failures go to the view's generic error methods, and an unsuccessful
 * Result's message goes to showMsg. The one stored subscription is replaced by each call, so
 * unsubscribe cancels only the latest request.
 */
package com.zenvero.easyworld.presenter;

import com.zenvero.easyworld.api.RealNameService;
import com.zenvero.easyworld.http.DefaultSubscriber;
import com.zenvero.easyworld.http.HttpErrorInfo;
import com.zenvero.easyworld.http.RetrofitUtils;
import com.zenvero.easyworld.model.Result;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import okhttp3.RequestBody;

import org.reactivestreams.Subscription;

public class RealNamePresenter implements RealNameContract.Presenter {
    /**
     * Holds the subscription from the most recent setRealNameList call. It stays null until
     * onSubscribe runs.
     */
    private Subscription sub;
    private RealNameContract.View view;

    public RealNamePresenter(RealNameContract.View view) {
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
    public void setRealNameList(Map<String, RequestBody> map) {
        // The map passes unchanged to the service method InfoImageByFid. Only isSuccess and
        // message of the reply are used.
        RetrofitUtils.create(RealNameService.class).InfoImageByFid(map)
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
                        sub = s;
                        // Asks for one item. Without this request the Result is never delivered to
                        // onNext.
                        s.request(1);

                    }

                    @Override
                    public void onNext(Result result) {
                        // Success calls setRealNameSuceess with no data. Otherwise the server's
                        // message is shown through showMsg.
                        if (result.isSuccess()) {
                            view.setRealNameSuceess();
                        } else {
                            view.showMsg(result.message);
                        }
                    }
                });
    }
}
