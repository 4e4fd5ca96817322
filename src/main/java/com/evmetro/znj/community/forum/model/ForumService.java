/*
 * Declares the forum HTTP endpoints as a Retrofit interface. Retrofit generates the implementation
 * and resolves each relative path against its base URL. Every method returns an RxJava Observable
 * whose request runs on subscription. Most responses decode into a JsonCallback wrapping a model
 * type; deletes and the permission check decode into a bare BaseJsonCallback. Form posts carry
 * @FormUrlEncoded, which Retrofit requires on any method that uses @Field or @FieldMap.
 */
package com.evmetro.znj.community.forum.model;

import com.evmetro.lib.http.BaseJsonCallback;
import com.evmetro.lib.http.JsonCallback;
import com.evmetro.znj.community.follow.bean.ForumModuleChildItem;
import com.evmetro.znj.community.forum.bean.ForumCommentItem;
import com.evmetro.znj.community.forum.bean.ForumModuleItem;
import com.evmetro.znj.community.hot.bean.GbCommentItem;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The two getForumHomePostList overloads share sqPost/list and differ by parameter types: a String
 * latestId, or an int currentPage with an int pageSize.
 */
public interface ForumService {

    // 获取论坛板块信息
    @GET("sqForum/list")
    Observable<JsonCallback<List<ForumModuleItem>>> getForumModuleList();

    // 获取论坛关注列表
    @POST("sqForum/collect")
    Observable<JsonCallback<List<ForumModuleChildItem>>> getForumFocusList();

    /*
    获取板块首页  */
    @GET("sqForum/findById")
    Observable<JsonCallback<ForumDetailBaseInfoBean>> getForumHomeData(@Query("id") String id);

    /*
    获取板块帖子列表
     */
    @FormUrlEncoded
    @POST("sqPost/list")
    Observable<JsonCallback<List<ForumDetailPostItemBean>>> getForumHomePostList(@Field("latestId") String latestId, @Field("forumId")
            String id, @Field("orderBy") String orderBy);

    // 获取帖子列表
    @FormUrlEncoded
    @POST("sqPost/list")
    Observable<JsonCallback<List<ForumDetailPostItemBean>>> getForumHomePostList(@Field("currentPage") int currentPage, @Field("pageSize") int pageSize, @Field("forumId")
            String id, @Field("orderBy") String orderBy);

    /**
     * Posts to sqPost/list with latestId, isHot and keyword and sends neither forumId nor orderBy,
     * unlike the two getForumHomePostList overloads on the same path.
     */
    @FormUrlEncoded
    @POST("sqPost/list")
    Observable<JsonCallback<List<ForumDetailPostItemBean>>> getForumPosts(@Field("latestId") String latestId, @Field("isHot") String isHot, @Field("keyword")
            String keyword);


    // 发布论坛帖子
    @FormUrlEncoded
    @POST("sqPost/save")
    Observable<JsonCallback<BaseJsonCallback>> postNewForum(@FieldMap Map<String, String> params, @Field("bcImgIds") String imgIds);

    // 广播站发布帖子
    @FormUrlEncoded
    @POST("bcPost/save")
    Observable<JsonCallback<BaseJsonCallback>> postRadioNewForum(@FieldMap Map<String, String> params, @Field("bcImgIds") String imgIds);

    // 编辑论坛帖子类型
    @FormUrlEncoded
    @POST("sqPost/update")
    Observable<JsonCallback<BaseJsonCallback>> updateForumType(@Field("id") int postId, @Field("type") int type);

    // 删除论坛帖子
    @FormUrlEncoded
    @POST("sqPost/delete")
    Observable<BaseJsonCallback> deleteForumPostById(@Field("id") String postId);

    @FormUrlEncoded
    @POST("sqPost/findById")
    Observable<JsonCallback<ForumDetailInfo>> getForumDetailInfo(@Field("postId") int postId, @Field("orderBy") int orderBy);

    /**
     * Each FieldMap entry becomes one form field, and Retrofit rejects a null key or value, so
     * callers must leave unset params out of the map. The reply decodes as GbCommentItem, not
     * ForumCommentItem.
     */
    @FormUrlEncoded
    @POST("sqComment/save")
    Observable<JsonCallback<GbCommentItem>> submitForumComment(@FieldMap Map<String, String> params);

    // 获取论坛评论
    @FormUrlEncoded
    @POST("sqComment/list")
    Observable<JsonCallback<List<ForumCommentItem>>> getForumCommentList(@FieldMap Map<String, String> params);

    /**
     * Uses the same path and map-shaped params as getForumCommentList, but the elements decode as
     * GbCommentItem.
     */
    @FormUrlEncoded
    @POST("sqComment/list")
    Observable<JsonCallback<List<GbCommentItem>>> getAllCommentList(@FieldMap Map<String, String> params);

    // 检查论坛相关发帖,评论权限
    @FormUrlEncoded
    @POST("sqForum/check")
    Observable<BaseJsonCallback> checkPostingPermissions(@Field("id") String id, @Field("type") String type, @Field("flag") String flag);

    /**
     * Sends the programId argument under the form key itemid along with an int ctype; the reply is
     * a JsonCallback wrapping a String.
     */
    @FormUrlEncoded
    @POST("siteCollectApp/addcollect")
    Observable<JsonCallback<String>> addForumCollect(@Field("itemid") String programId, @Field("ctype") int type);

    /**
     * Takes ctype first and collectedid second, the reverse of addForumCollect's order. The form
     * key collectedid matches ForumDetailInfo's field of that name.
     */
    @FormUrlEncoded
    @POST("siteCollectApp/deletecollect")
    Observable<BaseJsonCallback> deleteForumCollection(@Field("ctype") int type, @Field("collectedid") String programId);

    // 删除论坛评论
    @FormUrlEncoded
    @POST("sqComment/delete")
    Observable<BaseJsonCallback> deleteForumComment(@Field("id") String commentId, @Field("status") int status);

}
