/*
 * Loads and deletes system messages for SystemMessContract.View. Each SystemMessService request
 * comes from RetrofitUtils, runs on the IO scheduler and reports on the main thread. A successful
 * Result selects a success callback, and an unsuccessful one goes to geDeleFailed with the server
 * message. The list request reports transport failures through the no-argument onError, while the
 * two delete requests forward them to onNetError and onHttpError. Every request registers its
 * Subscription in subs so that unsubscribe can cancel it.
 */
package com.zenvero.easyworld.presenter;

import com.zenvero.easyworld.api.SystemMessService;
import com.zenvero.easyworld.http.DefaultSubscriber;
import com.zenvero.easyworld.http.HttpErrorInfo;
import com.zenvero.easyworld.http.RetrofitUtils;
import com.zenvero.easyworld.model.Result;
import com.zenvero.easyworld.model.SystemMess;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.reactivestreams.Subscription;

public class SystemMessPresenter implements SystemMessContract.Presenter{
    private SystemMessContract.View view;
    /**
     * Shared by all three request methods; each onSubscribe adds one entry.
     */
    private final List<Subscription> subs = new ArrayList<>();
    public SystemMessPresenter(SystemMessContract.View view){
        this.view = view;
    }
    /**
     * Left empty, because nothing starts until a request method is called.
     */
    @Override

    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // Cancels each stored subscription in turn; requests started after this call are still
        // registered and run as usual.
        for (Subscription s : subs) {
            s.cancel();
        }
    }

    @Override
    public void getSystemList(int appUserId,int pageNum,int pageCount) {
        // pageNum and pageCount go to the service unchanged, so paging arithmetic and bounds
        // belong to the caller and the server.
        RetrofitUtils.create(SystemMessService.class)
                .getSystemMessList(appUserId,pageNum,pageCount)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Result<List<SystemMess>>>() {
                    @Override
                    protected void onNetError(Throwable throwable) {
                        // The throwable is dropped here, so the view learns that loading failed
                        // but not why.
                        view.onError();
                    }

                    @Override
                    protected void onHttpError(HttpErrorInfo httpErrorInfo) {
                        view.onError();
                    }

                    @Override
                    public void onSubscribe(Subscription s) {
                        subs.add(s);
                        // Each call yields one Result, so a demand of one lets the single response
                        // through.
                        s.request(1);
                    }

                    @Override
                    public void onNext(Result<List<SystemMess>> listResult) {
                        if (listResult.isSuccess()){
                            // The page object travels with the list so the view can track which
                            // page it holds.
                            view.getSystemSuccessList(listResult.data,listResult.page);
                        }else{
                            // A failed list load reports through geDeleFailed, the same callback
                            // the delete requests use, so the view receives the server message in
                            // every failure case.
                            view.geDeleFailed(listResult.message);
                        }
                    }
        });
    }

    @Override
    public void getDeleSystem(String appUserId,String type) {
        // Sends the type string as the second argument of delSystemMess, the same service method
        // that deleItemSystem calls with a message id. The two methods differ only in that
        // argument's value and in which success callback the view receives.
        RetrofitUtils.create(SystemMessService.class)
                .delSystemMess(appUserId,type)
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
                        s.request(1);
                    }

                    @Override
                    public void onNext(Result result) {
                        if (result.isSuccess()){
                            view.DeleSystemSuccess();
                        }else{
                           view.geDeleFailed(result.message);
                        }

                    }
                });
    }

    @Override
    public void deleItemSystem(String appUserId, String systemId) {
        // Here the message id fills the second position of delSystemMess, and success is reported
        // as DeleItemSystemSucces rather than DeleSystemSuccess.
        RetrofitUtils.create(SystemMessService.class)
                .delSystemMess(appUserId, systemId)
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
                        s.request(1);
                    }

                    @Override
                    public void onNext(Result result) {
                        if (result.isSuccess()){
                            view.DeleItemSystemSucces();
                        }else{
                            view.geDeleFailed(result.message);
                        }

                    }
                });
    }
}
