/*
 * Retrofit service interface. Each method names a path relative to the client's base URL and
 * returns a Call that runs the request when executed or enqueued. Query parameters are appended,
 * so getpagenation(3, 2) requests api/category/3?page=2.
 */
package com.melsazo.musicbit.Retrofit;

import com.melsazo.musicbit.Model.TabData;

import java.util.List;

import app.api.VideoListResponse;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The app's server API: categories, the home and per-category video lists by page, and the view
 * and download counters.
 */
public interface ApiInterface {

    @GET("api/categories")
    Call<List<TabData>> gettabData();

    @GET("api/home")
    Call<VideoListResponse> gethomepagenation(@Query("page") int page);

    // position is the tab position of the category.
    @GET("api/category/{position}")
    Call<VideoListResponse> getpagenation(@Path("position") int position, @Query("page") int page);

    @GET("api/view/{id}")
    Call<VideoListResponse> ViewIncrease(@Path("id") int id);

    @GET("api/download/{id}")
    Call<VideoListResponse> DownloadIncrease(@Path("id") int id);
}
