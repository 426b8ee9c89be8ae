/*
 * Exercises FilterActivity's sort, category and site pages. It checks that applied choices reorder
 * MainActivity's list and shape the site[] and cat parameters of the next request, and that cancel
 * stores nothing. The helpers switch pages through the side menu, click a button by its index
 * inside a button group, and read the filter parameters from StubServer's last logged request.
 */
package com.galrolor.torrz

import android.content.Intent
import android.view.ViewGroup
import android.widget.TextView
import com.galrolor.torrz.activities.FilterActivity
import com.galrolor.torrz.activities.MainActivity
import com.galrolor.torrz.data.FilterPreferences
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric.buildActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper.idleMainLooper
import java.net.URLDecoder

@RunWith(RobolectricTestRunner::class)
class FilterTest {
    /**
     * Listed in the order of the site buttons: index 1 is academictorrents, and unchecking indexes
     * 2 and 4 leaves exactly fast.
     */
    private val all = listOf("linuxtracker", "academictorrents", "archiveorg", "publicdomain", "etree", "fosstorrents")
    private val fast = all - "archiveorg" - "etree"

    /**
     * A null intent makes Robolectric build the activity with a default one.
     */
    private fun filter(intent: Intent? = null) = buildActivity(FilterActivity::class.java, intent).setup().get()

    // Pages: 0 sort, 1 category, 2 sites.
    private fun FilterActivity.page(i: Int) {
        binding.filterMenuListView.performItemClick(null, i, 0)
        idleMainLooper()
    }

    // Clicks view id, or the i-th button of the group id.
    private fun FilterActivity.tap(id: Int, i: Int = -1) = (if (i < 0) findViewById(id) else findViewById<ViewGroup>(id).getChildAt(i)).performClick()

    /**
     * sitesOption changes with every click, so it shows the unsaved choice rather than the stored
     * one.
     */
    private val FilterActivity.picked get() = sitesOption!!.toList()

    /**
     * Clicking the sort status queues FilterActivity's intent, which is then built into a real
     * activity.
     */
    private fun MainActivity.openFilter() = findViewById<TextView>(R.id.sort_status).performClick().let { filter(shadowOf(this).nextStartedActivity) }

    // Filter parameters of the next request.
    private fun MainActivity.search(): List<String> {
        val count = StubServer.requests().size
        binding.searchBar.confirmSearch()
        // Waits only for the request count to grow, because only the request is checked
        // afterwards.
        StubServer.waitUntil { StubServer.requests().size > count }
        // Decodes the logged request, then keeps the site[] and cat pairs that follow ? or &. For
        // example, site%5B%5D=etree becomes site[]=etree; inc_wout_cat does not match because the
        // name must be exactly site[] or cat.
        return Regex("(?<=[?&])(site\\[]|cat)=\\w+").findAll(URLDecoder.decode(StubServer.requests().last(), "UTF-8")).map { it.value }.toList()
    }

    @Test
    fun filtersReachListAndSearch() {
        StubServer.start()
        val main = buildActivity(MainActivity::class.java).setup().get()
        main.binding.searchBar.setText("ubuntu")
        main.search()
        // Results must be present before filtering, because the applied sort reorders the current
        // list.
        StubServer.waitUntil { main.viewModel.torrents.value != null }
        main.openFilter().run {
            // Index 1 is ascending size, following the entry order in SortFilterFragment.
            tap(R.id.sort_button_group, 1)
            page(1)
            tap(R.id.category_button_group, 5)
            page(2)
            tap(R.id.sites_button_group, 2)
            tap(R.id.sites_button_group, 4)
            tap(R.id.filter_apply_button)
        }
        // Ascending size is applied to the shown list without a new search.
        assertEquals(listOf("1.9 GB", "3.2 GB", "5.7 GB"), main.viewModel.torrents.value!!.map { it.size })
        // Sites are sent in their button order, followed by the category in lower case.
        assertEquals(fast.map { "site[]=$it" } + "cat=software", main.search())
        main.openFilter().run {
            page(2)
            tap(R.id.chip_all)
            tap(R.id.filter_apply_button)
        }
        // With every site chosen, no site[] parameter is sent at all.
        assertEquals(listOf("cat=software"), main.search())
    }

    @Test
    fun chipsSitesAndCancel() = filter().run {
        // Index 3 is the date sort, which cancel later discards.
        tap(R.id.sort_button_group, 3)
        page(2)
        // Unchecking the chosen chip checks every site.
        for ((chip, expected) in listOf(R.id.chip_none to listOf(), R.id.chip_fast to fast, R.id.chip_super_fast to
                listOf("academictorrents", "fosstorrents"), R.id.chip_all to all, R.id.chip_none to listOf(), R.id.chip_none to all)) {
            tap(chip)
            assertEquals(expected, picked)
        }
        // Button 1 is academictorrents: one tap drops it, a second tap restores it, and a third
        // drops it again before cancel.
        tap(R.id.sites_button_group, 1)
        assertEquals(all - "academictorrents", picked)
        tap(R.id.sites_button_group, 1)
        assertEquals(all, picked)
        tap(R.id.sites_button_group, 1)
        tap(R.id.filter_cancel_button)
        // Reloading from storage shows that nothing was saved: the sort is still Seeders and every
        // site is still chosen.
        FilterPreferences.init(this)
        assertEquals("Seeders" to all, FilterPreferences.run { sort to sites!!.toList() })
    }
}
