package com.galrolor.torrz.model

import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.text.SimpleDateFormat
import java.util.Comparator
import java.util.Locale

class CompareTorrents {
    object SizeComparator : Comparator<Torrent> {
        override fun compare(a: Torrent, b: Torrent): Int {
            // Orders by unit first, then by number. "900 MB" sorts before "1.2 GB", and "1024 MB"
            // also sorts before "1 GB".
            try {
                // A size is a number followed by a space and a two-letter unit, e.g. "1.5 GB"
                val sizeA = a.size.trim()
                // "1.5 GB": length 6, so this takes "1.5". The last two characters, "GB", give the
                // unit.
                val numberA = sizeA.dropLast(3).trim().toDoubleOrNull() ?: -1.0
                val sizeB = b.size.trim()
                val numberB = sizeB.dropLast(3).trim().toDoubleOrNull() ?: -1.0
                val unitA = getUnitWeight(sizeA.takeLast(2))
                val unitB = getUnitWeight(sizeB.takeLast(2))

                return when {
                    unitA.weight > unitB.weight -> 1
                    unitA.weight < unitB.weight -> -1
                    numberA > numberB -> 1
                    numberA < numberB -> -1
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
            val dateA = sdf.parse(a.info)
            val dateB = sdf.parse(b.info)
            if(dateA==null || dateB==null){
                return 0
            }
            else {
                // Reversed order, so newer torrents come first.
                return dateB.compareTo(dateA)
            }
        }

    }
}
