/*
 * Retrofit endpoint that lists, one page at a time, the Bird entries linked to an order.
 */
package com.zenvero.easyworld.api;

import com.zenvero.easyworld.model.Bird;
import com.zenvero.easyworld.model.Result;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 获取应征的小鸟
 * */
public interface GetBirdsListService {
    /**
     * The order is named by orderInfoId, and pageIndex and pageSize set the page.
     */
    @FormUrlEncoded
    @POST("/user/getOrderUser")
    Flowable<Result<List<Bird>>> getBirdList(@Field("orderInfoId") String orderInfoId,
                                             @Field("pageIndex") int pageIndex,
                                             @Field("pageSize") int pageSize);
}
