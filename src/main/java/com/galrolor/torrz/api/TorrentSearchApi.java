/*
 * Retrofit declaration of a suspend search request: path becomes the relative URL, each array
 * element is sent as its own site[] parameter, and null query arguments are left out.
 */
package com.galrolor.torrz.api;

import com.galrolor.torrz.model.Torrent;

import java.util.List;

import kotlin.coroutines.Continuation;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface TorrentSearchApi {
    @GET("{path}")
    Object searchTorrents(@Path("path") String path, @Query(value = "q") String query, @Query(value = "site[]") String[] sites, @Query(value = "cat") String category, @Query(value = "inc_wout_cat") Integer includeWithoutCategory, @Query(value = "exc_adult_res") Integer excludeAdultResults, Continuation<? super List<Torrent>> continuation);
}
