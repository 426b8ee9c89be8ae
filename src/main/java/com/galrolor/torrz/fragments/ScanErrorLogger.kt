/*
 * Reports every code-scanner error to Crashlytics as a non-fatal exception, with no feedback to
 * the user.
 */
package com.galrolor.torrz.fragments

import com.budiyev.android.codescanner.ErrorCallback
import com.google.firebase.crashlytics.FirebaseCrashlytics

object ScanErrorLogger : ErrorCallback {
    override fun onError(error: Exception) {
        FirebaseCrashlytics.getInstance().recordException(error)
    }
}
