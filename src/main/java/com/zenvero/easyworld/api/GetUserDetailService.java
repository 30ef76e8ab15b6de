/*
 * Posts both a userId and a loginId as form fields and receives a PersonInfo wrapped in Result.
 */
package com.zenvero.easyworld.api;

import com.zenvero.easyworld.model.PersonInfo;
import com.zenvero.easyworld.model.Result;

import io.reactivex.Flowable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface GetUserDetailService {

    @POST("/user/userDetail")
    @FormUrlEncoded
    Flowable<Result<PersonInfo>> getUserDetail(@Field("userId") String userId, @Field("loginId") String loginId);
}
