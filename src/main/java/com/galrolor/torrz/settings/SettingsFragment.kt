/*
 * Shows the app's settings screen, built from an XML preference resource, and reacts to changes on
 * it. In onCreate the fragment registers itself as a listener on the screen's shared preferences,
 * and onDestroy removes it. While registered, each toggle of dark mode, dead-torrent exclusion,
 * uncategorized inclusion or adult exclusion is logged to Firebase Analytics. The three filter
 * toggles are also copied into FilterPreferences. A dark mode change restarts the host activity so
 * the new theme applies. Click listeners on single preferences open external links, show an about
 * dialog, or set a result for the calling activity that is also stored on the intent.
 */
package com.galrolor.torrz.settings

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.preference.CheckBoxPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.galrolor.torrz.R
import com.galrolor.torrz.data.FilterPreferences
import com.galrolor.torrz.databinding.AboutLayoutBinding
import com.google.firebase.analytics.FirebaseAnalytics
import java.util.Locale

class SettingsFragment : PreferenceFragmentCompat(),
    SharedPreferences.OnSharedPreferenceChangeListener {

    private lateinit var firebaseAnalytics: FirebaseAnalytics

    /**
     * Builds the event bundle from three values: the display country of the first configured
     * locale, the device model and the mode. The locales list is read on API 24 and later, and the
     * older single locale before that. A null or false value is logged as "Light".
     */
    private fun trackDarkMode(dark: Boolean?) {
        val mode = if (dark == true) "Dark" else "Light"

        val bundle = Bundle()
        bundle.putString(
            "location",
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                resources.configuration.locales[0].displayCountry
            else
                resources.configuration.locale.displayCountry
        )
        bundle.putString("user_device", Build.MODEL)
        bundle.putString("mode", mode)

        firebaseAnalytics.logEvent("Dark_Mode", bundle)
    }

    private fun trackExcludeAdult(included: Boolean) {
        val bundle = Bundle()
        bundle.putString("user_device", Build.MODEL)
        bundle.putBoolean("included", included)

        firebaseAnalytics.logEvent("Exclude_Adult_Torrents", bundle)
    }

    private fun trackExcludeDead(excluded: Boolean) {
        val bundle = Bundle()
        bundle.putString("user_device", Build.MODEL)
        bundle.putBoolean("excluded", excluded)

        firebaseAnalytics.logEvent("Exclude_Dead", bundle)
    }

    private fun trackIncludeWithoutCat(included: Boolean) {
        val bundle = Bundle()
        bundle.putString("user_device", Build.MODEL)
        bundle.putBoolean("included", included)

        firebaseAnalytics.logEvent("Include_Without_Cat", bundle)
    }

    private fun openPrivacyPolicy() {
        val browserIntent =
            Intent(
                Intent.ACTION_VIEW, Uri.parse(getString(R.string.privacy_policy_url))
            )
        startActivity(browserIntent)
    }

    private fun openTermsConditions() {
        val browserIntent =
            Intent(
                Intent.ACTION_VIEW, Uri.parse(getString(R.string.term_conditions_url))
            )
        startActivity(browserIntent)
    }

    /**
     * Inflates the about layout and fills its text by formatting the fixed string "1.6.0" into the
     * about details resource. It then wires the close, terms and privacy buttons. The dialog is
     * created before the listeners are attached so the close handler can hold a reference to it.
     */
    private fun showAboutDialog() {
        val binding = AboutLayoutBinding.inflate(layoutInflater)

        val aboutDetails = java.lang.String.format(
            Locale.getDefault(), getString(R.string.about_us_details), "1.6.0"
        )

        val aboutDialog =
            AlertDialog.Builder(requireContext())
                .setView(binding.root)
                .setCancelable(true)
                .create()

        binding.detailsText.text = aboutDetails
        binding.closeIcon.setOnClickListener(DismissClickListener(aboutDialog))

        binding.termsButton.setOnClickListener {
            openTermsConditions()
            firebaseAnalytics.logEvent("Terms_About_Us", null)
        }

        binding.privacyPolicyButton.setOnClickListener {
            openPrivacyPolicy()
            firebaseAnalytics.logEvent("Privacy_Policy_About_Us", null)
        }

        aboutDialog.show()
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // super.onCreate in onCreate leads to this call, so preferenceScreen and findPreference
        // are ready by the time the rest of onCreate runs.
        addPreferencesFromResource(R.xml.settings_pref)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val activity = requireActivity()

        // Must be set before any listener below can fire, since every track method and click
        // handler uses this lateinit field.
        firebaseAnalytics = FirebaseAnalytics.getInstance(activity.applicationContext)

        /*
         * Listen for changes on the shared preferences
         */
        preferenceScreen.sharedPreferences?.registerOnSharedPreferenceChangeListener(this)

        // The result is kept on the intent too, so the screen recreated for a theme change answers
        // the same.
        activity.setResult(activity.intent.getIntExtra("result", Activity.RESULT_CANCELED))
        // Clicking the search history entry reports result code 2 to the caller, and returning
        // true marks the click as handled.
        findPreference<Preference>("search_history_key")?.setOnPreferenceClickListener {
            activity.setResult(2)
            activity.intent.putExtra("result", 2)
            true
        }

        findPreference<Preference>("buy_us_coffee_key")?.setOnPreferenceClickListener {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW, Uri.parse(getString(R.string.buy_coffee_url))
                )
            )
            firebaseAnalytics.logEvent("Buy_Coffee", null)
            true
        }

        findPreference<Preference>("about_us_key")?.setOnPreferenceClickListener {
            showAboutDialog()
            firebaseAnalytics.logEvent("About_Us_Clicked", null)
            true
        }
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        // A null key, or a key with no matching preference on this screen, leaves pref null, so
        // nothing happens.
        val pref = key?.let { findPreference<Preference>(it) }

        pref?.let {
            if (it.key == "dark_mode_status") {

                val activity = (this.activity as SettingsActivity)

                val darkModeStatus = sharedPreferences?.getBoolean(it.key, false)

                val editor = sharedPreferences?.edit()
                editor?.putBoolean("dark_mode_status", darkModeStatus ?: false)
                editor?.apply()

                trackDarkMode(darkModeStatus)

                // Relaunches the activity with its own intent. FLAG_ACTIVITY_FORWARD_RESULT passes
                // the caller's result target to the new instance, so the result set earlier still
                // reaches the caller. Finishing this instance lets the screen reload with the new
                // theme, and the fade animations replace the default transition.
                val intent = activity.intent
                intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
                startActivity(intent)
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
                activity.finish()
            } else if (it.key == "exclude_torrents_key") {
                // Only a checkbox preference has a checked state to read, so any other preference
                // type under this key is ignored.
                if (it is CheckBoxPreference) {
                    val dead = it.isChecked

                    trackExcludeDead(dead)

                    // The checked state goes both to analytics and to FilterPreferences.
                    FilterPreferences.setExcludeDead(dead)
                }
            } else if (it.key == "include_without_cat_key") {
                if (it is CheckBoxPreference) {
                    val included = it.isChecked

                    trackIncludeWithoutCat(included)

                    FilterPreferences.setIncludeWithoutCategory(included)
                }
            } else if (it.key == "exclude_adult_res_key" && it is CheckBoxPreference) {
                val included = it.isChecked

                trackExcludeAdult(included)

                FilterPreferences.setExcludeAdult(included)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        /*
         * Unregister the preference change listener
         */
        preferenceScreen.sharedPreferences?.unregisterOnSharedPreferenceChangeListener(this)
    }
}
