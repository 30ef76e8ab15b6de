/*
 * Saves person images from a map of part names to request bodies in one multipart POST.
 */
package com.zenvero.easyworld.api;

import com.zenvero.easyworld.model.Result;

import io.reactivex.Flowable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface SaveImageService {

    @POST("/carouselfigure/savePersonImage")
    @Multipart
    Flowable<Result> save(@PartMap Map<String, RequestBody> map);
}
