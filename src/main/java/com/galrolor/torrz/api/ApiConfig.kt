/*
 * Holds a settable API_URL and creates a single UrlSearchApi service lazily on first use.
 */
package com.galrolor.torrz.api

object ApiConfig {
    lateinit var API_URL: String

    val apiService: UrlSearchApi by lazy {
        ApiClient.getRetrofit().create(UrlSearchApi::class.java)
    }
}
