/*
 * Fetches one user's profile: posting a userId form field returns a User wrapped in Result.
 */
package com.zenvero.easyworld.api;

import com.zenvero.easyworld.model.Result;
import com.zenvero.easyworld.model.User;

import io.reactivex.Flowable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface GetProfileService {

    @POST("/user/findUser")
    @FormUrlEncoded
    Flowable<Result<User>> getProfile(@Field("userId") String userId);
}
