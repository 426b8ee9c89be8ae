/*
 * Maps a two-letter size unit to its SizeUnit rank; any unrecognised text, such as "kb", ranks as
 * MB.
 */
@file:JvmName("CompareTorrentsKt")

package com.galrolor.torrz.model

fun getUnitWeight(unit: String): SizeUnit {
    return when (unit) {
        "KB" -> SizeUnit.KB
        "MB" -> SizeUnit.MB
        "GB" -> SizeUnit.GB
        "TB" -> SizeUnit.TB
        else -> SizeUnit.MB
    }
}
