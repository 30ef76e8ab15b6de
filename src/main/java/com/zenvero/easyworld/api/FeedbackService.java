package com.zenvero.easyworld.api;

import com.zenvero.easyworld.model.Result;

import io.reactivex.Flowable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 问题反馈
 */
public interface FeedbackService {

    /**
     * 问题反馈
     */
    @FormUrlEncoded
    @POST("/user/saveFeedback")
    Flowable<Result> InfoFeedback(@Field("userId") int userId,
                                  @Field("content") String content);

}
