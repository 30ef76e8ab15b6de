/*
 * Returns one user's search history as a list of History through a form POST of the userId.
 */
package com.zenvero.easyworld.api;

import com.zenvero.easyworld.model.History;
import com.zenvero.easyworld.model.Result;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface SearchHistoryService {

    @POST("/certificationCenter/searchHistoryList")
    @FormUrlEncoded
    Flowable<Result<List<History>>> searchHistory(@Field("userId") String userId);

}
