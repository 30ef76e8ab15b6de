/*
 * Resets a forgotten password by posting phoneNumber, randCode and the new passWord as form
 * fields.
 */
package com.zenvero.easyworld.api;

import com.zenvero.easyworld.model.Result;

import io.reactivex.Flowable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ResetService {

    @POST("/user/forgetPassword")
    @FormUrlEncoded
    Flowable<Result> reset(@Field("phoneNumber") String phoneNumber,
                           @Field("randCode") String randCode, @Field("passWord") String passWord);
}
