/*
 * Keeps server settings that are assigned at runtime, an optional time source, and a
 * TorrentSearchApi service created lazily from the shared retrofit client.
 */
package com.galrolor.torrz.api

import com.lyft.kronos.KronosClock

object ServerConfig {
    lateinit var SERVER_ADDRESS: String
    lateinit var PATH: String
    lateinit var HMAC_SECRET_KEY: String
    lateinit var HOSTNAME: String
    var clock: KronosClock? = null

    val apiService: TorrentSearchApi by lazy {
        retrofit.create(TorrentSearchApi::class.java)
    }
}
