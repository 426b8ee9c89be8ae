/*
 * Runs on the UI thread to show the scan handler's progress bar while a token is being checked.
 */
package com.galrolor.torrz.fragments

import android.view.View

class ShowProgressTask(private val handler: ScanResultHandler) :
    Runnable {
    override fun run() {
        handler.progressBar.visibility = View.VISIBLE
    }
}
