/*
 * Runs the master profile page's five requests (details, like toggle, collect, uncollect, share),
 * each built through RetrofitUtils, run on the io scheduler and delivered on the main thread.
 * Every reply is routed to a dedicated view callback. The error texts differ by request: the
 * details request hands errors to the base view, like errors become toasts built from NET_ERROR or
 * httpMessage, collect and uncollect errors go to their failed callbacks, and share errors go to
 * onNetShareError. saveCollect and deleteCollect share collectSub, so only the later of the two is
 * kept for cancelling.
 */
package com.zenvero.easyworld.presenter;

import com.zenvero.easyworld.api.DeleteCollectService;
import com.zenvero.easyworld.api.GetShareUrlService;
import com.zenvero.easyworld.api.GetUserDetailService;
import com.zenvero.easyworld.api.SaveCollectService;
import com.zenvero.easyworld.api.SupportService;
import com.zenvero.easyworld.http.DefaultSubscriber;
import com.zenvero.easyworld.http.HttpErrorInfo;
import com.zenvero.easyworld.http.RetrofitUtils;
import com.zenvero.easyworld.model.PersonInfo;
import com.zenvero.easyworld.model.Result;
import com.zenvero.easyworld.model.ShareModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Subscription;

/**
 * Presenter for a master's profile page. Each kind of request keeps its own subscription, so a
 * like or collect tap does not drop the details request, and unsubscribe cancels them all.
 */
public class MasterPresenter implements MasterContract.Presenter {
    /**
     * Shown for network failures of the like, collect and uncollect requests, whose throwable text
     * is never passed on.
     */
    private static final String NET_ERROR = "网络连接失败,请检查网络状态是否可用并重试";
    /**
     * Fallback for HTTP failures whose HttpErrorInfo carries no message text.
     */
    private static final String HTTP_ERROR = "系统异常";

    private MasterContract.View view;
    /**
     * Each field holds the subscription of the most recent request of its kind and is overwritten
     * by the next one.
     */
    private Subscription detailSub;
    private Subscription supportSub;
    /**
     * Written by both saveCollect and deleteCollect: starting an uncollect after a collect
     * replaces the collect's subscription here.
     */
    private Subscription collectSub;
    private Subscription shareSub;

    public MasterPresenter(MasterContract.View view) {
        this.view = view;
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // Fields never set are null and are skipped inside cancel.
        cancel(detailSub);
        cancel(supportSub);
        cancel(collectSub);
        cancel(shareSub);
    }

    private static void cancel(Subscription s) {
        if (s != null) {
            s.cancel();
        }
    }

    /**
     * Text for an HTTP error: the server's message when there is one.
     */
    private static String httpMessage(HttpErrorInfo httpErrorInfo) {
        // A null HttpErrorInfo, a null message and an empty message all fall back to HTTP_ERROR;
        // only a non-empty server message is shown as is.
        if (httpErrorInfo != null && httpErrorInfo.getMessage() != null
                && httpErrorInfo.getMessage().length() > 0) {
            return httpErrorInfo.getMessage();
        }
        return HTTP_ERROR;
    }

    /**
     * SupportService returns a raw Result, so Gson reads data as Object: a JSON 1 becomes the
     * Double 1.0. Whole numbers are written without the fraction so the screen's "1" check works
     * for a number as well as for a string.
     */
    private static String dataAsText(Object data) {
        if (data == null) {
            return null;
        }
        if (data instanceof Number) {
            double value = ((Number) data).doubleValue();
            // 1.0 passes the check and becomes "1", so the screen sees a removed like; 2.5 fails
            // it and becomes "2.5". Infinity is excluded because it equals its own rint yet has no
            // whole-number text, and NaN never equals anything, so both fall through to
            // String.valueOf.
            if (!Double.isInfinite(value) && value == Math.rint(value)) {
                return String.valueOf((long) value);
            }
        }
        // Non-numbers such as the String "1" are passed through as their text, so a string reply
        // reaches the screen unchanged.
        return String.valueOf(data);
    }

