/*
 * Declares Retrofit GET endpoints for category, channel-category and news data. Each call takes
 * the Authorization header value as an argument and adds a fixed X-Requested-With header. Each
 * returns an RxJava Observable of the raw Retrofit Response, so callers read the status code and
 * error body themselves. Paths are relative and resolve against the base URL of the Retrofit
 * instance that creates this interface.
 */
package com.caltelix.himalayatv.modules.pushnotification.api;

import com.caltelix.himalayatv.model.category.Category;
import com.caltelix.himalayatv.channel.ChannelCategory;
import com.caltelix.himalayatv.data.model.MoviePage;
import com.caltelix.himalayatv.news2.NewsArticle;

import io.reactivex.Observable;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Query;
import retrofit2.http.Url;

import java.util.List;

public interface CategoryApi {

    @GET("users/categories/movie")
    @Headers("X-Requested-With:XMLHttpRequest")
    Observable<Response<MoviePage>> getMoviesByCategory(@Header("Authorization") String authorization, @Query("category_id") String categoryId, @Query("page") String page);


    /**
     * Same path as getChannelCategories; only the query name differs (categoryId versus with), and
     * the body here is parsed as one Category rather than a list.
     */
    @GET("users/channel-categories")
    @Headers("X-Requested-With:XMLHttpRequest")
    Observable<Response<Category>> getChannelsOfCategory(@Header("Authorization") String authorization, @Query("categoryId") String categoryId);

    @GET("users/channel-categories")
    @Headers("X-Requested-With:XMLHttpRequest")
    Observable<Response<List<ChannelCategory>>> getChannelCategories(@Header("Authorization") String authorization, @Query("with") String with);

    @GET
    @Headers("X-Requested-With:XMLHttpRequest")
    Observable<Response<NewsArticle>> fetchByUrl(@Header("Authorization") String authorization, @Url String url);

}
