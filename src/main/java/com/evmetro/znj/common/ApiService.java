/*
 * Declares the Retrofit endpoints the app shares: verification codes, image and avatar uploads,
 * file downloads, version checks, server time, ads, help, action logging and region data. Each
 * method returns an RxJava Observable, so a request is only sent once it is subscribed. Relative
 * paths resolve against the Retrofit base URL, while @Url parameters replace it with the caller's
 * full address. Several calls hit the generic gdmm/list, gdmm/save or gdmm/invoke paths and are
 * told apart only by their service_name, module and code values.
 */
package com.evmetro.znj.common;

import com.evmetro.lib.http.BaseJsonCallback;
import com.evmetro.lib.http.JsonCallback;
import com.evmetro.znj.advert.model.AdInfo;
import com.evmetro.znj.login.retrieve.RetrieveInfo;
import com.evmetro.znj.main.model.PopupAdBean;
import com.evmetro.znj.mine.address.bean.AdressBean;
import com.evmetro.znj.mine.help.HelpInfo;
import com.evmetro.znj.mine.mainpage.model.UploadAvatarBean;
import com.evmetro.znj.photo.choose.ImageInfo;
import com.evmetro.znj.upgrade.UpgradeInfo;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ApiService {

    @FormUrlEncoded
    @POST("users/sendmobile")
    Observable<BaseJsonCallback> obtainVerifyCode(@Field("mobile") String mobile,
                                                  @Field("type") String type);

    @FormUrlEncoded
    @POST
    Observable<BaseJsonCallback> obtainVerifyCode(@Url String url, @Field("mobile")
            String mobile,
                                                  @Field("type") String type,
                                                  @Field("appType") int appType);

    /**
     * Unlike the other verification calls, no mobile is sent, and the reply is parsed into
     * RetrieveInfo rather than a bare BaseJsonCallback.
     */
    @FormUrlEncoded
    @POST
    Observable<JsonCallback<RetrieveInfo>>
    obtainVerifyCodeByRetrievePwd(@Url String url, @Field("type") String type,
                                  @Field("appType") int appType);

    /**
     * Each metadata value is its own RequestBody part; the file goes in as a prebuilt
     * MultipartBody.Part, which carries its own part name and filename.
     */
    @Multipart
    @POST("common/upload")
    Observable<JsonCallback<ImageInfo>> uploadImage(@Part("fileName") RequestBody fileName,
                                                    @Part("type") RequestBody type,
                                                    @Part("width") RequestBody width,
                                                    @Part("height") RequestBody height,
                                                    @Part MultipartBody.Part file);

    /**
     * Same multipart shape as uploadImage but with only the fileName part and the file, posted to
     * the head-picture path.
     */
    @Multipart
    @POST("common/uploadHeadPic")
    Observable<JsonCallback<UploadAvatarBean>> uploadAvatar(
            @Part("fileName") RequestBody fileName,
            @Part MultipartBody.Part file);


    /**
     * 下载文件
     *
     * @param url 要下载的文件URL
     * @return ResponseBody
     */
    @Streaming
    @GET
    Observable<ResponseBody> download(@Url String url);

    /**
     * 检查升级
     *
     * @param url        版本检查url
     * @param deviceType 设备类型
     * @return 升级信息
     */
    @FormUrlEncoded
    @POST
    Observable<JsonCallback<UpgradeInfo>> getAppVersion(@Url String url, @Field("device_type")
            String deviceType);

    /**
     * 下载图片
     */
    @GET
    Observable<ResponseBody> downloadPicFromNet(@Url String fileUrl);

    /**
     * Three overloads share this name and differ in the fields sent (uid and type, or a
     * caller-supplied URL); the two fixed-path forms post to the same users/checkVerify path.
     */
    @FormUrlEncoded
    @POST("users/checkVerify")
    Observable<BaseJsonCallback> checkVerifyCode(@Field("mobile") String mobile,
                                                 @Field("vcode") String vcode);

    @FormUrlEncoded
    @POST("users/checkVerify")
    Observable<BaseJsonCallback> checkVerifyCode(@Field("uid") int uid,
                                                 @Field("type") String type,
                                                 @Field("mobile") String mobile,
                                                 @Field("vcode") String vcode);

    @FormUrlEncoded
    @POST
    Observable<BaseJsonCallback> checkVerifyCode(@Url String url,
                                                 @Field("type") String type,
                                                 @Field("mobile") String mobile,
                                                 @Field("vcode") String vcode);

    /**
     * GET with query parameters, whereas getHelpInfoList and getRegionList post form fields to the
     * same gdmm/list path.
     */
    @GET("gdmm/list")
    Observable<JsonCallback<List<PopupAdBean>>> getPopupAd(
            @Query("service_name") String serviceName,
            @Query("module") String module,
            @Query("code") String code);

    /**
     * Records a user action; only a BaseJsonCallback status comes back.
     */
    @FormUrlEncoded
    @POST("gdmm/save")
    Observable<BaseJsonCallback> userActionLog(@Field("service_name") String serviceName,
                                               @Field("type") String type,
                                               @Field("id") int id,
                                               @Field("module") String module,
                                               @Field("code") String code);
    // 服务器时间戳
    @GET("timeutil/servertimestamp")
    Observable<JsonCallback<Integer>> getTimeStamp();

    @FormUrlEncoded
    @POST("gdmm/list")
    Observable<JsonCallback<List<HelpInfo>>> getHelpInfoList(
            @Field("service_name") String serviceName,
            @Field("module") String module,
            @Field("code") String code);

    @FormUrlEncoded
    @POST("bcAdv/findAdvByType")
    Observable<JsonCallback<List<AdInfo>>> getAdData(
            @Field("type") int type,
            @Field("area") int area);

    /**
     * The Connection:close header asks the server to close the connection after this response
     * instead of keeping it for reuse; unlike the POST getAdData, this overload queries gdmm/list
     * with position and parentId.
     */
    @GET("gdmm/list")
    @Headers("Connection:close")
    Observable<JsonCallback<List<AdInfo>>> getAdData(
            @Query("service_name") String serviceName,
            @Query("module") String module,
            @Query("code") String code,
            @Query("position") String position,
            @Query("parentId")String parentId);


    @FormUrlEncoded
    @POST("gdmm/list")
    Observable<JsonCallback<List<AdressBean>>> getRegionList(
            @Field("service_name") String serviceName);

    /**
     * Calls a named server method through gdmm/invoke; the result comes back as a plain String.
     */
    @FormUrlEncoded
    @POST("gdmm/invoke")
    Observable<JsonCallback<String>> getRegionUpdateTime(
            @Field("service_name") String serviceName,
            @Field("method_name") String methodName);

}
