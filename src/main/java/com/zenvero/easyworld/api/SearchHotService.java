/*
 * Fetches the hot words for a category as a list of strings wrapped in Result.
 */
package com.zenvero.easyworld.api;

import com.zenvero.easyworld.model.Result;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface SearchHotService {

    @POST("/solr/hotWords")
    @FormUrlEncoded
    Flowable<Result<List<String>>> searchHot(@Field("category") String category);

}
