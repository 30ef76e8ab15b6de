package com.zenvero.easyworld.api;

import com.zenvero.easyworld.model.Banner;
import com.zenvero.easyworld.model.Result;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 获取首页banner
 */
public interface GetBannerService {

    /**
     * 获取banner列表
     */
    @FormUrlEncoded
    @POST("/carouselfigure/getImageList")
    Flowable<Result<List<Banner>>> getBanner(@Field("carouselfigureType") int carouselfigureType);
}
