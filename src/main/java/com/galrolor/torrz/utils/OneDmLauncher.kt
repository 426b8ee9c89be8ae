/*
 * Opens a magnet link in an external download app by naming its download activity explicitly,
 * trying one package and then the other.
 */
package com.galrolor.torrz.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Hands a magnet to the 1DM download app, the full version first, else the lite one.
 */
object OneDmLauncher {
    private const val ONE_DM_PACKAGE = "idm.internet.download.manager.plus"
    private const val ONE_DM_LITE_PACKAGE = "idm.internet.download.manager"
    private const val ONE_DM_ACTIVITY = "idm.internet.download.manager.Downloader"

    /**
     * Throws ActivityNotFoundException when neither app is installed; the caller reports it. Each
     * app is tried by starting it: from Android 11 on, package queries do not see other apps.
     */
    fun launch(context: Context, magnet: String, secureUri: Boolean) {
        // The secure_uri extra carries secureUri to the app, and NEW_TASK lets a context that is
        // not an activity start it.
        fun start(pkg: String) = context.startActivity(
            Intent(Intent.ACTION_VIEW, Uri.parse(magnet)).setClassName(pkg, ONE_DM_ACTIVITY)
                .putExtra("secure_uri", secureUri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
        try {
            start(ONE_DM_PACKAGE)
        } catch (e: ActivityNotFoundException) {
            // If this start also fails, the exception leaves launch and reaches the caller.
            start(ONE_DM_LITE_PACKAGE)
        }
    }
}
