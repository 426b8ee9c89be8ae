/*
 * Runs a camera code scanner inside the web client screen. The preview starts in onResume, and the
 * scanner's resources are released in onPause. Decoded results go to ScanResultHandler and errors
 * to ScanErrorLogger. A tap on the scanner view goes to HideProgressClickListener along with the
 * progress bar.
 */
package com.galrolor.torrz.fragments

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import com.budiyev.android.codescanner.CodeScanner
import com.budiyev.android.codescanner.CodeScannerView
import com.galrolor.torrz.R
import com.galrolor.torrz.activities.WebClientActivity

/**
 * Scans the web client's QR code; a decoded token goes to ScanResultHandler.
 */
class ScanFragment : Fragment(R.layout.fragment_scan) {
    lateinit var codeScanner: CodeScanner
        private set

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val scannerView = view.findViewById<CodeScannerView>(R.id.scanner_view)
        val progressBar = view.findViewById<ProgressBar>(R.id.scan_progress_bar)
        // Created in onViewCreated, which runs before onResume, so the lateinit is set by the time
        // the preview starts.
        codeScanner = CodeScanner(requireContext(), scannerView)
        codeScanner.decodeCallback = ScanResultHandler(this, progressBar)
        codeScanner.errorCallback = ScanErrorLogger
        scannerView.setOnClickListener(HideProgressClickListener(this, progressBar))
    }

    override fun onResume() {
        super.onResume()
        codeScanner.startPreview()
    }

    override fun onPause() {
        codeScanner.releaseResources()
        super.onPause()
    }

    /**
     * The cast throws if any activity other than WebClientActivity hosts the fragment.
     */
    fun requireWebClientActivity(): WebClientActivity = requireActivity() as WebClientActivity

    fun scannerControl(): ScanFragment = this

    fun stopScanning() = codeScanner.stopPreview()

    fun resumeScanning() = codeScanner.startPreview()
}
