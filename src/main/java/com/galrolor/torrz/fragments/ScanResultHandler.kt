/*
 * Checks a scanned code as a JWT and passes it to the web client activity. On decode, it shows
 * progress on the UI thread, stops the scanner and parses the text. Any failure goes to the catch
 * block: unparseable text, a missing deviceInfo claim, or a token equal to the current one. That
 * block shows the failure toast, resumes scanning and records the exception to Crashlytics.
 */
package com.galrolor.torrz.fragments

import android.widget.ProgressBar

import com.auth0.android.jwt.JWT
import com.budiyev.android.codescanner.DecodeCallback
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.zxing.Result

class ScanResultHandler(
    val owner: ScanFragment,
    val progressBar: ProgressBar
) :
    DecodeCallback {
    override fun onDecoded(result: Result) {
        try {
            owner.requireWebClientActivity()
            .runOnUiThread(
                ShowProgressTask(
                    this
                )
            )
            // Stopping first means no second decode arrives during validation; on success,
            // scanning stays stopped.
            owner.scannerControl().stopScanning()
            val token = result.text
            val jwt = JWT(token)
            val deviceInfo =
                jwt.getClaim("deviceInfo").asString()
            // a token equal to the current one or without device info is rejected
            if (token != owner.requireWebClientActivity().currentToken() && deviceInfo != null) {
                owner.requireWebClientActivity().acceptToken(token)
            } else {
                throw Exception("Fake Token Exception")
            }
        } catch (e: Exception) {
            owner.requireWebClientActivity()
                .runOnUiThread(
                    ScanFailedTask(
                        this
                    )
                )
            owner.scannerControl().resumeScanning()
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }
}
