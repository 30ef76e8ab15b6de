/*
 * Loads a user's bill details in one request, run on an IO thread and delivered on the Android
 * main thread, and reports the outcome to the view. Only the latest request's subscription is kept
 * in sub, so unsubscribe cancels that one. The null check covers unsubscribing before any request
 * has started.
 */
package com.zenvero.easyworld.presenter;

import com.zenvero.easyworld.api.BillDetailsService;
import com.zenvero.easyworld.http.DefaultSubscriber;
import com.zenvero.easyworld.http.HttpErrorInfo;
import com.zenvero.easyworld.http.RetrofitUtils;
import com.zenvero.easyworld.model.BillDetailsBean;
import com.zenvero.easyworld.model.Result;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Subscription;

public class BillDetaiksListPresenter implements BillDetailsListContract.Presenter{
    /**
     * Replaced by each new request's subscription; null until the first one subscribes.
     */
    private Subscription sub;
    private BillDetailsListContract.View view;

    public BillDetaiksListPresenter(BillDetailsListContract.View view){
        this.view = view;
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        if (sub != null) sub.cancel();
    }

    @Override
    public void BillDetailClass(String userId) {
        // Asks for one Result whose data is a single BillDetailsBean rather than a page of items.
        RetrofitUtils.create(BillDetailsService.class)
                .getBillDetailsList(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Result<BillDetailsBean>>() {
                    @Override
                    protected void onNetError(Throwable t) {
                        view.onNetError(t);
                    }

                    @Override
                    protected void onHttpError(HttpErrorInfo errorInfo) {
                        view.onHttpError(errorInfo);
                    }

                    // Stores the subscription for unsubscribe, then requests one item so the reply
                    // can be delivered to onNext.
                    @Override
                    public void onSubscribe(Subscription s) {
                        sub = s;
                        s.request(1);
                    }

                    @Override
                    public void onNext(Result<BillDetailsBean> billDetailsBeanResult) {
                        // On success the whole bean goes to the view; otherwise only the server's
                        // message does.
                        if(billDetailsBeanResult.isSuccess()){
                            view.BillDetailsListSuccess(billDetailsBeanResult.data);
                        }else{
                            view.BillDetailsFailed(billDetailsBeanResult.message);
                        }
                    }
                });
        }
}
