/*
 * Covers the FAQ screen, the settings entries, the theme helper, the filter switches in settings
 * and the first-start disclaimer, all reached from MainActivity's search bar menu. main is built
 * on first use, so a test can prepare state before it starts. open clicks a menu item and builds
 * the activity from the started intent, and settings returns the SettingsFragment that the
 * activity added.
 */
package com.galrolor.torrz

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate.*
import androidx.preference.Preference
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import com.galrolor.torrz.activities.*
import com.galrolor.torrz.settings.*
import com.galrolor.torrz.viewModel.LoadState
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric.buildActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment.getApplication
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SettingsFaqTest {
    /**
     * Lazy, so a test that never uses main starts no activity.
     */
    private val main by lazy { buildActivity(MainActivity::class.java).setup().get() }
    /**
     * A getter, so every read pops the next started intent; two reads in a row return two
     * different intents.
     */
    private val started get() = shadowOf(getApplication()).nextStartedActivity

    // Opens a screen from the search bar's menu.
    private fun <T : android.app.Activity> open(item: Int, type: Class<T>): T {
        main.binding.searchBar.menu.menu.performIdentifierAction(item, 0)
        return buildActivity(type, started).setup().get()
    }

    private fun SettingsFragment.click(key: String) = findPreference<Preference>(key)!!.performClick()

    /**
     * fragments[0] is the fragment that SettingsActivity adds on its first creation.
     */
    private fun settings() = open(R.id.menu_settings, SettingsActivity::class.java).supportFragmentManager.fragments[0] as SettingsFragment

    @Test
    fun faqRowsExpandAndClose() {
        val faq = open(R.id.menu_faq, FaqActivity::class.java)
        // The RecyclerView is measured with unspecified specs and laid out by hand, so its first
        // row exists as a child.
        val row = faq.findViewById<RecyclerView>(R.id.faq_recycler_view).apply { measure(0, 0); layout(0, 0, 1080, 1920) }.getChildAt(0)
        val title = row.findViewById<TextView>(R.id.faq_row_title)
        val answer = row.findViewById<TextView>(R.id.faq_row_content)
        assertEquals("How do I search for torrents?", title.text.toString())
        assertTrue(answer.text.startsWith("Type a name in the search bar"))
        // Each click on the title row toggles the answer: hidden, then shown, then hidden again.
        for (shown in listOf(View.GONE, View.VISIBLE, View.GONE)) {
            assertEquals(shown, (answer.parent as View).visibility)
            (title.parent as View).performClick()
        }
        faq.findViewById<View>(R.id.exit_faq_btn).performClick()
        assertTrue(faq.isFinishing)
    }

    @Test
    fun settingsItems() {
        val fragment = settings()
        val activity = fragment.requireActivity()
        // Each link entry starts an intent whose data is the URL from resources.
        fragment.click("buy_us_coffee_key")
        assertEquals(activity.getString(R.string.buy_coffee_url), started.dataString)
        fragment.click("about_us_key")
        val about = ShadowDialog.getLatestDialog()
        // The expected version text must change with every release.
        assertTrue(about.findViewById<TextView>(R.id.about_details).text.startsWith("Torrz version 1.6.0"))
        for ((button, url) in mapOf(R.id.about_terms_btn to R.string.term_conditions_url, R.id.about_privacy_policy_btn to R.string.privacy_policy_url)) {
            about.findViewById<View>(button).performClick()
            assertEquals(activity.getString(url), started.dataString)
        }
        about.findViewById<View>(R.id.about_close_btn).performClick()
        assertFalse(about.isShowing)
        fragment.click("search_history_key")
        // The search history entry sets result code 2 on SettingsActivity.
        assertEquals(2, shadowOf(activity).resultCode)
        // The dark mode switch restarts SettingsActivity: it starts a new one and finishes the
        // current one.
        fragment.click("dark_mode_status")
        assertEquals(SettingsActivity::class.java.name, started.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun themeModeFollowsStoredValue() {
        val prefs = PreferenceManager.getDefaultSharedPreferences(getApplication())
        // Nothing is stored on the first pass, and that gives MODE_NIGHT_NO, the same as false.
        for ((stored, mode) in listOf(null to MODE_NIGHT_NO, true to MODE_NIGHT_YES, false to MODE_NIGHT_NO)) {
            stored?.let { prefs.edit().putBoolean("dark_mode_status", it).commit() }
            assertEquals(mode, ThemeHelper.getThemeMode(getApplication()))
        }
    }

    @Test
    fun filterSettingsReachNextSearch() {
        StubServer.start()
        // Waits for a new request and for loading to end, then returns the last search request
        // followed by the result names.
        fun search(): List<String> {
            val sent = StubServer.requests().size
            with(main.binding.searchBar) { setText("ubuntu"); confirmSearch() }
            StubServer.waitUntil { StubServer.requests().size > sent && main.viewModel.state.value != LoadState.LOADING }
            return listOf(StubServer.requests().last { it.startsWith("GET /search") }) + main.viewModel.torrents.value!!.map { it.name }
        }
        val before = search()
        // The trailing space matches the end of the query, before the status that StubServer
        // appends to the logged line.
        assertTrue(before[0].contains("inc_wout_cat=1&exc_adult_res=1 "))
        assertTrue("Ubuntu Budgie 23.10 Desktop" in before)
        val fragment = settings()
        // Each click flips one switch from its default: both request flags become 0 and one result
        // disappears.
        for (key in listOf("exclude_torrents_key", "include_without_cat_key", "exclude_adult_res_key")) fragment.click(key)
        val after = search()
        assertTrue(after[0].contains("inc_wout_cat=0&exc_adult_res=0 "))
        // Only that one result is removed; the others keep their order.
        assertEquals(before.drop(1) - "Ubuntu Budgie 23.10 Desktop", after.drop(1))
    }

    @Test
    fun disclaimerShownOnlyAtFirstStart() {
        // Reading main here builds the activity, which shows the disclaimer on this first start.
        assertEquals(main.getString(R.string.disclaimer_text), ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.disclaimer_details_tv).text.toString())
        buildActivity(MainActivity::class.java).setup()
        // A second MainActivity in the same test shows no new dialog, so the count stays at 1.
        assertEquals(1, ShadowDialog.getShownDialogs().size)
    }
}
