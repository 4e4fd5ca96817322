package com.evmetro.znj.main.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of a category's articles, with the server time the list dates are formatted against.
 */
public class NewsArticlesResponse {

    @SerializedName("articleList")
    private List<NewsArticle> articleList;
    @SerializedName("serverTime")
    private String serverTime;

    public List<NewsArticle> getArticleList() {
        return articleList;
    }

    public String getServerTime() {
        return serverTime;
    }
}
