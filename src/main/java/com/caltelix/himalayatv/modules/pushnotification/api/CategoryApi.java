package com.caltelix.himalayatv.modules.pushnotification.api;

import com.caltelix.himalayatv.model.category.Category;
import com.caltelix.himalayatv.channel.ChannelCategory;
import com.caltelix.himalayatv.data.model.MoviePage;
import com.caltelix.himalayatv.news2.NewsArticle;

import e.a.g_2;

import j.r;
import j.w.f_2;
import j.w.i_2;
import j.w.j_2;
import j.w.v;

import java.util.List;

public interface CategoryApi {

    /**
     * Both category_id and page go out as strings, so the caller formats the page number.
     */
    @f_2("users/categories/movie")
    @j_2("X-Requested-With:XMLHttpRequest")
    g_2<r<MoviePage>> getMoviesByCategory(@i_2("Authorization") String authorization, @j.w.r("category_id") String categoryId, @j.w.r("page") String page);


    /**
     * This call and getChannelCategories share the same path; they differ only in the one named
     * value they send, categoryId or with.
     */
    @f_2("users/channel-categories")
    @j_2("X-Requested-With:XMLHttpRequest")
    g_2<r<Category>> getChannelsOfCategory(@i_2("Authorization") String authorization, @j.w.r("categoryId") String categoryId);

    @f_2("users/channel-categories")
    @j_2("X-Requested-With:XMLHttpRequest")
    g_2<r<List<ChannelCategory>>> getChannelCategories(@i_2("Authorization") String authorization, @j.w.r("with") String with);

    /**
     * Unlike the other calls, this one has no path string of its own; the address comes from the
     * url argument at call time.
     */
    @f_2
    @j_2("X-Requested-With:XMLHttpRequest")
    g_2<r<NewsArticle>> fetchByUrl(@i_2("Authorization") String authorization, @v String url);

}
