/*
 * Shows each non-null message array as one newline-joined string through MainActivity.showMessage;
 * null elements appear as the text "null".
 */
package com.galrolor.torrz.activities

import androidx.lifecycle.Observer

internal class MessagesObserver internal constructor(private val activity: MainActivity) : Observer<Array<String?>?> {
    override fun onChanged(messages: Array<String?>?) {
        if (messages != null) {
            activity.showMessage(messages.joinToString("\n"))
        }
    }
}
