/*
 * Declares Retrofit calls that return Call objects for the caller to run: a user lookup by uid and
 * token, a mobile query that posts a raw body, and a post to a URL given per call.
 */
package com.obdara.app.share;

import com.obdara.app.modes.LoginPhone;
import com.obdara.app.modes.User;
import com.google.gson.JsonObject;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface LoginApi {
    /**
     * This relative path is resolved against the Retrofit base URL.
     */
    @GET("show.json")
    Call<User> getUserInfo(@Query("uid") String id, @Query("access_token") String token);


    /**
     * The leading slash replaces the base URL's path and keeps its host.
     */
    @POST("/req/api/server/Onekey/mobileQuery")
    Call<LoginPhone> queryMobile(@Body RequestBody body);

    @POST
    Call<JsonObject> postDynamicUrl(@Url String url, @Body RequestBody body);

}
