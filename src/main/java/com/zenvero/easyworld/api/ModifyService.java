/*
 * Changes a password: a form POST of user id, old password, new password and its repeat, returning
 * a User in Result.
 */
package com.zenvero.easyworld.api;

import com.zenvero.easyworld.model.Result;
import com.zenvero.easyworld.model.User;

import io.reactivex.Flowable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ModifyService {

    @POST("/order/editPassWord")
    @FormUrlEncoded
    Flowable<Result<User>>
    modify(@Field("userId") String userId, @Field("oldPwd") String oldPwd, @Field("passWord") String passWord,
                                @Field("rePwd") String rePwd);
}
