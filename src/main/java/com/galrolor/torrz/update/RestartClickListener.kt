/*
 * Asks the updater's app update manager to install the downloaded update when the view is clicked.
 */
package com.galrolor.torrz.update

import android.view.View

/**
 * The Snackbar's restart action: installs the downloaded flexible update.
 */
internal class RestartClickListener(private val updater: AppUpdater) : View.OnClickListener {
    override fun onClick(v: View?) {
        updater.appUpdateManager.completeUpdate()
    }
}
