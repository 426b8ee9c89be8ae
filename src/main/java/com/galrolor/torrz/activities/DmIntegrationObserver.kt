/*
 * Logs each new nullable Boolean status under MainActivity's class name, with no other effect on
 * the activity.
 */
package com.galrolor.torrz.activities

import android.util.Log
import androidx.lifecycle.Observer

internal class DmIntegrationObserver(private val activity: MainActivity) : Observer<Boolean?> {
    override fun onChanged(status: Boolean?) {
        Log.i(activity.javaClass.simpleName, "enable1DMIntegration: $status")
    }
}
