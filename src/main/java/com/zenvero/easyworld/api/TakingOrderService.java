/*
 * Posts a user's status code as the userStatus form field and receives a raw Result.
 */
package com.zenvero.easyworld.api;

import com.zenvero.easyworld.model.Result;

import io.reactivex.Flowable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface TakingOrderService {

    @POST("/user/updateUserStatus")
    @FormUrlEncoded
    Flowable<Result> takingOrder(@Field("userId") String userId, @Field("userStatus") int statusCode);
}
