package com.galrolor.torrz.update

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Bundle
import androidx.core.content.ContextCompat
import com.galrolor.torrz.R
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.Locale

/**
 * Request codes under which update-flow results return to the activity. Keep the two distinct.
 */
private const val FLEXIBLE_UPDATE_CODE = 101
private const val IMMEDIATE_UPDATE_CODE = 102

/**
 * DESCRIPTION,
 * This class will be responsible for checking for updates and responding accordingly
 * depending on the type of update.
 *
 * USAGE:
 * onResume(){
 *
 *      // continues an update in progress or announces a downloaded one.
 *      updater.resumeUpdateIfNeeded()
 * }
 *
 * onCreate(){
 *
 *      // When you are checking for any update. you call this function else do nothing.
 *      updater.checkForUpdate(updateType)
 * }
 *
 * onDestroy(){
 *
 *      // unregisters the install listener and releases the activity
 *      updater.unregisterInstallListener()
 * }
 */
class AppUpdater(activity: Activity, mContext: Context, internal val appUpdateManager: AppUpdateManager = AppUpdateManagerFactory.create(mContext)) {
    internal var activity: Activity? = activity
    private var analytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(this.activity!!)
    /**
     * Fetched once, at construction. Every check attaches to this same task and reads the same
     * result; each resume fetches the current info.
     */
    private val appUpdateInfoTask = appUpdateManager.appUpdateInfo
    internal val installStateListener = InstallStateListener(this)

    /**
     * Continues an immediate update in progress and announces a downloaded update.
     */
    fun resumeUpdateIfNeeded() {
        // A fresh request on each resume, so an update downloaded or interrupted since
        // construction is seen.
        appUpdateManager.appUpdateInfo.addOnSuccessListener(ResumeUpdateListener(this))
    }

    /**
     * Starts an update of the given type if one is available.
     */
    fun checkForUpdate(
        type: UpdateType
    ) {
        appUpdateInfoTask.addOnSuccessListener(UpdateAvailableListener(this, type))
    }

    fun unregisterInstallListener() {
        appUpdateManager.unregisterListener(installStateListener)
        // After this, the snackbar and the location field in analytics are skipped.
        activity = null
    }


    internal fun sendUpdateStatus(status: String) {
        val bundle = Bundle()

        // Location is added only while an activity is held. Status and device model are always
        // sent.
        activity?.let {
            val locale: Locale
            // From Android N the configuration holds a locale list, and its first entry is the
            // primary one. Older versions expose a single locale.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                locale = it.resources.configuration.locales[0]
            } else {
                locale = it.resources.configuration.locale
            }
            val country = locale.displayCountry

            bundle.putString("location", country)
        }

        bundle.putString("status", status)
        bundle.putString("user_device", Build.MODEL)
        analytics.logEvent("Update_Status", bundle)
    }

    /**
     * This method shows a snackbar to inform the user that an update was downloaded,
     * with an action to restart.
     */
    internal fun showRestartSnackbar() {

        activity?.let {
            val snackbar = Snackbar.make(
                it.findViewById(android.R.id.content),
                "An update has just been downloaded.",
                Snackbar.LENGTH_INDEFINITE
            )
            // Indefinite length keeps the prompt visible until the user restarts or dismisses it.
            snackbar.setAction("RESTART", RestartClickListener(this))
            snackbar.setActionTextColor(ContextCompat.getColor(snackbar.context, R.color.switchColor))
            snackbar.show()
        }
    }

    internal fun startFlexibleUpdate(activity: Activity, appUpdateInfo: AppUpdateInfo) {
        // A failure to open the flow is recorded, not thrown, so the app keeps running without
        // updating.
        try {
            appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.FLEXIBLE, activity, FLEXIBLE_UPDATE_CODE)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    internal fun startImmediateUpdate(activity: Activity, appUpdateInfo: AppUpdateInfo) {
        try {
            appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, activity, IMMEDIATE_UPDATE_CODE)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }
}
