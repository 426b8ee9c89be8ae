/*
 * Builds one shared Retrofit instance a single time, in the static initializer, using the server
 * address from ServerConfig, and hands it out through getRetrofit.
 */
package com.galrolor.torrz.api;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public abstract class ApiClient {
    private static final Retrofit retrofit;

    public static final Retrofit getRetrofit() {
        return retrofit;
    }

    static {
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        // Retrofit tries converters in the order they were added, so String and primitive bodies
        // go through the scalars converter and all other types fall to Gson.
        retrofitBuilder.addConverterFactory(ScalarsConverterFactory.create());
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create());
        retrofitBuilder.baseUrl(ServerConfig.INSTANCE.getSERVER_ADDRESS());
        retrofit = retrofitBuilder.build();
    }
}
