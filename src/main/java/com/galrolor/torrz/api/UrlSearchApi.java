/*
 * Retrofit suspend call that sends a GET to a full URL given at call time, with a q parameter, and
 * returns the body as a String.
 */
package com.galrolor.torrz.api;

import kotlin.coroutines.Continuation;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface UrlSearchApi {
    @GET
    Object fetchByUrl(@Url String url, @Query(value = "q") String query, Continuation<? super String> continuation);
}
