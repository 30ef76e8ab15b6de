package com.zenvero.easyworld.presenter;

import com.zenvero.easyworld.api.SystemMessService;
import com.zenvero.easyworld.http.DefaultSubscriber;
import com.zenvero.easyworld.http.HttpErrorInfo;
import com.zenvero.easyworld.http.RetrofitUtils;
import com.zenvero.easyworld.model.Result;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Subscription;

/**
 * Presenter for MainContract: asks /message/getCountMessage for the unread count.
 */
public class MainPresenter implements MainContract.Presenter {
    private MainContract.View view;
    private Subscription sub;

    public MainPresenter(MainContract.View view) {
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
    public void getUnreadMessageCount(int userId) {
        // The badge is refreshed on every resume, so every failure ends quietly in
        // getUnreadCountFailed rather than in the generic onNetError or onHttpError toasts.
        RetrofitUtils.create(SystemMessService.class)
                .getUnreadCount(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Result<Integer>>() {
                    @Override
                    protected void onNetError(Throwable throwable) {
                        view.getUnreadCountFailed();
                    }

                    @Override
                    protected void onHttpError(HttpErrorInfo httpErrorInfo) {
                        view.getUnreadCountFailed();
                    }

                    @Override
                    public void onSubscribe(Subscription s) {
                        sub = s;
                        s.request(1);
                    }

                    @Override
                    public void onNext(Result<Integer> result) {
                        // A success without a count is treated as a failure instead of being
                        // unboxed.
                        if (result.isSuccess() && result.data != null) {
                            view.getUnreadCountSuccess(result.data.intValue());
                        } else {
                            view.getUnreadCountFailed();
                        }
                    }
                });
    }
}
