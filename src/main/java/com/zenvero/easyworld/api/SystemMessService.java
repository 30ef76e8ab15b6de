/*
 * Handles messages with three GET calls: a paged SystemMess list, deleting one message, and the
 * unread count.
 */
package com.zenvero.easyworld.api;

import com.zenvero.easyworld.model.Result;
import com.zenvero.easyworld.model.SystemMess;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface SystemMessService {

    /**
     * userId is a boxed Integer here, so null drops it from the query, whereas getUnreadCount
     * takes an int that is always sent.
     */
    @GET("/message/getMessageList")
    Flowable<Result<List<SystemMess>>> getSystemMessList(@Query("userId") Integer userId,
                                                         @Query("pageIndex") int pageIndex,
                                                         @Query("pageSize") int pageSize);

    @GET("/infoRmationRelease/deleteMessage")
    Flowable<Result> delSystemMess(@Query("userId") String userId,
                                      @Query("id") String id);

    @GET("/message/getCountMessage")
    Flowable<Result<Integer>> getUnreadCount(@Query("userId") int userId);

}
