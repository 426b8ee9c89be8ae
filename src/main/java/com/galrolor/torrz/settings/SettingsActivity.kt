/*
 * Hosts SettingsFragment in the activity's content area after applying the stored theme and
 * loading the filter preferences.
 */
package com.galrolor.torrz.settings

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import com.galrolor.torrz.ThemeHelper
import com.galrolor.torrz.data.FilterPreferences

class SettingsActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // Night mode is set before super.onCreate so the activity is created with the stored theme
        // rather than recreated afterwards.
        AppCompatDelegate.setDefaultNightMode(ThemeHelper.getThemeMode(this))
        super.onCreate(savedInstanceState)
        FilterPreferences.init(this)
        // Only on a first creation, so a fragment restored by the fragment manager is not replaced
        // by a fresh one.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(android.R.id.content, SettingsFragment()).commit()
        }
    }
}
