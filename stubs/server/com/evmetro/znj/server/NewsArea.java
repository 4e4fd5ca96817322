/*
 * Part of the stand-in for the app's backend (test scope, stubs/server): an okhttp MockWebServer
 * that answers the site API, the user centre and the upgrade host in memory. See StandInServer.
 */
package com.evmetro.znj.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;

/**
 * The news tab: categories (news/getNewsCategories), one category's articles newest
 * first in pages, continuing before lastCreateTime (news/getNewsArticles), a local article
 * (news/getLocalNewsDetail), and the pages of the China-search articles (articleType 1: their
 * currentUrl is answered here as HTML). Data from the seed: "newsCategories", "newsArticles"
 * (createTime given as "ageMinutes" before the server started).
 */
final class NewsArea implements Area {

    private final List<JsonObject> articles = new ArrayList<>();

    @Override
    public void register(StandInServer server) {
        Parts.put(server.state(), this);
        long start = Parts.now();
        for (JsonElement e : Parts.seedArray(server.state(), "newsArticles")) {
            JsonObject a = e.getAsJsonObject();
            a.addProperty("createTime", start - 60L * Parts.integer(a, "ageMinutes"));
            articles.add(a);
        }
        articles.sort((a, b) -> Long.compare(b.get("createTime").getAsLong(), a.get("createTime").getAsLong()));
        for (JsonObject a : articles) {
            if (Parts.integer(a, "articleType") == 1) {
                HttpUrl url = HttpUrl.parse(Parts.string(a, "currentUrl"));
                if (url != null) {
                    server.route(url.encodedPath(), call -> page(call, a));
                }
            }
        }
        server.route(StandInServer.SITE + "news/getNewsCategories",
                call -> Reply.ok(Parts.seedArray(call.state(), "newsCategories")));
        server.route(StandInServer.SITE + "news/getNewsArticles", this::articles);
        server.route(StandInServer.SITE + "news/getLocalNewsDetail", this::detail);
    }

    private MockResponse articles(Call call) throws Reply.Refusal {
        String catId = call.requireParam("articleCatId");
        int size = Math.max(1, Parts.toInt(call.param("pageSize"), 15));
        String last = call.param("lastCreateTime");
        long before = last == null || last.isEmpty() ? Long.MAX_VALUE : Parts.toInt(last, Integer.MAX_VALUE);
        boolean known = false;
        for (JsonElement e : Parts.seedArray(call.state(), "newsCategories")) {
            known |= catId.equals(Parts.string(e.getAsJsonObject(), "catId"));
        }
        if (!known) {
            return Reply.error(Reply.BAD_REQUEST, "栏目不存在");
        }
        JsonArray list = new JsonArray();
        for (JsonObject a : articles) {
            if (list.size() < size && catId.equals(Parts.string(a, "articleCatId"))
                    && a.get("createTime").getAsLong() < before) {
                list.add(listItem(call, a));
            }
        }
        JsonObject data = new JsonObject();
        data.add("articleList", list);
        data.addProperty("serverTime", String.valueOf(Parts.now()));
        return Reply.ok(data);
    }

    private static JsonObject listItem(Call call, JsonObject a) {
        JsonObject item = new JsonObject();
        item.addProperty("articleId", Parts.string(a, "articleId"));
        item.addProperty("articleCatId", Parts.string(a, "articleCatId"));
        item.addProperty("articleType", Parts.integer(a, "articleType"));
        item.addProperty("title", Parts.string(a, "title"));
        item.addProperty("previewImage", Parts.abs(call, Parts.string(a, "previewImage")));
        item.addProperty("createTime", a.get("createTime").getAsString());
        item.addProperty("isHighLight", Parts.integer(a, "isHighLight"));
        item.addProperty("currentUrl", Parts.string(a, "currentUrl"));
        item.addProperty("idForChinaSearch", Parts.string(a, "idForChinaSearch"));
        return item;
    }

    private MockResponse detail(Call call) throws Reply.Refusal {
        String id = call.requireParam("id");
        for (JsonObject a : articles) {
            if (id.equals(Parts.string(a, "articleId")) && Parts.integer(a, "articleType") == 0) {
                JsonObject item = new JsonObject();
                item.addProperty("title", Parts.string(a, "title"));
                item.addProperty("author", Parts.string(a, "author"));
                item.addProperty("createTime", a.get("createTime").getAsString());
                item.addProperty("content", Parts.absHtml(call, Parts.string(a, "content")));
                item.addProperty("description", Parts.string(a, "description"));
                item.addProperty("imgUrl", Parts.abs(call, Parts.string(a, "previewImage")));
                item.addProperty("audioUrl", Parts.abs(call, Parts.string(a, "audioUrl")));
                item.addProperty("videoUrl", Parts.abs(call, Parts.string(a, "videoUrl")));
                item.addProperty("videoImgUrl", Parts.abs(call, Parts.string(a, "videoImgUrl")));
                return Reply.ok(item);
            }
        }
        return Reply.error(Reply.BAD_REQUEST, "文章不存在");
    }

    /**
     * The HTML page of a China-search article: title, description meta and its text in the
     * "content" element the app takes pictures from.
     */
    private static MockResponse page(Call call, JsonObject a) {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + Parts.string(a, "title")
                + "</title><meta name=\"description\" content=\"" + Parts.string(a, "description")
                + "\"></head><body><h1>" + Parts.string(a, "title") + "</h1><div class=\"content\">"
                + Parts.absHtml(call, Parts.string(a, "content")) + "</div></body></html>";
        return new MockResponse().setResponseCode(200).setHeader("Content-Type", "text/html; charset=utf-8")
                .setBody(html);
    }
}
