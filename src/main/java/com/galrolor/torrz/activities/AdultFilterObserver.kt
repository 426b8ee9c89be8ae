/*
 * Only logs each new adult-exclusion status, null included, under MainActivity's class name, and
 * changes nothing else.
 */
package com.galrolor.torrz.activities

import android.util.Log
import androidx.lifecycle.Observer

internal class AdultFilterObserver(private val activity: MainActivity) : Observer<Boolean?> {
    override fun onChanged(status: Boolean?) {
        Log.i(activity.javaClass.simpleName, "exclude adult: $status")
    }
}
