/*
 * Posts a userId and an appUrl as form fields and gets a ShareModel back inside Result.
 */
package com.zenvero.easyworld.api;

import com.zenvero.easyworld.model.Result;
import com.zenvero.easyworld.model.ShareModel;

import io.reactivex.Flowable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface GetShareUrlService {

    @POST("/user/flyHtml5")
    @FormUrlEncoded
    Flowable<Result<ShareModel>> getUrl(@Field("userId") String userId, @Field("appUrl") String appUrl);
}
