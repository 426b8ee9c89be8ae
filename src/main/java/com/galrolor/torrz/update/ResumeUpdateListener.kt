/*
 * Handles the update info that is fetched fresh on each resume. An app-started update still in
 * progress is relaunched as an immediate flow. A completed download brings the restart snackbar.
 */
package com.galrolor.torrz.update

import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.play.core.tasks.OnSuccessListener

/**
 * Listener that continues an immediate update already in progress and
 * announces an update that has been downloaded.
 */
@Suppress("API")
internal class ResumeUpdateListener(
    private val updater: AppUpdater
) : OnSuccessListener<AppUpdateInfo> {
    /**
     * The two checks are independent, so one result can trigger both.
     */
    override fun onSuccess(appUpdateInfo: AppUpdateInfo) {
        if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
            // Skipped once unregisterInstallListener has cleared the activity.
            updater.activity?.let { activity ->
                updater.startImmediateUpdate(
                    activity,
                    appUpdateInfo
                )
            }
        }

        if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
            updater.showRestartSnackbar()
        }
    }
}
