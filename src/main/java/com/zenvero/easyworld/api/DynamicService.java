package com.zenvero.easyworld.api;

import com.zenvero.easyworld.model.Comment;
import com.zenvero.easyworld.model.CommentsModel;
import com.zenvero.easyworld.model.Dynamic;
import com.zenvero.easyworld.model.DynamicDetail;
import com.zenvero.easyworld.model.MoreComments;
import com.zenvero.easyworld.model.Result;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 炫耀一下服务
 * */
public interface DynamicService {
    /**
     * 获取炫耀一下列表
     * */
    @FormUrlEncoded
    @POST("/dynamic/getDynamicList")
    Flowable<Result<List<Dynamic>>> getDynamic(@Field("userId") String userId,
                                               @Field("flag") String flag,
                                               @Field("detailUserId") String detailUserId,
                                               @Field("pagesize") int pagesize,
                                               @Field("pageIndex") int pageIndex);
    /**
     * 点赞、取消点赞
     * */
    @FormUrlEncoded
    @POST("/dynamic/siteOrCancelPrise")
    Flowable<Result> praise(@Field("userId") String userId,
                            @Field("dynamicId") String dynamicId);

    /**
     * 获取炫耀一下详情
     * */
    @FormUrlEncoded
    @POST("/dynamic/dynamicDetail")
    Flowable<Result<DynamicDetail>> getDetail(@Field("userId") String userId,
                                              @Field("dynamicId") String dynamicId);

    /**
     * 获取二级评论列表
     * **/
    @FormUrlEncoded
    @POST("/dynamic/commentList")
    Flowable<Result<List<CommentsModel>>> getMoreCommentsModel(@Field("userId") String userId,
                                                               @Field("dynamicId") String dynamicId,
                                                               @Field("pageIndex") int pageIndex,
                                                               @Field("pageSize") int pageSize);

    /**
     * 获取三级评论列表
     * */
    @FormUrlEncoded
    @POST("/dynamic/replyList")
    Flowable<Result<List<MoreComments>>> getMoreComments(@Field("userId") String userId,
                                                         @Field("commentId") String commentId);
    /**
     * 二级和三级评论
     * */
    @FormUrlEncoded
    @POST("/dynamic/commentOrReply")
    Flowable<Result<Comment>> commentOrReply(@FieldMap Map<String,Object> map);
}
