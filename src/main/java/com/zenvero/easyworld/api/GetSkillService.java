/*
 * Retrieves the list of UserLabel entries for one user id with a form-encoded POST, wrapped in
 * Result.
 */
package com.zenvero.easyworld.api;

import com.zenvero.easyworld.model.Result;
import com.zenvero.easyworld.model.UserLabel;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface GetSkillService {

    @POST("/user/getUserLableList")
    @FormUrlEncoded
    Flowable<Result<List<UserLabel>>> getSkill(@Field("userId") String userId);
}
