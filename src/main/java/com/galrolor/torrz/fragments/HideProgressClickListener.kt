/*
 * On click, hides the scan progress bar and restarts the scanner so the user can scan again.
 */
package com.galrolor.torrz.fragments

import android.view.View
import android.widget.ProgressBar

class HideProgressClickListener(
    private val owner: ScanFragment,
    private val progressBar: ProgressBar
) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        progressBar.visibility = View.INVISIBLE
        owner.scannerControl().resumeScanning()
    }
}
