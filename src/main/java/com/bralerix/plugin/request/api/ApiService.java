/*
 * Retrofit endpoints, relative to ApiClient's base URL, each returning its payload wrapped in
 * ResultData.
 */
package com.bralerix.plugin.request.api;

import com.bralerix.plugin.request.model.RecommendList;
import com.bralerix.plugin.request.model.ResourceList;
import com.bralerix.plugin.request.model.ResultData;
import com.bralerix.plugin.request.model.ThemeList;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiService {
    /**
     * Pages through themes: limit is the page size and start the offset, both sent as query
     * parameters.
     */
    @GET("themes")
    Call<ResultData<ThemeList>> getThemes(@Query("limit") int limit, @Query("start") int start);

    @GET("recommend")
    Call<ResultData<RecommendList>> getRecommendList(@Query("key") String key);

    @GET("resources")
    Call<ResultData<ResourceList>> getResources();
}
