/*
 * Checks for an update by sending a version number as an int query and receiving an Update in
 * Result.
 */
package com.zenvero.easyworld.api;

import com.zenvero.easyworld.model.Result;
import com.zenvero.easyworld.model.Update;

import io.reactivex.Flowable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface UpdateService {

    @GET("/versionManager/getVersionNumber")
    Flowable<Result<Update>> update(@Query("versionNumber") int code);
}
