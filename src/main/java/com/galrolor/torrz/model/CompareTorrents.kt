package com.galrolor.torrz.model

import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.text.SimpleDateFormat
import java.util.Comparator
import java.util.Locale

class CompareTorrents {
    object SizeComparator : Comparator<Torrent> {
        @Suppress("SpellCheckingInspection")
        override fun compare(a: Torrent, b: Torrent): Int {
            // Orders by unit first, then by number. "900 MB" sorts before "1.2 GB", and "1024 MB"
            // also sorts before "1 GB".
            try {
                // A size is a number followed by a space and a two-letter unit, e.g. "1.5 GB"
                val ska1 = a.size.trim()
                // "1.5 GB": length 6, so this takes "1.5". The last two characters, "GB", give the
                // unit.
                val a1 = ska1.dropLast(3).trim()
                val nummbya = a1.toDoubleOrNull() ?: -1.0
                val ska2 = b.size.trim()
                val a2 = ska2.dropLast(3).trim()
                val numbera = a2.toDoubleOrNull() ?: -1.0
                val uniaty = getUnitWeight(ska1.takeLast(2))
                val unity = getUnitWeight(ska2.takeLast(2))

                return when {
                    uniaty.weight > unity.weight -> 1
                    uniaty.weight < unity.weight -> -1
                    nummbya > numbera -> 1
                    nummbya < numbera -> -1
                    else -> 0
                }
            } catch (e: Exception) {
                // Recorded and compared as equal. A number that fails to parse does not come here:
                // it ranks below every number of its unit, so the order stays consistent.
                FirebaseCrashlytics.getInstance().recordException(e)
            }
            return 0
        }
    }

    object DateComparator : Comparator<Torrent> {
        override fun compare(a: Torrent, b: Torrent): Int {

            // Locale.US keeps parsing of info independent of the device locale. An unparseable
            // info throws.
            val sdf = SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.US)
            val a1 = sdf.parse(a.info)
            val b1 = sdf.parse(b.info)
            if(a1==null || b1==null){
                return 0
            }
            else {
                // Reversed order, so newer torrents come first.
                return b1.compareTo(a1)
            }
        }

    }
}
