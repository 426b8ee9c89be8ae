/*
 * Acts on the update info fetched when AppUpdater was built, after checkForUpdate attaches this
 * listener. When Play reports an available update, an immediate request starts the blocking flow.
 * A flexible request first registers the install listener and then starts the background download
 * flow. With no update available, the listener only logs.
 */
package com.galrolor.torrz.update

import android.util.Log
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.play.core.tasks.OnSuccessListener

/**
 * Listener to execute update on activity.
 */
@Suppress("API")
internal class UpdateAvailableListener(
    private val updater: AppUpdater,
    private val updateType: UpdateType
) : OnSuccessListener<AppUpdateInfo> {
    override fun onSuccess(appUpdateInfo: AppUpdateInfo) {

        if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
            if (updateType == UpdateType.TYPE_IMMEDIATE) {
                // The flow starts only if Play allows that type for this update.
                if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                    updater.startImmediateUpdate(updater.activity!!, appUpdateInfo)
                }

            } else if (updateType == UpdateType.TYPE_FLEXIBLE) {
                // Lets InstallStateListener show the restart snackbar and record the install
                // result for this flow.
                updater.appUpdateManager.registerListener(updater.installStateListener)
                if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                    updater.startFlexibleUpdate(updater.activity!!, appUpdateInfo)
                }
            }
        } else {
            // The log tag is the simple class name of AppUpdater.
            Log.i(updater.javaClass.simpleName, "update not available")
        }
    }
}
