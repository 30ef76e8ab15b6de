/*
 * Retrofit endpoint that saves a rated comment on an order.
 */
package com.zenvero.easyworld.api;

import com.zenvero.easyworld.model.Result;

import io.reactivex.Flowable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 评论
 * */
public interface EvaluateService {
    /**
     * Takes the same fields as EvaluateBService.evaluate, except that the target is named by
     * orderId and the request goes to a different path.
     */
    @FormUrlEncoded
    @POST("/evaluation/saveEvaluation")
    Flowable<Result> evaluate(@Field("userId") String userId,
                                  @Field("commentContent") String commentContent,
                                  @Field("stars") String stars,
                                  @Field("comId") String comId,
                                  @Field("orderId") String orderId);
}
