package com.galrolor.torrz.api

import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import java.util.concurrent.TimeUnit

@Instrumented
class SigningInterceptor: Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val url = chain.request().url.toString()
        // The path keeps the last character of SERVER_ADDRESS. For an address of length 10 ending
        // in '/', the path is the URL from index 9, starting with that slash.
        val path = url.substring(ServerConfig.SERVER_ADDRESS.length - 1)
        // Taken from clock.getCurrentTimeMs() when a clock is set, otherwise from the device clock, and read
        // as milliseconds. For example, 5999 ms gives "5".
        val timestamp: String = TimeUnit.MILLISECONDS
            .toSeconds(ServerConfig.clock?.getCurrentTimeMs() ?: System.currentTimeMillis()).toString()

        // the signature covers the request path and the timestamp
        val serverHash = sign(
            path + timestamp,
            ServerConfig.HMAC_SECRET_KEY
        )
        val requestBuilder: Request.Builder = chain.request().newBuilder()
        // This must be the same string that was signed above.
        requestBuilder.header("x-timestamp", timestamp)
        requestBuilder.header("x-hash", serverHash)
        requestBuilder.header("x-app-version", 22.toString())
        return chain.proceed(OkHttp3Instrumentation.build(requestBuilder))
    }
}
