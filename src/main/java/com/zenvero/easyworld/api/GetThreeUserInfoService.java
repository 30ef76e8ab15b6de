/*
 * Sends a flag and an openId as form fields to the order path and receives a User in Result.
 */
package com.zenvero.easyworld.api;

import com.zenvero.easyworld.model.Result;
import com.zenvero.easyworld.model.User;

import io.reactivex.Flowable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface GetThreeUserInfoService {

    @POST("/order/getThreeUser")
    @FormUrlEncoded
    Flowable<Result<User>> getUserInfo(@Field("flag") String flag, @Field("openId") String openId);
}
