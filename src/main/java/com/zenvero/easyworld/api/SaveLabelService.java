package com.zenvero.easyworld.api;

import com.zenvero.easyworld.model.Result;

import io.reactivex.Flowable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 保存标签
 * */
public interface SaveLabelService {
    /**
     * Sends the caller's prebuilt body unchanged: MySkillActivity passes a JSON array of
     * {userId, lableName, lableIntrod} as application/json, so this is @Body, not a form.
     * The path follows the label calls beside it (/user/getUserLableList, /user/delUserLable),
     * keeping their "Lable" spelling.
     */
    @POST("/user/saveUserLable")
    Flowable<Result> savelabel(@Body RequestBody json);
}
