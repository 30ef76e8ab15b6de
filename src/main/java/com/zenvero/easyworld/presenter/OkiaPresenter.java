/*
 * Runs keyword searches through SearchService and loads banner lists through GetBannerService, and
 * passes each outcome to the view. Both calls run on the io scheduler and deliver on the main
 * thread, and both store their subscription in subs, so unsubscribe cancels searches and banner
 * loads alike. Search failures collapse into the view's bare onError, and search also reports
 * stream completion. Banner failures forward their cause to the view's general error handlers.
 */
package com.zenvero.easyworld.presenter;

import com.zenvero.easyworld.api.GetBannerService;
import com.zenvero.easyworld.api.SearchService;
import com.zenvero.easyworld.http.DefaultSubscriber;
import com.zenvero.easyworld.http.HttpErrorInfo;
import com.zenvero.easyworld.http.RetrofitUtils;
import com.zenvero.easyworld.model.Banner;
import com.zenvero.easyworld.model.Okia;
import com.zenvero.easyworld.model.Result;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.reactivestreams.Subscription;

public class OkiaPresenter  implements OkiaContract.Presenter {
    private OkiaContract.View view;
    /**
     * Every request's subscription, so unsubscribe cancels all of them.
     */
    private final List<Subscription> subs = new ArrayList<>();
    public OkiaPresenter(OkiaContract.View view){
        this.view=view;
    }
    /**
     * Empty; nothing loads until search or getBannerList is called.
     */
    @Override
    public void subscribe() {
    }

    @Override
    public void unsubscribe() {
        // Cancels every stored subscription, whether it came from a search or a banner load.
        for (Subscription s : subs) {
            s.cancel();
        }
    }

    @Override
    public void search(String keywords, int category, String sortField, String gender, String ifValid, String rewardMoney, int pageIndex, int pageSize) {

        // All eight filters go to SearchService.search unchanged and in the declared order, with
        // pageIndex before pageSize.
        RetrofitUtils.create(SearchService.class)
                .search(keywords, category, sortField, gender, ifValid, rewardMoney,  pageIndex, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Result<List<Okia>>>() {
                    @Override
                    protected void onNetError(Throwable throwable) {
                        view.onError();
                    }

                    @Override
                    protected void onHttpError(HttpErrorInfo httpErrorInfo) {
                        // HTTP errors take the same bare onError as network errors, so the view
                        // cannot tell them apart.
                        view.onError();
                    }

                    @Override
                    public void onSubscribe(Subscription s) {
                        subs.add(s);
                        // Requests the single Result; without this request the source sends
                        // nothing.
                        s.request(1);
                    }

                    // Only search overrides onComplete, so only searches tell the view that the
                    // stream has ended.
                    @Override
                    public void onComplete() {
                        view.onComplete();
                    }

                    @Override
                    public void onNext(Result<List<Okia>> result) {
                        if (result.isSuccess()) {
                            // The list and its page go out together, so the view can track paging.
                            view.searchSuccess(result.data,result.page);
                        } else {
                            // A reply with isSuccess false passes only its message.
                            view.searchFailed(result.message);
                        }

                    }
                });
    }

    @Override
    public void getBannerList(int carouselfigureType) {
        RetrofitUtils.create(GetBannerService.class)
                .getBanner(carouselfigureType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Result<List<Banner>>>() {
                    @Override
                    protected void onNetError(Throwable throwable) {
                        // Banner failures keep their cause and go to the view's general handlers,
                        // unlike search failures.
                        view.onNetError(throwable);
                    }

                    @Override
                    protected void onHttpError(HttpErrorInfo httpErrorInfo) {
                        view.onHttpError(httpErrorInfo);
                    }

                    @Override
                    public void onSubscribe(Subscription s) {
                        subs.add(s);
                        // Same one-item request as in search; each call yields one reply.
                        s.request(1);
                    }


                    @Override
                    public void onNext(Result<List<Banner>> result) {
                        if (result.isSuccess()) {
                            // Only data is used; a page in a banner reply, if there is one, is
                            // ignored.
                            view.getBannerListSuccess(result.data);
                        } else {
                            view.getBannerListFailed(result.message);
                        }

                    }
                });
    }
}
