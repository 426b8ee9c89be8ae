/*
 * Runs on the UI thread after a rejected scan: it hides the handler's progress bar and shows a
 * short failure toast.
 */
package com.galrolor.torrz.fragments

import android.view.View
import android.widget.Toast

import com.galrolor.torrz.R

class ScanFailedTask(private val handler: ScanResultHandler) :
    Runnable {
    override fun run() {
        handler.progressBar.visibility = View.INVISIBLE
        Toast.makeText(handler.owner.requireWebClientActivity(), handler.owner.getString(R.string.scan_failed_msg), Toast.LENGTH_SHORT)
            .show()
    }
}
