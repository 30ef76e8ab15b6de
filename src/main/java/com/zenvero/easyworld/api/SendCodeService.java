/*
 * Requests a code for a phone number by form POST and receives a String wrapped in Result.
 */
package com.zenvero.easyworld.api;

import com.zenvero.easyworld.model.Result;

import io.reactivex.Flowable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface SendCodeService {

    @POST("/user/sendSmsCode")
    @FormUrlEncoded
    Flowable<Result<String>> getCode(@Field("phoneNumber") String phoneNumber);
}
