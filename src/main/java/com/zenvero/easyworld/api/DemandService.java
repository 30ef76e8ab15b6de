package com.zenvero.easyworld.api;

import com.zenvero.easyworld.model.Demand;
import com.zenvero.easyworld.model.DemandDetail;
import com.zenvero.easyworld.model.Evaluate;
import com.zenvero.easyworld.model.Result;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

/**
 * 发单类接口
 * */
public interface DemandService {

    /**
     * 需求列表
     */
    @GET("/order/getOrderInfoList")
    Flowable<Result<List<Demand>>> getDemandList(@Query("userId") String userId,
                                                 @Query("pageIndex") int pageIndex,
                                                 @Query("pageSize") int pageSize);

    /**
     * 需求详情
     * */
    @GET("/order/getOrderInfoDetail")
    Flowable<Result<DemandDetail>> getDemandDetail(@Query("id") int id,
                                                   @Query("userId") int userId,
                                                   @Query("flag") int flag);

    /**
     * 发布需求
     *
     */
    @Multipart
    @POST("/order/saveOrderInfo")
    Flowable<Result> publishDemand(@PartMap Map<String, RequestBody> map);

    /**
     * 查询所有符合类型的订单
     */
    @POST("/solr/getOrderOrGodList")
    @FormUrlEncoded
    Flowable<Result<List<Demand>>> selectDemandList(@FieldMap Map<String, Object> params);

    /**
     * 飞手抢单
     */
    @POST("/user/saveOrderApplication")
    @FormUrlEncoded
    Flowable<Result> takeFly(@FieldMap Map<String, Object> params);


    /**
     * 获取评价列表
     */
    @GET("/order/getOrderInfoComment")
    Flowable<Result<List<Evaluate>>> getEvaluateList(@Query("id") int id,
                                                     @Query("pageIndex") int pageIndex,
                                                     @Query("pageSize") int pageSize);
    /**
     * 评价订单
     */
    @FormUrlEncoded
    @POST("/commentinfo/saveCommentinfo")
    Flowable<Result> evaluateDemand(@FieldMap Map<String, Object> params);

}
