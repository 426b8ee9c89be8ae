/*
 * Describes one search result. Moshi generates its JSON adapter, and only magnet may be null.
 */
package com.galrolor.torrz.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Torrent(
    val name: String,
    val link: String,
    val magnet: String?,
    val info: String,
    val size: String,
    val seeders: Long,
    val leechers: Long,
    val site: String,
    val humanizedInfo: String
)
