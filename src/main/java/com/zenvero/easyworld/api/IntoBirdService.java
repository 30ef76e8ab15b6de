/*
 * Posts a userId form field to the greatUser path and receives a CertState wrapped in Result.
 */
package com.zenvero.easyworld.api;

import com.zenvero.easyworld.model.CertState;
import com.zenvero.easyworld.model.Result;

import io.reactivex.Flowable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface IntoBirdService {

    @POST("/user/greatUser")
    @FormUrlEncoded
    Flowable<Result<CertState>> certify(@Field("userId") String userId);
}
