/*
 * Retrofit endpoint that saves a rated comment on a released information entry.
 */
package com.zenvero.easyworld.api;

import com.zenvero.easyworld.model.Result;

import io.reactivex.Flowable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 评论小鸟
 * */
public interface EvaluateBService {
    /**
     * stars is sent as a String, so the caller formats the rating as text. rmationId names the
     * entry being rated.
     */
    @FormUrlEncoded
    @POST("/infoRmationRelease/saveEvaluation")
    Flowable<Result> evaluate(@Field("userId") String userId,
                              @Field("commentContent") String commentContent,
                              @Field("stars") String stars,
                              @Field("comId") String comId,
                              @Field("rmationId") String rmationId);
}
