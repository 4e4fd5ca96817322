/*
 * Declares, as a Retrofit interface, the HTTP endpoints for radio stations, live TV and programs,
 * forums, posts, comments, collections, ads and recording upload. Each method returns an RxJava
 * Observable of the parsed reply, mostly wrapped in JsonCallback. GET methods send their arguments
 * as query parameters, form-encoded POST methods send them as body fields, and the multipart
 * upload sends a file with its metadata parts. Some paths, such as bcFm/list, gdmm/list,
 * bcAdv/list, bcComment/save and bcPost/findById, back more than one method, and each method reads
 * the reply as its own declared type.
 */
package com.evmetro.znj.main.model;

import com.evmetro.lib.http.BaseJsonCallback;
import com.evmetro.lib.http.JsonCallback;
import com.evmetro.znj.advert.model.AdInfo;
import com.evmetro.znj.broadcast.radio.model.GbAllFmInfos;
import com.evmetro.znj.broadcast.video.model.GbVideoLiveItem;
import com.evmetro.znj.broadcast.video.model.VideoLiveInfoItem;
import com.evmetro.znj.community.hot.bean.GbCardItem;
import com.evmetro.znj.community.hot.bean.GbCommentItem;
import com.evmetro.znj.photo.choose.ImageInfo;
import com.evmetro.znj.radio.allhear.model.AllHearInfo;
import com.evmetro.znj.radio.bcastlive.bean.GbDetailItem;
import com.evmetro.znj.radio.broadcast.model.TabIndicatorInfo;
import com.evmetro.znj.radio.hear.model.PostDetailInfo;
import com.evmetro.znj.radio.hear.model.PostDetails;
import com.evmetro.znj.radio.hear.model.PostDetailsComment;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface FMService {

    /**
     * Sends isRec, currentPager and pageSize as query parameters; the page key is spelled
     * currentPager here and in getGbAllFmList.
     */
    @GET("bcFm/list")
    Observable<JsonCallback<List<GbFMInfo>>> getGbFmList(
            @Query("isRec") int isRec,
            @Query("currentPager") int currentPager,
            @Query("pageSize") int pageSize);

    /**
     * Posts the service name and channel id as form fields and reads a single live program item,
     * not a list.
     */
    @POST("gdmm/findById")
    @FormUrlEncoded
    Observable<JsonCallback<VideoLiveInfoItem.BcProgramLiveListBean>> getTvLiveDetail(
            @Field("service_name") String serviceName,
            @Field("id") String channelId);

    //全部fm列表
    @GET("bcFm/list")
    Observable<JsonCallback<List<GbAllFmInfos>>> getGbAllFmList(
            @Query("isRec") int isRec,
            @Query("currentPager") int currentPager,
            @Query("pageSize") int pageSize);

    /**
     * Every entry in params becomes a query parameter; the same gdmm/list path also backs
     * getLiveTvListInfo and getFmTabInfo.
     */
    @GET("gdmm/list")
    //所有视频直播列表
    Observable<JsonCallback<List<VideoLiveInfoItem.BcProgramLiveListBean>>> getLiveTvAllListInfo(@QueryMap Map<String, Object> params);

    @GET("gdmm/list")
    //直播电视栏目
    Observable<JsonCallback<List<GbVideoLiveItem.DataBean>>> getLiveTvListInfo(@QueryMap Map<String, Object> params);

    /**
     * Looks up ads by forum id as an int; getForumAd calls the same path with uid and a string
     * forumId.
     */
    @GET("bcAdv/list")
    Observable<JsonCallback<List<AdInfo>>> getBcoastAd(
            @Query("forumId") int fmId
    );


    /**
     * Shares its path with getVideoLiveListInfo but is posted as a form carrying only fmId, and
     * reads the same MapBean reply.
     */
    @POST("bcProgramLive/list")
    @FormUrlEncoded
    Observable<JsonCallback<VideoLiveInfoItem.MapBean>> getRadioAdvertListInfo(
            @Field("fmId") int fmId);


    /**
     * Query values must be Integers here, unlike the Object maps of the other query-map methods.
     */
    @GET("bcProgramLive/list")
    Observable<JsonCallback<VideoLiveInfoItem.MapBean>> getVideoLiveListInfo(@QueryMap Map<String, Integer> params);

    /**
     * Takes no arguments and fetches every live program type.
     */
    @GET("bcProgramLiveType/list")
    Observable<JsonCallback<List<GbVideoLiveItem.DataBean>>> getVideoLiveAllList();
    /**
     * 获取论坛列表
     */
    @POST("bcForum/list")
    @FormUrlEncoded
    Observable<JsonCallback<List<GbForumInfo>>> getGbForumList(
            @Field("isRec") int isRec,
            @Field("currentPage") int currentPage,
            @Field("pageSize") int pageSize);

    /**
     * 根据栏目ID获取论坛列表
     */
    @POST("bcForum/list")
    @FormUrlEncoded
    Observable<JsonCallback<List<GbForumInfo>>> getGbForumListByFmId(@FieldMap Map<String, Object> params);

    /**
     * 根据fmId 获取fm信息 ,栏目信息
     */
    @GET("gdmm/list")
    Observable<JsonCallback<List<TabIndicatorInfo>>> getFmTabInfo(@QueryMap Map<String, Object> params);

    /**
     * 获取论坛详情
     */
    @POST("bcForum/findById")
    @FormUrlEncoded
    Observable<JsonCallback<GbDetailItem>> getForumDetail(
            @Field("type") int type,
            @Field("id") int fmId);


    /**
     * 根据论坛ID获取论坛列表
     */
    @POST("bcPost/list")
    @FormUrlEncoded
    Observable<JsonCallback<List<GbCardItem>>> getForumList(@FieldMap Map<String, String> params);


    /**
     * 根据帖子ID获取热点详情
     */
    @POST("bcPost/findById")
    @FormUrlEncoded
    Observable<JsonCallback<PostDetailInfo>> getForumDetailInfo(
            @Field("postId") int postId,
            @Field("isDescByDate") int isDescByDate);


    /**
     * The map's entries and bcImgIds all go out as form fields, with the image ids as one string.
     * Retrofit rejects a field map holding a null key or value.
     */
    @FormUrlEncoded
    @POST("bcPost/save")
    Observable<JsonCallback<BaseJsonCallback>> postNewForum(@FieldMap Map<String, String> params,
                                                            @Field("bcImgIds") String bcImgIds);

    //上传录音
    @Multipart
    @POST("common/upload")
    Observable<JsonCallback<ImageInfo>> uploadRecord(
            @Part("fileName") RequestBody fileName, @Part("type") RequestBody type, @Part("width") RequestBody width,
            @Part("height") RequestBody height, @Part("imgLength") RequestBody imgLength
            , @Part MultipartBody.Part file);

    /**
     * Both this method and submitRecordComment post to bcComment/save. This one takes Object
     * values and reads a GbCommentItem, while the other takes String values and reads a
     * PostDetailsComment.
     */
    @FormUrlEncoded
    @POST("bcComment/save")
    Observable<JsonCallback<GbCommentItem>> submitHearComment(
            @FieldMap Map<String, Object> data);

    @FormUrlEncoded
    @POST("bcComment/save")
    Observable<JsonCallback<PostDetailsComment>> submitRecordComment(
            @FieldMap Map<String, String> data);

    /**
     * Sends the post id and a type value; the reply is read as a BaseJsonCallback inside
     * JsonCallback.
     */
    @FormUrlEncoded
    @POST("bcPost/update")
    Observable<JsonCallback<BaseJsonCallback>> updateForumStatus(@Field("id") int postId,
                                                                 @Field("type") int type);

    /**
     * Every map entry becomes a form field, and the reply is read as a list of comments.
     */
    @FormUrlEncoded
    @POST("bcComment/list")
    Observable<JsonCallback<List<PostDetailsComment>>> getAllCommentList(@FieldMap Map<String, String> data);


    /**
     * addForumCollect and doAddCollect share this path. This one takes arbitrary fields and reads
     * the reply as a String, while doAddCollect sends uid, itemid, itemname and ctype and reads an
     * AddCollectedResp.
     */
    @FormUrlEncoded
    @POST("siteCollectApp/addcollect")
    Observable<JsonCallback<String>> addForumCollect(@FieldMap Map<String, Object> data);

    /**
     * Pairs with doDelCollect on the same path; here the reply is read as a Boolean.
     */
    @FormUrlEncoded
    @POST("siteCollectApp/deletecollect")
    Observable<JsonCallback<Boolean>> deleteForumCollection(@FieldMap Map<String, Object> data);

    /**
     * Posts the params map as form fields and reads a list of AllHearInfo.
     */
    @FormUrlEncoded
    @POST("bcPost/replayList")
    Observable<JsonCallback<List<AllHearInfo>>> getAllHearInfo(
            @FieldMap Map<String, Object> params);

    /**
     * Unlike most methods, the reply is read directly as BaseJsonCallback, without a JsonCallback
     * wrapper; deleteForumInfo does the same.
     */
    @FormUrlEncoded
    @POST("bcComment/delete")
    Observable<BaseJsonCallback> deleteForumComment(@Field("id") String id,
                                                    @Field("status") int status);

    /**
     * uid and forumId go out as query strings; Retrofit omits either parameter when its argument
     * is null.
     */
    @GET("bcAdv/list")
    Observable<JsonCallback<List<AdInfo>>> getForumAd(
            @Query("uid") String uid,
            @Query("forumId") String forumId);

    /**
     * Sends both the post id and its forum id as form fields.
     */
    @FormUrlEncoded
    @POST("bcPost/delete")
    Observable<BaseJsonCallback> deleteForumInfo(@Field("id") int id,
                                                 @Field("forumId") int forumId);

    //    获取文章详情
    @FormUrlEncoded
    @POST("bcPost/findById")
    Observable<JsonCallback<PostDetails>> getPostDetailsList(@Field("postId") String postId,
                                                             @Field("isDescByDate") String isDescByDate);

    /**
     * The itemname field takes the value of the parameter called name.
     */
    @FormUrlEncoded
    @POST("siteCollectApp/addcollect")
    Observable<JsonCallback<AddCollectedResp>> doAddCollect(@Field("uid") String uid,
            @Field("itemid") String itemid, @Field("itemname") String name, @Field("ctype") String ctype);

    /**
     * Removes a collection entry by collectedid, sending uid and ctype alongside it.
     */
    @FormUrlEncoded
    @POST("siteCollectApp/deletecollect")
    Observable<JsonCallback<BaseJsonCallback>> doDelCollect(@Field("uid") String uid,
                                                            @Field("collectedid") String collectedid, @Field("ctype") String ctype);

}
