package com.galrolor.torrz.utils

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
     * Throws ActivityNotFoundException when neither app is installed; the caller reports it.
     */
    fun launch(context: Context, magnet: String, secureUri: Boolean) {
        val pm = context.packageManager
        val installed = listOf(ONE_DM_PACKAGE, ONE_DM_LITE_PACKAGE).firstOrNull { pm.getLaunchIntentForPackage(it) != null }
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(magnet))
        intent.setClassName(installed ?: ONE_DM_PACKAGE, ONE_DM_ACTIVITY)
        intent.putExtra("secure_uri", secureUri)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
