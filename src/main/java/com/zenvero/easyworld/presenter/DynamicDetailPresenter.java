/*
 * Drives the dynamic detail screen through DynamicService: five requests share one shape, running
 * on the IO scheduler, reporting on the Android main thread, and asking for a single Result. Every
 * subscription goes into the shared subs list, so unsubscribe can cancel them together. onNext
 * branches on isSuccess() into the view's success or failed callback; a detail failure is shown
 * through showToast, praise and comment failures drop the message, and network or HTTP errors go
 * to the view's generic handlers.
 */
package com.zenvero.easyworld.presenter;

import com.zenvero.easyworld.api.DynamicService;
import com.zenvero.easyworld.http.DefaultSubscriber;
import com.zenvero.easyworld.http.HttpErrorInfo;
import com.zenvero.easyworld.http.RetrofitUtils;
import com.zenvero.easyworld.model.Comment;
import com.zenvero.easyworld.model.CommentsModel;
import com.zenvero.easyworld.model.DynamicDetail;
import com.zenvero.easyworld.model.MoreComments;
import com.zenvero.easyworld.model.Result;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.reactivestreams.Subscription;

public class DynamicDetailPresenter implements DynamicDetailContract.Presenter {
    private DynamicDetailContract.View view;
    /**
     * Every request's subscription, so unsubscribe cancels all of them.
     */
    private final List<Subscription> subs = new ArrayList<>();

    public DynamicDetailPresenter(DynamicDetailContract.View view) {
        this.view = view;
    }

    @Override
    public void subscribe() {

    }

    /**
     * Cancels the subscriptions recorded by all five requests; because entries are never removed,
     * repeated requests such as paging through comments keep adding to the list.
     */
    @Override
    public void unsubscribe() {
        for (Subscription s : subs) {
            s.cancel();
        }
    }

    @Override
    public void getDetail(String userId, String dynamicId) {
        RetrofitUtils.create(DynamicService.class)
                .getDetail(userId, dynamicId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Result<DynamicDetail>>() {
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
                        // Recording s lets unsubscribe cancel the detail load; request(1) is the
                        // demand the stream needs before it emits.
                        subs.add(s);
                        s.request(1);
                    }

                    @Override
                    public void onNext(Result<DynamicDetail> result) {
                        // The detail request has no dedicated failure callback, so its message
                        // goes to showToast.
                        if (result.isSuccess()) {
                            view.getDynamicDetailSuccess(result.data);
                        } else {
                            view.showToast(result.message);
                        }
                    }

                });
    }

    @Override
    public void getMoreComment(String userId, String dynamicId, int pageIndex, int pageSize) {
        // Top-level comments are paged: pageIndex and pageSize go to getMoreCommentsModel, and the
        // Page from the same Result is handed to the view with the list.
        RetrofitUtils.create(DynamicService.class)
                .getMoreCommentsModel(userId, dynamicId, pageIndex, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Result<List<CommentsModel>>>() {
                    @Override
                    protected void onNetError(Throwable throwable) {
                        view.onNetError(throwable);
                    }

                    @Override
                    protected void onHttpError(HttpErrorInfo httpErrorInfo) {
                        // Network and HTTP failures are not mapped to getMoreCommentFailed; they
                        // reach the view only through its generic error callbacks.
                        view.onHttpError(httpErrorInfo);
                    }

                    @Override
                    public void onSubscribe(Subscription s) {
                        subs.add(s);
                        s.request(1);
                    }

                    @Override
                    public void onNext(Result<List<CommentsModel>> listResult) {
                        if (listResult.isSuccess()) {
                            view.getMoreCommentSuccess(listResult.data, listResult.page);
                        } else {
                            view.getMoreCommentFailed(listResult.message);
                        }
                    }

                });
    }

    @Override
    public void doPraise(String userId, String dynamicId) {
        // The raw Result type suffices because only isSuccess() is read; not even message reaches
        // the view.
        RetrofitUtils.create(DynamicService.class)
                .praise(userId, dynamicId)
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
                        // Like the other requests, the praise subscription joins subs before
                        // demanding one item, so a praise still in flight can be cancelled by
                        // unsubscribe.
                        subs.add(s);
                        s.request(1);
                    }

                    @Override
                    public void onNext(Result result) {
                        if (result.isSuccess()) {
                            view.doPraiseSuccess();
                        } else {
                            view.doPraiseFaild();
                        }
                    }

                });
    }

    @Override
    public void getSubComments(String userId, String commentId) {
        // Replies under one comment are fetched through getMoreComments with no paging arguments,
        // so the success callback gets the list without a Page.
        RetrofitUtils.create(DynamicService.class)
                .getMoreComments(userId, commentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Result<List<MoreComments>>>() {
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
                    public void onNext(Result<List<MoreComments>> listResult) {
                        // A successful Result's data goes to getSubCommentsSuccess; its page field
                        // is ignored here.
                        if (listResult.isSuccess()) {
                            view.getSubCommentsSuccess(listResult.data);
                        } else {
                            view.getSubCommentsFailed(listResult.message);
                        }
                    }

                });
    }

    @Override
    public void commentOrReply(Map<String, Object> paraMap, final String type) {
        // paraMap is passed straight to the service, while type stays local and is echoed to
        // commentOrReplySuccess along with result.data, so one callback serves both cases.
        RetrofitUtils.create(DynamicService.class)
                .commentOrReply(paraMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Result<Comment>>() {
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
                    public void onNext(Result<Comment> result) {
                        if (result.isSuccess()) {
                            view.commentOrReplySuccess(result.data, type);
                        } else {
                            // A failure forwards neither the server's message nor type.
                            view.commentOrReplyFailed();
                        }
                    }

                });
    }
}
