/*
 * Covers the phone change flow with two calls: a GET for a Verify by id and contact, and a form
 * POST built from a parameter map.
 */
package com.zenvero.easyworld.api;

import com.zenvero.easyworld.model.Result;
import com.zenvero.easyworld.model.Verify;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface PhoneVerificationService {

    /**
     * Each map entry becomes a form field, and a null key or value makes Retrofit throw before
     * anything is sent.
     */
    @POST("/appOrder/modifyPhone.html")
    @FormUrlEncoded
    Flowable<Result> InfoSettingPhoneClassByFid(@FieldMap Map<String, Object> param);

    @GET("/appOrder/getVerificationCode.html")
    Flowable<Result<Verify>> getSettingPhoneVerify(@Query("id") String id, @Query("contact") String contact);
}
