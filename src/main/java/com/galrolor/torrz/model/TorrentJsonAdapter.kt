/*
 * Converts Torrent objects to and from JSON objects with Moshi. Each property goes through one of
 * three delegate adapters, created once from the Moshi instance that is passed in. Reading walks
 * the object's keys and matches each against a fixed name list. Each value is held in a local
 * until the object closes, and then a Torrent is built; any absent property other than magnet
 * raises an error. Writing emits all nine keys in a fixed order, and no state is kept between
 * calls.
 */
package com.galrolor.torrz.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TorrentJsonAdapter(moshi: Moshi) : JsonAdapter<Torrent>() {
    /**
     * selectName returns a key's index in this list, so the when branches 0 through 8 depend on
     * this exact order; inserting a name shifts every later branch.
     */
    private val options = JsonReader.Options.of("name", "link", "magnet", "info", "size", "seeders", "leechers", "site", "humanizedInfo")

    /**
     * One adapter serves all eight non-null String properties; null results are rejected at each
     * call site in fromJson.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

    /**
     * Same String type as stringAdapter but nullable, so only magnet can hold JSON null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "magnet")

    /**
     * Primitive long adapter shared by seeders and leechers.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "seeders")

    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("Torrent").append(')')
    }

    override fun fromJson(reader: JsonReader): Torrent {
        var name: String? = null
        var link: String? = null
        var magnet: String? = null
        var info: String? = null
        var size: String? = null
        var seeders: Long? = null
        var leechers: Long? = null
        var site: String? = null
        var humanizedInfo: String? = null

        reader.beginObject()
        // A repeated key simply overwrites the earlier value held in its local.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped along with their values, so extra fields in the
                    // input are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for a required field fails here, which is a different
                    // error from a key missing entirely.
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                        "name",
                        reader)
                }
                1 -> {
                    link = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("link",
                        "link",
                        reader)
                }
                2 -> {
                    // magnet accepts null, and it stays null if the key never appears.
                    magnet = nullableStringAdapter.fromJson(reader)
                }
                3 -> {
                    info = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("info",
                        "info",
                        reader)
                }
                4 -> {
                    size = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("size",
                        "size",
                        reader)
                }
                5 -> {
                    seeders = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("seeders",
                        "seeders",
                        reader)
                }
                6 -> {
                    leechers = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("leechers",
                        "leechers",
                        reader)
                }
                7 -> {
                    site = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("site",
                        "site",
                        reader)
                }
                8 -> {
                    humanizedInfo = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("humanizedInfo",
                        "humanizedInfo",
                        reader)
                }
            }
        }
        reader.endObject()
        // A required local still null here means its key was absent; for example, input lacking
        // "site" passes the loop and then throws missingProperty for site.
        return Torrent(
            name = name ?: throw Util.missingProperty("name", "name", reader),
            link = link ?: throw Util.missingProperty("link", "link", reader),
            magnet = magnet,
            info = info ?: throw Util.missingProperty("info", "info", reader),
            size = size ?: throw Util.missingProperty("size", "size", reader),
            seeders = seeders ?: throw Util.missingProperty("seeders", "seeders", reader),
            leechers = leechers ?: throw Util.missingProperty("leechers", "leechers", reader),
            site = site ?: throw Util.missingProperty("site", "site", reader),
            humanizedInfo = humanizedInfo ?: throw Util.missingProperty("humanizedInfo", "humanizedInfo", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Torrent?) {
        if (value == null) {
            // A null Torrent is rejected outright instead of being written as JSON null.
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("link")
        stringAdapter.toJson(writer, value.link)
        writer.name("magnet")
        // magnet is passed on even when null; how that null appears in the output depends on the
        // writer's null-serialization setting.
        nullableStringAdapter.toJson(writer, value.magnet)
        writer.name("info")
        stringAdapter.toJson(writer, value.info)
        writer.name("size")
        stringAdapter.toJson(writer, value.size)
        writer.name("seeders")
        longAdapter.toJson(writer, value.seeders)
        writer.name("leechers")
        longAdapter.toJson(writer, value.leechers)
        writer.name("site")
        stringAdapter.toJson(writer, value.site)
        writer.name("humanizedInfo")
        stringAdapter.toJson(writer, value.humanizedInfo)
        writer.endObject()
    }
}
