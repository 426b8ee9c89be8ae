package com.galrolor.torrz.api

import f.d.a.f_2

object ServerConfig {
    lateinit var SERVER_ADDRESS: String
    lateinit var PATH: String
    lateinit var HMAC_SECRET_KEY: String
    lateinit var HOSTNAME: String
    var session: f_2? = null

    val apiService: TorrentSearchApi by lazy {
        // Lazy, but creating it loads the shared retrofit, which needs SERVER_ADDRESS to be set
        // already.
        retrofit.create(TorrentSearchApi::class.java)
    }
}
