/*
 * Loads one page of a user's bills on an IO thread and delivers the result on the Android main
 * thread. The view receives either the bills with their page info or the server's message. The sub
 * field holds the latest request's subscription, which unsubscribe cancels when one exists.
 */
package com.zenvero.easyworld.presenter;

import com.zenvero.easyworld.api.BillDetailsService;
import com.zenvero.easyworld.http.DefaultSubscriber;
import com.zenvero.easyworld.http.HttpErrorInfo;
import com.zenvero.easyworld.http.RetrofitUtils;
import com.zenvero.easyworld.model.Bill;
import com.zenvero.easyworld.model.Result;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.reactivestreams.Subscription;

public class BillDetailsPresenter implements BillDetailsContract.Presenter{


    /**
     * Overwritten by each call of BillDetailClassList; null before the first request subscribes.
     */
    private Subscription sub;
    private BillDetailsContract.View view;

    public BillDetailsPresenter(BillDetailsContract.View view){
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
    public void BillDetailClassList(String userId, int pageSize,int pageIndex) {
        // Arguments go to the service in the order received, pageSize before pageIndex.
        RetrofitUtils.create(BillDetailsService.class)
                .getBillDetails(userId,pageSize,pageIndex)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Result<List<Bill>>>() {
                    @Override
                    protected void onNetError(Throwable t) {
                        view.onNetError(t);
                    }

                    @Override
                    protected void onHttpError(HttpErrorInfo errorInfo) {
                        view.onHttpError(errorInfo);
                    }

                    // Keeps the subscription for unsubscribe and requests one item; nothing
                    // reaches onNext until a request is made.
                    @Override
                    public void onSubscribe(Subscription s) {
                        sub = s;
                        s.request(1);
                    }

                    @Override
                    public void onNext(Result<List<Bill>> listResult) {
                        if(listResult.isSuccess()){
                            view.BillDetailsSuccess(listResult.data,listResult.page);
                        }else{
                            view.BillDetailsFailed(listResult.message);
                        }
                    }
                });

    }
}
