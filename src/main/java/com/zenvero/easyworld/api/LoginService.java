/*
 * Logs in with a password: a form POST of user name, password, a token flag and a push token,
 * answered with a User in Result.
 */
package com.zenvero.easyworld.api;

import com.zenvero.easyworld.model.Result;
import com.zenvero.easyworld.model.User;

import io.reactivex.Flowable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface LoginService {

    @POST("/user/getUser")
    @FormUrlEncoded
    Flowable<Result<User>> login(@Field("userName") String userName, @Field("passWord") String passWord,
                                 @Field("tokneFlag") String tokenFlag, @Field("pushToken") String pushToken);
}
