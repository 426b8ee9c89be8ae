/*
 * Reacts to install progress once registered for a flexible update. A finished download shows the
 * restart snackbar, and installed and failed states are logged as analytics events. Other states
 * are ignored.
 */
package com.galrolor.torrz.update

import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.InstallStatus

@Suppress("API")
internal class InstallStateListener(
    private val updater: AppUpdater
) : InstallStateUpdatedListener {
    /**
     * Called by the update manager after UpdateAvailableListener registers this listener.
     */
    override fun onStateUpdate(state: InstallState) {
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            updater.showRestartSnackbar()

        } else if (state.installStatus() == InstallStatus.INSTALLED) {
            updater.sendUpdateStatus("installed")

        } else if (state.installStatus() == InstallStatus.FAILED) {
            updater.sendUpdateStatus("failed")
        }
    }
}
