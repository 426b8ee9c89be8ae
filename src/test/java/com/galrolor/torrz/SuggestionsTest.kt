/*
 * Drives MainActivity's search bar and view model against the stub server, and against a throwaway
 * local HTTP server for the parsing cases. The tests check the suggestion rows shown, the
 * five-item cap, an answer without data, and the search history that the settings screen clears.
 * Every test builds a fresh activity only after the stub server runs, and polls with
 * StubServer.waitUntil because suggestions arrive asynchronously.
 */
package com.galrolor.torrz

import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.preference.Preference
import androidx.recyclerview.widget.RecyclerView
import com.galrolor.torrz.activities.MainActivity
import com.galrolor.torrz.api.ApiConfig
import com.galrolor.torrz.settings.SettingsActivity
import com.galrolor.torrz.settings.SettingsFragment
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class SuggestionsTest {
    private val activity = run {
        StubServer.start()
        Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }
    private val bar get() = activity.binding.searchBar
    /**
     * The stub search bar adds its input row first and the suggestion RecyclerView second, so
     * child 1 is the list.
     */
    private val list get() = bar.getChildAt(1) as RecyclerView

    private fun rows() = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.text).text.toString() }

    @Test
    fun typedTextShowsSuggestionsAndAClickTakesOne() {
        bar.searchEditText.setText("UBU")
        StubServer.waitUntil { rows().size == 3 }
        assertEquals(listOf("ubuntu 24.04 lts desktop amd64", "ubuntu 22.04.4 lts server amd64", "ubuntu budgie 23.10 desktop"), rows())
        list.getChildAt(1).performClick()
        assertEquals("ubuntu 22.04.4 lts server amd64", bar.text.toString())
    }

    @Test
    fun atMostFiveAreKeptAndAnElementWithoutDataGivesNoList() {
        // Port 0 lets the OS choose a free port, which is read back below to point
        // ApiConfig.API_URL here.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") {
            // The query q=7 gets seven suggestion elements with data s1 to s7, and any other query
            // gets one element with no data attribute.
            val body = (if (it.requestURI.query == "q=7") (1..7).joinToString("") { "<suggestion data='s$it'/>" } else "<suggestion/>")
            it.sendResponseHeaders(200, 0)
            it.responseBody.use { out -> out.write("<top>$body</top>".toByteArray()) }
        }
        server.start()
        ApiConfig.API_URL = "http://127.0.0.1:${server.address.port}/"
        val seen = mutableListOf<List<String>?>()
        activity.viewModel.suggestions.observeForever { seen.add(it) }
        activity.viewModel.fetchSuggestions("7")
        // Waiting for each value before the next fetch keeps the answers in request order in seen.
        StubServer.waitUntil { seen.size == 1 }
        activity.viewModel.fetchSuggestions("0")
        StubServer.waitUntil { seen.size == 2 }
        server.stop(0)
        // Seven answers are cut to the first five, and the element without data gives null rather
        // than an empty list.
        assertEquals(listOf(listOf("s1", "s2", "s3", "s4", "s5"), null), seen)
    }

    @Test
    fun shortTextShowsTheHistoryThatSettingsClears() {
        bar.searchEditText.setText("debian")
        // The search action runs the bar's confirmSearch, which puts debian at the head of its
        // history.
        bar.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        StubServer.waitUntil { activity.viewModel.suggestions.value != null }
        bar.searchEditText.setText("de")
        StubServer.waitUntil { rows() == listOf("debian") }
        // Robolectric only records the started settings screen, so SettingsActivity is built from
        // that intent, and its result is handed back to MainActivity below.
        bar.menu.menu.performIdentifierAction(R.id.menu_settings, 0)
        val request = shadowOf(activity).nextStartedActivityForResult
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, request.intent).setup().get()
        val fragment = settings.supportFragmentManager.fragments.single() as SettingsFragment
        fragment.findPreference<Preference>("search_history_key")!!.performClick()
        shadowOf(activity).receiveResult(request.intent, shadowOf(settings).resultCode, null)
        bar.searchEditText.setText("d")
        assertEquals(false, bar.isSuggestionsVisible)
    }
}
