/*
 * Saves nine profile fields for one user, all passed as strings, and returns a String wrapped in
 * Result.
 */
package com.zenvero.easyworld.api;

import com.zenvero.easyworld.model.Result;

import io.reactivex.Flowable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface SaveProfileService {

    /**
     * Each argument is posted under the field name in its annotation, and a null argument drops
     * that field from the form instead of sending it empty.
     */
    @POST("/user/saveUpdateUserInfo")
    @FormUrlEncoded
    Flowable<Result<String>> save(@Field("userId") String userId, @Field("userName") String userName,
                                @Field("nickName") String nickName, @Field("userSex") String userSex,
                                @Field("userAge") String userAge, @Field("school") String school,
                                @Field("personalProfile") String personalProfile, @Field("placeResidence") String placeResidence,
                                @Field("backupPhoneNumber") String backupPhoneNumber);
}
