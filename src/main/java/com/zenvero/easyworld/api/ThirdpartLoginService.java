/*
 * Associates a phone by posting a map of string form fields and receives a User wrapped in Result.
 */
package com.zenvero.easyworld.api;

import com.zenvero.easyworld.model.Result;
import com.zenvero.easyworld.model.User;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ThirdpartLoginService {

    @POST("/user/associatedPhone")
    @FormUrlEncoded
    Flowable<Result<User>>
    login(@FieldMap Map<String, String> param);
}
