/*
 * Posts named multipart parts to a path with no leading slash, so the path resolves under the base
 * URL's own path.
 */
package com.zenvero.easyworld.api;

import com.zenvero.easyworld.model.Result;

import io.reactivex.Flowable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface RealNameService {

    @POST("certificationCenter/save")
    @Multipart
    Flowable<Result> InfoImageByFid(@PartMap Map<String, RequestBody> params);
}
