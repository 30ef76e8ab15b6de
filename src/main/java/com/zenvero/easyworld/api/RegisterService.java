/*
 * Registers a user: a form POST of nickName, phoneNumber, randCode, passWord and parentUUid,
 * answered by a raw Result.
 */
package com.zenvero.easyworld.api;

import com.zenvero.easyworld.model.Result;

import io.reactivex.Flowable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface RegisterService {

    @POST("/user/userRegistered")
    @FormUrlEncoded
    Flowable<Result> regist(@Field("nickName") String nickName, @Field("phoneNumber") String phoneNumber,
                            @Field("randCode") String randCode, @Field("passWord") String passWord, @Field("parentUUid") String parentUUid);
}
