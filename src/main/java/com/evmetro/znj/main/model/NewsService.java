package com.evmetro.znj.main.model;

import com.evmetro.lib.http.JsonCallback;
import com.evmetro.znj.news.model.NewsContentItem;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Retrofit endpoints of the news tab. The site's news calls go to "news/&lt;methodName&gt;"; the
 * China-search pages are fetched as raw HTML from their own address.
 */
public interface NewsService {

    @GET("news/getNewsCategories")
    Observable<JsonCallback<List<NewsCategory>>> getNewsCategories();

    /**
     * One page of a category's articles. lastCreateTime (the create time of the last article
     * shown) is null for the first page.
     */
    @FormUrlEncoded
    @POST("news/getNewsArticles")
    Observable<JsonCallback<NewsArticlesResponse>> getNewsArticles(@Field("articleCatId") String articleCatId,
                                                                   @Field("currentPage") int currentPage,
                                                                   @Field("pageSize") String pageSize,
                                                                   @Field("lastCreateTime") String lastCreateTime);

    /**
     * One local article with its HTML content.
     */
    @FormUrlEncoded
    @POST("news/getLocalNewsDetail")
    Observable<JsonCallback<NewsContentItem>> getLocalNewsDetail(@Field("id") String articleId);

    /**
     * The HTML of a China-search article page, read raw by the caller.
     */
    @GET
    Call<ResponseBody> getChinaSoNews(@Url String url);
}
