/*
 * Signs requests with HMAC and builds the shared Retrofit client. The top-level values are created
 * when this file is first loaded, so ServerConfig must be filled in before that. Calls pass
 * through SigningInterceptor, which adds headers, and then through a certificate-transparency
 * check at network level.
 */
package com.galrolor.torrz.api

import com.appmattus.certificatetransparency.certificateTransparencyInterceptor
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import java.util.concurrent.TimeUnit
import javax.crypto.Mac

// HMAC-SHA256 of the data, Base64 without line wraps, then URL-encoded
fun sign(data: String, key: String): String{
    val sha256 = Mac.getInstance(
        "HmacSHA256"
    )

    val secretKey = javax.crypto.spec.SecretKeySpec(
        key.toByteArray(),
        "HmacSHA256"
    )

    sha256.init(secretKey)
    // The hash covers the UTF-8 bytes of data and uses the key's bytes as the secret.
    val serverHash = sha256.doFinal(data.toByteArray())
    // URL encoding turns the Base64 characters '+', '/' and '=' into %2B, %2F and %3D, so the
    // value can go in a URL or header.
    return java.net.URLEncoder.encode(
        android.util.Base64.encodeToString(serverHash, android.util.Base64.NO_WRAP),
        "utf-8"
    )
}

private val moshi: Moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
private val interceptor: Interceptor = certificateTransparencyInterceptor { +ServerConfig.HOSTNAME }
/**
 * The signing interceptor runs at application level, once per call. The transparency interceptor
 * runs on each network request.
 */
private val client: OkHttpClient = OkHttpClient.Builder()
    .connectTimeout(10L, TimeUnit.SECONDS)
    .readTimeout(30L, TimeUnit.SECONDS)
    .addNetworkInterceptor(interceptor)
    .addInterceptor(SigningInterceptor())
    .build()

/**
 * SERVER_ADDRESS is read here, so it must be set first or the lateinit access throws.
 */
val retrofit: Retrofit = Retrofit.Builder()
    .addConverterFactory(MoshiConverterFactory.create(moshi))
    .baseUrl(ServerConfig.SERVER_ADDRESS)
    .client(client)
    .build()
