/*
 * Starts the Intent given at construction from MainActivity on every click, reusing the same
 * Intent object each time.
 */
package com.galrolor.torrz.activities

import android.content.Intent
import android.view.View

internal class IntentClickListener internal constructor(private val activity: MainActivity, private val intent: Intent) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        activity.startActivity(intent)
    }
}
