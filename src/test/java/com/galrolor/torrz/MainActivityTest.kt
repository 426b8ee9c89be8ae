/*
 * Checks that a fresh MainActivity shows the search bar, the welcome heading, and the sort status
 * with the default seeders order filled into its format string.
 */
package com.galrolor.torrz

import android.view.View
import com.galrolor.torrz.activities.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun startsOnTheSearchScreen() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals(View.VISIBLE, activity.binding.searchBar.visibility)
        assertEquals(activity.getString(R.string.welcome_heading), activity.binding.textMainHeading.text.toString())
        // The expected text is built from the same resources, so it follows the device locale.
        assertEquals(activity.getString(R.string.sort_status, activity.getString(R.string.seeders)),
            activity.findViewById<android.widget.TextView>(R.id.sort_status).text.toString())
    }
}
