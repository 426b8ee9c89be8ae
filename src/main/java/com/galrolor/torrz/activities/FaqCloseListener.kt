/*
 * Closes FaqActivity when the view this listener is attached to is clicked.
 */
package com.galrolor.torrz.activities

import android.view.View

internal class FaqCloseListener(private val activity: FaqActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }
}
