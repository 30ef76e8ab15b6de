/*
 * Retrofit endpoint that posts a new status for an application.
 */
package com.zenvero.easyworld.api;

import com.zenvero.easyworld.model.Result;

import io.reactivex.Flowable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 处理申请状态
 * */
public interface DealStatusService {
    /**
     * The status is tied to an order through orderInfoId, and the other three fields identify the
     * record and the users involved.
     */
    @FormUrlEncoded
    @POST("/user/saveOrderStatus")
    Flowable<Result> deal(@Field("userId") String userId,
                          @Field("id") String id,
                          @Field("loginId") String loginId,
                          @Field("orderInfoId") String orderInfoId,
                          @Field("infoStatus") String infoStatus);
}
