package com.galrolor.torrz.model

import f.e.a.b0
import f.e.a.i0
import f.e.a.l1.f_2
import f.e.a.u
import f.e.a.v0
import f.e.a.z

class TorrentJsonAdapter(moshi: v0) : u<Torrent>() {
    /**
     * Each name's index here is its branch number in fromJson, so reordering this list reassigns
     * fields; swapping "seeders" and "leechers" would cross their values.
     */
    private val options = z.a("name", "link", "magnet", "info", "size", "seeders", "leechers", "site", "humanizedInfo")

    private val stringAdapter = moshi.f(String::class.java, emptySet(), "name")

    private val nullableStringAdapter = moshi.f(String::class.java, emptySet(), "magnet")

    private val longAdapter = moshi.f(Long::class.javaPrimitiveType!!, emptySet(), "seeders")

    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("Torrent").append(')')
    }

    override fun fromJson(reader: b0): Torrent {
        // Every field starts null so a key missing from the input can be detected and rejected
        // after the loop.
        var name: String? = null
        var link: String? = null
        var magnet: String? = null
        var info: String? = null
        var size: String? = null
        var seeders: Long? = null
        var leechers: Long? = null
        var site: String? = null
        var humanizedInfo: String? = null

        reader.c()
        // A repeated key overwrites the earlier value, so the last occurrence wins.
        while (reader.w()) {
            when (reader.i0(options)) {
                -1 -> {
                    // Keys not listed in options land here and set no field.
                    reader.m0()
                    reader.n0()
                }
                0 -> {
                    // A key that is present with a null value throws here, apart from the
                    // missing-key check below.
                    name = stringAdapter.fromJson(reader) ?: throw f_2.t("name",
                        "name",
                        reader)
                }
                1 -> {
                    link = stringAdapter.fromJson(reader) ?: throw f_2.t("link",
                        "link",
                        reader)
                }
                2 -> {
                    // magnet alone has no null check, so an explicit JSON null is kept rather than
                    // rejected.
                    magnet = nullableStringAdapter.fromJson(reader)
                }
                3 -> {
                    info = stringAdapter.fromJson(reader) ?: throw f_2.t("info",
                        "info",
                        reader)
                }
                4 -> {
                    size = stringAdapter.fromJson(reader) ?: throw f_2.t("size",
                        "size",
                        reader)
                }
                5 -> {
                    seeders = longAdapter.fromJson(reader) ?: throw f_2.t("seeders",
                        "seeders",
                        reader)
                }
                6 -> {
                    leechers = longAdapter.fromJson(reader) ?: throw f_2.t("leechers",
                        "leechers",
                        reader)
                }
                7 -> {
                    site = stringAdapter.fromJson(reader) ?: throw f_2.t("site",
                        "site",
                        reader)
                }
                8 -> {
                    humanizedInfo = stringAdapter.fromJson(reader) ?: throw f_2.t("humanizedInfo",
                        "humanizedInfo",
                        reader)
                }
            }
        }
        reader.j()
        // Any required field still null was never in the input; magnet passes through even when
        // null.
        return Torrent(
            name = name ?: throw f_2.l("name", "name", reader),
            link = link ?: throw f_2.l("link", "link", reader),
            magnet = magnet,
            info = info ?: throw f_2.l("info", "info", reader),
            size = size ?: throw f_2.l("size", "size", reader),
            seeders = seeders ?: throw f_2.l("seeders", "seeders", reader),
            leechers = leechers ?: throw f_2.l("leechers", "leechers", reader),
            site = site ?: throw f_2.l("site", "site", reader),
            humanizedInfo = humanizedInfo ?: throw f_2.l("humanizedInfo", "humanizedInfo", reader)
        )
    }

    override fun toJson(writer: i0, value: Torrent?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All nine keys are always written, in the same order as options, magnet included.
        writer.c()
        writer.K("name")
        stringAdapter.toJson(writer, value.name)
        writer.K("link")
        stringAdapter.toJson(writer, value.link)
        writer.K("magnet")
        nullableStringAdapter.toJson(writer, value.magnet)
        writer.K("info")
        stringAdapter.toJson(writer, value.info)
        writer.K("size")
        stringAdapter.toJson(writer, value.size)
        writer.K("seeders")
        longAdapter.toJson(writer, value.seeders)
        writer.K("leechers")
        longAdapter.toJson(writer, value.leechers)
        writer.K("site")
        stringAdapter.toJson(writer, value.site)
        writer.K("humanizedInfo")
        stringAdapter.toJson(writer, value.humanizedInfo)
        writer.o()
    }
}
