/*
 * Adds a dynamic entry through a multipart POST whose parts come from a map of names to bodies.
 */
package com.zenvero.easyworld.api;

import com.zenvero.easyworld.model.Result;

import io.reactivex.Flowable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface PubService {

    @POST("/dynamic/addDynamic")
    @Multipart
    Flowable<Result> pub(@PartMap Map<String, RequestBody> map);
}