    @Override
    public void getUserDetail(String userId, String loginId) {
        RetrofitUtils.create(GetUserDetailService.class)
                .getUserDetail(userId, loginId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Result<PersonInfo>>() {
                    // The screen turns both into its error page, with a retry on tap.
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
                        // Kept so unsubscribe can cancel a details load still in flight when the
                        // screen goes away.
                        detailSub = s;
                        s.request(1);
                    }

                    @Override
                    public void onNext(Result<PersonInfo> result) {
                        // The screen reads the details at once, so a success without them is
                        // reported as a failure.
                        if (result.isSuccess() && result.data != null) {
                            view.getUserDetailSuccess(result.data);
                        } else {
                            view.getUserDetailFailed(result.message);
                        }
                    }
                });
    }

    @Override
    public void getShareUrl(String userId, String appUrl) {
        RetrofitUtils.create(GetShareUrlService.class)
                .getUrl(userId, appUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Result<ShareModel>>() {
                    // Both error kinds open the share board without a url, rather than sending
                    // the loaded page to its error state.
                    @Override
                    protected void onNetError(Throwable throwable) {
                        view.onNetShareError();
                    }

                    @Override
                    protected void onHttpError(HttpErrorInfo httpErrorInfo) {
                        view.onNetShareError();
                    }

                    @Override
                    public void onSubscribe(Subscription s) {
                        shareSub = s;
                        s.request(1);
                    }

                    @Override
                    public void onNext(Result<ShareModel> result) {
                        // A server-side failure shows its message as a toast, while a success
                        // without a ShareModel is handled like a network error so the share board
                        // still opens.
                        if (result.isSuccess()) {
                            if (result.data != null) {
                                view.getShareUrlSuccess(result.data);
                            } else {
                                view.onNetShareError();
                            }
                        } else {
                            view.showToast(result.message);
                        }
                    }
                });
    }

    @Override
    public void dealWithSupport(String loginId, String userId, String isDz) {
        // The service has no field for isDz: userId is the liking user, praentId the master.
        RetrofitUtils.create(SupportService.class)
                .support(loginId, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Result>() {
                    // showToast also enables the like button again.
                    @Override
                    protected void onNetError(Throwable throwable) {
                        // showToast ends the attempt, so the button is usable again however the
                        // request fails.
                        view.showToast(NET_ERROR);
                    }

                    @Override
                    protected void onHttpError(HttpErrorInfo httpErrorInfo) {
                        view.showToast(httpMessage(httpErrorInfo));
                    }

                    @Override
                    public void onSubscribe(Subscription s) {
                        supportSub = s;
                        s.request(1);
                    }

                    @Override
                    public void onNext(Result result) {
                        if (result.isSuccess()) {
                            // A success with no data yields null here, which the screen receives
                            // as is.
                            view.dealWithSupportSucess(dataAsText(result.data));
                        } else {
                            view.showToast(result.message);
                        }
                    }
                });
    }

    @Override
    public void saveCollect(String userId, String loginId) {
        // collectionId is the master's id, createById the collecting user.
        RetrofitUtils.create(SaveCollectService.class)
                .save(userId, loginId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Result>() {
                    @Override
                    protected void onNetError(Throwable throwable) {
                        // Failures end in saveFailed rather than the base view's handlers, so the
                        // loaded profile stays on screen.
                        view.saveFailed(NET_ERROR);
                    }

                    @Override
                    protected void onHttpError(HttpErrorInfo httpErrorInfo) {
                        view.saveFailed(httpMessage(httpErrorInfo));
                    }

                    @Override
                    public void onSubscribe(Subscription s) {
                        collectSub = s;
                        s.request(1);
                    }

                    @Override
                    public void onNext(Result result) {
                        if (result.isSuccess()) {
                            view.saveSuccess();
                        } else {
                            view.saveFailed(result.message);
                        }
                    }
                });
    }

    @Override
    public void deleteCollect(String userId, String loginId) {
        // Same two fields as saveCollect, posted to /collectioninfo/delete.
        RetrofitUtils.create(DeleteCollectService.class)
                .delete(userId, loginId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Result>() {
                    @Override
                    protected void onNetError(Throwable throwable) {
                        // Same routing as saveFailed: network failures carry NET_ERROR, HTTP
                        // failures the text from httpMessage.
                        view.deleteFailed(NET_ERROR);
                    }

                    @Override
                    protected void onHttpError(HttpErrorInfo httpErrorInfo) {
                        view.deleteFailed(httpMessage(httpErrorInfo));
                    }

                    @Override
                    public void onSubscribe(Subscription s) {
                        // Overwrites a pending collect's subscription, leaving unsubscribe able to
                        // cancel only this later request.
                        collectSub = s;
                        s.request(1);
                    }

                    @Override
                    public void onNext(Result result) {
                        if (result.isSuccess()) {
                            view.deleteSuccess();
                        } else {
                            view.deleteFailed(result.message);
                        }
                    }
                });
    }
}
