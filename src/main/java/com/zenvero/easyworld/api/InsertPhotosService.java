/*
 * Uploads a group of parts, each named by its map key, in one multipart POST answered by a raw
 * Result.
 */
package com.zenvero.easyworld.api;

import com.zenvero.easyworld.model.Result;

import io.reactivex.Flowable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface InsertPhotosService {

    @POST("/user/insertGroupUpload")
    @Multipart
    Flowable<Result> insertPhoto(@PartMap Map<String, RequestBody> map);
}
