/*
 * Drives MainActivity's result area from a LoadState stream. EMPTY and ERROR each show the
 * feedback layout with their own text and icon, hide the list and progress bar, dismiss any dialog
 * and return early. Every other state, null included, falls through: LOADING opens a progress
 * dialog and shows the progress bar, and anything else dismisses them. In all of these cases the
 * list is then shown and the feedback and heading are hidden.
 */
package com.galrolor.torrz.activities

import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.galrolor.torrz.R
import com.galrolor.torrz.viewModel.LoadState
import androidx.appcompat.app.AlertDialog

internal class ResultStateObserver internal constructor(private val activity: MainActivity, private val dialogBuilder: AlertDialog.Builder) :
    Observer<LoadState?> {
    override fun onChanged(state: LoadState?) {
        if (state != null) {
            when (state) {
                LoadState.EMPTY -> {
                    activity.binding.textMain.text = activity.getString(R.string.no_results_text)
                    activity.binding.feedbackIcon.setImageResource(R.drawable.ic_no_results)
                    activity.binding.feedbackIcon.setColorFilter(ContextCompat.getColor(activity, R.color.iconTintColor))
                    activity.binding.torrentList.visibility = View.GONE
                    activity.binding.layoutFeedback.visibility = View.VISIBLE
                    activity.binding.searchProgressBar.visibility = View.GONE
                    activity.progressDialog?.dismiss()
                    return
                }
                LoadState.ERROR -> {
                    activity.binding.textMain.text = activity.getString(R.string.error_text)
                    activity.binding.feedbackIcon.setImageResource(R.drawable.ic_error)
                    activity.binding.feedbackIcon.setColorFilter(ContextCompat.getColor(activity, R.color.iconTintColor))
                    activity.binding.torrentList.visibility = View.GONE
                    activity.binding.layoutFeedback.visibility = View.VISIBLE
                    activity.binding.searchProgressBar.visibility = View.GONE
                    activity.progressDialog?.dismiss()
                    return
                }
                else -> {}
            }
        }
        // A null state skips the when block and lands in the else branch here, so it is handled
        // like a finished load. Each LOADING emission calls show() again and stores the new dialog
        // in progressDialog, which the other branches dismiss.
        if (state === LoadState.LOADING) {
            // show the progress dialog while results load
            activity.progressDialog = dialogBuilder.show()
            activity.binding.searchProgressBar.visibility = View.VISIBLE
        } else {
            // dismiss progress dialog
            activity.progressDialog?.dismiss()
            activity.binding.searchProgressBar.visibility = View.GONE
        }
        // Reached for LOADING, null and every state other than EMPTY or ERROR, so the list stays
        // visible even while loading. textMainHeading is hidden only here; the EMPTY and ERROR
        // branches leave it as it was.
        activity.binding.torrentList.visibility = View.VISIBLE
        activity.binding.layoutFeedback.visibility = View.GONE
        activity.binding.textMainHeading.visibility = View.GONE
    }
}
