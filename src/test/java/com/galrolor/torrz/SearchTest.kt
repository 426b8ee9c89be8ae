/*
 * Searches through MainActivity's search bar against StubServer. It checks the shown rows, the
 * state and results posted on EventBus, the request logged by StubServer, sorting and filtering by
 * stored preferences, and the error feedback. One test calls a live server configured from the
 * environment instead. search types a query, presses the keyboard's search action and waits until
 * the view model leaves LOADING; rows joins each visible row's six text fields with bars.
 */
package com.galrolor.torrz

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.galrolor.torrz.activities.MainActivity
import com.galrolor.torrz.api.ServerConfig
import com.galrolor.torrz.api.sign
import com.galrolor.torrz.data.FilterPreferences
import com.galrolor.torrz.model.Torrent
import com.galrolor.torrz.utils.EventBus
import com.galrolor.torrz.viewModel.LoadState
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1200dp")
class SearchTest {
    /**
     * JUnit creates a new instance for each test, so every test gets a fresh activity; StubServer
     * is started first so the first search finds it.
     */
    private val activity = run {
        StubServer.start()
        Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }
    /**
     * Null before any search becomes an empty list.
     */
    private val torrents get() = activity.viewModel.torrents.value.orEmpty()

    private fun search(query: String): List<String> {
        activity.binding.searchBar.searchEditText.setText(query)
        activity.binding.searchBar.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // A null state, which means no search has posted yet, also counts as still waiting.
        StubServer.waitUntil { activity.viewModel.state.value.let { it != null && it != LoadState.LOADING } }
        return torrents.map { it.name }
    }

    /**
     * Only laid-out children are read, and the h1200dp qualifier gives them room.
     */
    private fun rows() = (0 until activity.binding.torrentList.childCount).map { row ->
        listOf(R.id.text_name, R.id.text_size, R.id.text_seeders, R.id.text_leechers, R.id.text_site, R.id.text_info)
            .joinToString("|") { activity.binding.torrentList.getChildAt(row).findViewById<TextView>(it).text }
    }

    @Test
    fun confirmedQueryListsMatchingTorrents() {
        search("ubuntu lts")
        assertEquals(listOf("Ubuntu 24.04 LTS Desktop amd64|5.7 GB|1520|87|linuxtracker|Added 11 months ago",
            "Ubuntu 22.04.4 LTS Server amd64|1.9 GB|640|21|fosstorrents|Added 1 year ago"), rows())
        assertEquals(View.GONE, activity.binding.searchProgressBar.visibility)
        // EventBus carries the same list the view model holds, paired with DONE.
        assertEquals(LoadState.DONE to torrents, EventBus.instance.searchResults.value)
    }

    @Test
    fun serverChecksTheSignature() {
        // Seconds since the epoch, sent as x-timestamp and signed together with the path and
        // query.
        val time = (System.currentTimeMillis() / 1000).toString()
        // The same request is signed once with the environment secret and once with a wrong one.
        // TORRZ_SERVER_ADDRESS must end with a slash because the path is appended directly.
        val codes = listOf(System.getenv("TORRZ_HMAC_SECRET"), "wrong").map { secret ->
            val request = Request.Builder().url(System.getenv("TORRZ_SERVER_ADDRESS") + "search?q=debian")
                .header("x-timestamp", time).header("x-hash", sign("/search?q=debian$time", secret)).build()
            // use closes the response after its status code is read.
            OkHttpClient().newCall(request).execute().use { it.code }
        }
        // Only the correctly signed request is accepted; the other gets 401.
        assertEquals(listOf(200, 401), codes)
    }

    @Test
    fun storedFiltersAreSent() {
        search("dead")
        // With the stored defaults, no site[] is sent, cat is all and both flags are 1; the logged
        // line ends with the status and the result count.
        assertEquals("GET /search?q=dead&cat=all&inc_wout_cat=1&exc_adult_res=1 200 2 results", StubServer.requests().last())
        // Stored filters are read when each request is built, so changing FilterPreferences needs
        // no new activity.
        FilterPreferences.sites = arrayOf("etree", "archiveorg")
        FilterPreferences.category = "Music"
        FilterPreferences.setIncludeWithoutCategory(false)
        FilterPreferences.setExcludeAdult(false)
        assertEquals(listOf("Grateful Dead Live 1977-05-08 Soundboard"), search("dead"))
        // Sites keep their given order, the category is sent in lower case, and the brackets are
        // percent-encoded as %5B%5D.
        assertEquals("GET /search?q=dead&site%5B%5D=etree&site%5B%5D=archiveorg&cat=music&inc_wout_cat=0&exc_adult_res=0 200 1 results", StubServer.requests().last())
    }

    @Test
    fun resultsWithoutMagnetOrSeedersAreDropped() {
        assertEquals(listOf("Debian 12.5 netinst amd64"), search("debian"))
        assertEquals(3, search("ubuntu").size)
        FilterPreferences.setExcludeDead(true)
        // With excludeDead on, the next search drops the third ubuntu result.
        assertEquals(listOf("Ubuntu 24.04 LTS Desktop amd64", "Ubuntu 22.04.4 LTS Server amd64"), search("ubuntu"))
    }

    @Test
    fun storedSortOrdersTheList() {
        // Query c returns five torrents, first ordered by seeders, highest first, which is the
        // default sort.
        search("c")
        val bySeeders = listOf(120L, 95L, 77L, 58L, 0L)
        assertEquals(bySeeders, torrents.map { it.seeders })
        // Stores a sort label and rereads the current list without searching again, so a changed
        // preference reorders the results at once.
        val order = { sort: Int, field: (Torrent) -> Any ->
            FilterPreferences.sort = activity.getString(sort)
            torrents.map(field)
        }
        // Sizes are compared by amount, not as text: 350 KB comes before 450 MB, and 1 TB comes
        // last.
        assertEquals(listOf("350 KB", "450 MB", "850 MB", "1.5 GB", "1 TB"), order(R.string.size_asc) { it.size })
        assertEquals(listOf("1 TB", "1.5 GB", "850 MB", "450 MB", "350 KB"), order(R.string.size_desc) { it.size })
        // Date order is checked through the first four letters of each name.
        assertEquals(listOf("Chip", "Proj", "Comm", "Sita", "Big "), order(R.string.date) { it.name.take(4) })
        assertEquals(bySeeders, order(R.string.seeders) { it.seeders })
    }

    @Test
    fun noMatchAndServerErrorShowTheirFeedback() {
        assertEquals(emptyList<String>(), search("no such torrent"))
        // An empty result posts EMPTY with a null list, not an empty list.
        assertEquals(LoadState.EMPTY to null, EventBus.instance.searchResults.value)
        assertEquals(activity.getString(R.string.no_results_text), activity.binding.textMain.text.toString())
        // An unknown PATH makes the request fail, which gives ERROR with no list and hides the
        // result list.
        ServerConfig.PATH = "refused"
        search("ubuntu")
        assertEquals(LoadState.ERROR to null, EventBus.instance.searchResults.value)
        assertEquals(activity.getString(R.string.error_text), activity.binding.textMain.text.toString())
        assertEquals(View.GONE, activity.binding.torrentList.visibility)
    }
}
