/*
 * Pairs one page of articles with that category's ad list. getArticles and getServerTime read
 * through to the wrapped response, so both throw a NullPointerException if it was built with null.
 */
package com.evmetro.znj.main.model;

import com.evmetro.znj.advert.model.AdInfo;

import java.util.List;

/**
 * First page of a news category together with its banner ads.
 */
public class NewsBean {

    private final NewsArticlesResponse mArticlesResponse;
    private final List<AdInfo> mAdInfos;

    public NewsBean(NewsArticlesResponse articlesResponse, List<AdInfo> adInfos) {
        mArticlesResponse = articlesResponse;
        mAdInfos = adInfos;
    }

    /**
     * Returned as passed in, so it may be null.
     */
    public List<AdInfo> getAdInfos() {
        return mAdInfos;
    }

    public List<NewsArticle> getArticles() {
        return mArticlesResponse.getArticleList();
    }

    public String getServerTime() {
        return mArticlesResponse.getServerTime();
    }
}
