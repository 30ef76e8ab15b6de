/*
 * Sends a password change through ModifyService on an IO thread and reports the outcome to the
 * view on the main thread. A successful Result calls modifySuccess, a refused one shows the
 * server's message, and network or HTTP errors go to the view's BaseView error handlers through
 * DefaultSubscriber. The subscription of the latest call is kept so that unsubscribe can cancel it
 * when the screen goes away.
 */
package com.zenvero.easyworld.presenter;

import com.zenvero.easyworld.api.ModifyService;
import com.zenvero.easyworld.http.DefaultSubscriber;
import com.zenvero.easyworld.http.HttpErrorInfo;
import com.zenvero.easyworld.http.RetrofitUtils;
import com.zenvero.easyworld.model.Result;
import com.zenvero.easyworld.model.User;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Subscription;

/**
 * Presenter for the change-password screen.
 */
public class ModifyPresenter implements ModifyContract.Presenter {
    private ModifyContract.View view;
    /**
     * Set in onSubscribe, and each modifyPwd call overwrites it, so unsubscribe cancels only the
     * most recent request.
     */
    private Subscription sub;

    public ModifyPresenter(ModifyContract.View view) {
        this.view = view;
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // Null until the first modifyPwd has subscribed, so unsubscribe before any request does
        // nothing.
        if (sub != null) {
            sub.cancel();
        }
    }

    @Override
    public void modifyPwd(String userId, String oldPwd, String newPwd, String rePwd) {
        RetrofitUtils.create(ModifyService.class)
                .modify(userId, oldPwd, newPwd, rePwd)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Result<User>>() {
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
                        // Under Reactive Streams nothing reaches onNext until demand is signalled;
                        // a demand of one covers the single Result this handler expects.
                        s.request(1);
                    }

                    @Override
                    public void onNext(Result<User> result) {
                        // The returned User is not used: the screen sends the user to sign in
                        // again.
                        if (result.isSuccess()) {
                            view.modifySuccess();
                        } else {
                            // A refused change only shows the server's text; no other view
                            // callback runs, so the screen stays as it was.
                            view.showToast(result.message);
                        }
                    }
                });
    }
}
