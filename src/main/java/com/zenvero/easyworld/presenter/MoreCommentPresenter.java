/*
 * Loads the full reply list of a comment and posts new comments or replies through DynamicService,
 * each on an IO thread with results delivered on the main thread. The two kinds of request keep
 * separate subscriptions, which unsubscribe cancels together. A failed list load reaches the view
 * only as a toast or a BaseView error. Every failure of a post also calls commentOrReplyFailed, so
 * the screen can leave its waiting state.
 */
package com.zenvero.easyworld.presenter;

import com.zenvero.easyworld.api.DynamicService;
import com.zenvero.easyworld.http.DefaultSubscriber;
import com.zenvero.easyworld.http.HttpErrorInfo;
import com.zenvero.easyworld.http.RetrofitUtils;
import com.zenvero.easyworld.model.Comment;
import com.zenvero.easyworld.model.MoreComments;
import com.zenvero.easyworld.model.Result;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.reactivestreams.Subscription;

/**
 * Presenter for MoreCommentContract, over /dynamic/replyList and /dynamic/commentOrReply.
 */
public class MoreCommentPresenter implements MoreCommentContract.Presenter {
    private MoreCommentContract.View view;
    /**
     * One field per request, so sending a reply does not lose the list request and unsubscribe
     * cancels both.
     */
    private Subscription listSub;
    /**
     * Set in commentOrReply's onSubscribe; a second send replaces it, so only the newest post can
     * be cancelled.
     */
    private Subscription commentSub;

    public MoreCommentPresenter(MoreCommentContract.View view) {
        this.view = view;
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // Each field stays null until its request has subscribed, so these checks let unsubscribe
        // run before any request.
        if (listSub != null) {
            listSub.cancel();
        }
        if (commentSub != null) {
            commentSub.cancel();
        }
    }

    @Override
    public void getMoreComments(String userId, String commentId) {
        // Each call creates a fresh service and a new subscription; calling it again while a load
        // is running starts a second request, and listSub then holds only the newer one.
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
                        listSub = s;
                        // Signals demand for the single Result; without a request nothing would
                        // arrive in onNext.
                        s.request(1);
                    }

                    @Override
                    public void onNext(Result<List<MoreComments>> result) {
                        if (result.isSuccess()) {
                            // The screen reads size() at once, so a missing list arrives as an
                            // empty one.
                            List<MoreComments> list = result.data;
                            view.getMoreCommentsSuccess(list != null ? list : new ArrayList<MoreComments>());
                        } else {
                            // A refused load only shows the server's text; getMoreCommentsSuccess
                            // is not called in this case.
                            view.showToast(result.message);
                        }
                    }
                });
    }

    @Override
    public void commentOrReply(Map<String, Object> map) {
        // Every failure ends in commentOrReplyFailed, which closes the screen's wait dialog.
        RetrofitUtils.create(DynamicService.class)
                .commentOrReply(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Result<Comment>>() {
                    @Override
                    protected void onNetError(Throwable throwable) {
                        view.onNetError(throwable);
                        view.commentOrReplyFailed();
                    }

                    @Override
                    protected void onHttpError(HttpErrorInfo httpErrorInfo) {
                        view.onHttpError(httpErrorInfo);
                        view.commentOrReplyFailed();
                    }

                    @Override
                    public void onSubscribe(Subscription s) {
                        commentSub = s;
                        s.request(1);
                    }

                    @Override
                    public void onNext(Result<Comment> result) {
                        // The screen builds the new row from the returned comment, so a success
                        // without one counts as a failure.
                        if (result.isSuccess() && result.data != null) {
                            view.commentOrReplySuccess(result.data);
                        } else {
                            // Reached both when the server reports failure and when it reports
                            // success without a comment, so the toast shows whatever message came
                            // with the response in either case.
                            view.showToast(result.message);
                            view.commentOrReplyFailed();
                        }
                    }
                });
    }
}
