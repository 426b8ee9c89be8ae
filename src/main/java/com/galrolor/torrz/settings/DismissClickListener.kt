/*
 * Closes the AlertDialog given at construction whenever the view it listens on is clicked.
 */
package com.galrolor.torrz.settings

import android.view.View
import androidx.appcompat.app.AlertDialog

internal class DismissClickListener(private val dialog: AlertDialog) : View.OnClickListener {
    override fun onClick(view: View) {
        dialog.dismiss()
    }

}
