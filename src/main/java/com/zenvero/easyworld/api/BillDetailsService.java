package com.zenvero.easyworld.api;

import com.zenvero.easyworld.model.Bill;
import com.zenvero.easyworld.model.BillDetailsBean;
import com.zenvero.easyworld.model.Result;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 每日账单
 * */
public interface BillDetailsService {
    /**
     * 每日账单
     * */
    @GET("/user/findBillList")
    Flowable<Result<List<Bill>>> getBillDetails(@Query("userId") String userId,
                                                @Query("pageSize") int pageSize,
                                                @Query("pageIndex") int pageIndex);

    /**
     * 账单详情
     * */
    @GET("/user/findBillInfo")
    Flowable<Result<BillDetailsBean>> getBillDetailsList(@Query("userId") String userId);
}
