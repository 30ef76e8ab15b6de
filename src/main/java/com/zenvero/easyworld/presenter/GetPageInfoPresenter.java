/*
 * Loads a static page for a file type from GetStaticPageService and shows it through the view.
 * getPageInfo runs the request on the io scheduler and observes on the Android main thread, and
 * the subscriber keeps its Subscription in sub so unsubscribe can cancel it. A successful Result
 * hands its StaticPage data to getPageInfoSuccess, and an unsuccessful one shows its message via
 * showToast. Network or HTTP errors go to the view's generic handlers.
 */
package com.zenvero.easyworld.presenter;

import com.zenvero.easyworld.api.GetStaticPageService;
import com.zenvero.easyworld.http.DefaultSubscriber;
import com.zenvero.easyworld.http.HttpErrorInfo;
import com.zenvero.easyworld.http.RetrofitUtils;
import com.zenvero.easyworld.model.Result;
import com.zenvero.easyworld.model.StaticPage;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Subscription;

public class GetPageInfoPresenter implements GetPageInfoContract.Presenter {
    private GetPageInfoContract.View view;
    /**
     * Set in onSubscribe and replaced on each getPageInfo call, so only the newest load can be
     * cancelled.
     */
    private Subscription sub;

    public GetPageInfoPresenter(GetPageInfoContract.View view) {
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
    public void getPageInfo(String fileType) {
        RetrofitUtils.create(GetStaticPageService.class).getPage(fileType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Result<StaticPage>>() {
                    @Override
                    protected void onNetError(Throwable throwable) {
                        view.onNetError(throwable);
                    }

                    @Override
                    protected void onHttpError(HttpErrorInfo errorInfo) {
                        view.onHttpError(errorInfo);
                    }

                    @Override
                    public void onSubscribe(Subscription s) {
                        sub = s;
                        // Requests one item; the subscriber receives no Result until it asks for
                        // one.
                        s.request(1);
                    }

                    @Override
                    public void onNext(Result<StaticPage> pageResult) {
                        if(pageResult.isSuccess()){
                            view.getPageInfoSuccess(pageResult.data);
                        }else{
                            view.showToast(pageResult.message);
                        }
                    }
                });
    }
}
