/*
 * Turns the saved dark mode flag into an AppCompatDelegate night mode constant.
 */
package com.galrolor.torrz

import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import androidx.preference.PreferenceManager

object ThemeHelper {
    fun getThemeMode(context: Context): Int {
        val sp = PreferenceManager.getDefaultSharedPreferences(context)
        // A missing flag reads as false, which gives MODE_NIGHT_NO.
        return if (sp.getBoolean("dark_mode_status", false)) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO
    }
}
