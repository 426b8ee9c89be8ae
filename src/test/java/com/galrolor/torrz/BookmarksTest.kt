/*
 * Drives the result-row menus of MainActivity and BookmarksActivity through their dialogs, and
 * checks the intents, clipboard, Snackbars and stored bookmarks that each entry produces.
 * searchUbuntu fills the main list from StubServer with three rows. menu opens a row's dialog and
 * reads its entries, choose clicks one entry and returns the Snackbar text, and names reads the
 * shown row titles. Started intents are taken from the application's queue one at a time, so each
 * check reads the intent that the choice just before it started.
 */
package com.galrolor.torrz

import android.content.ClipboardManager
import android.content.Intent
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import com.galrolor.torrz.activities.BookmarksActivity
import com.galrolor.torrz.activities.MainActivity
import com.galrolor.torrz.data.FilterPreferences
import com.galrolor.torrz.model.Torrent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric.buildActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment.getApplication
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog.getLatestDialog
import org.robolectric.shadows.ShadowLooper.idleMainLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1200dp") // room for result rows
class BookmarksTest {
    /**
     * A getter, so every use reads the latest dialog again; each menu call shows a new one.
     */
    private val dialog get() = (getLatestDialog() as AlertDialog).listView

    private fun RecyclerView.menu(row: Int): List<String> {
        idleMainLooper(5, TimeUnit.SECONDS) // earlier Snackbars time out
        // The row must be laid out, because findViewHolderForAdapterPosition returns null for rows
        // off screen and !! then throws; hence the tall h1200dp qualifier.
        findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        return List(dialog.count) { dialog.getItemAtPosition(it).toString() }
    }

    // Picks an entry; returns the Snackbar text.
    private fun RecyclerView.choose(row: Int, entry: String): String? {
        val i = menu(row).indexOf(entry)
        // Clicks the entry through the ListView as a tap would, then idles the main looper so the
        // resulting Snackbar or activity start is processed.
        dialog.performItemClick(null, i, 0)
        idleMainLooper()
        // Null when no Snackbar is shown.
        return rootView.findViewById<TextView>(R.id.snackbar_text)?.text?.toString()
    }

    private fun RecyclerView.names(): List<String> {
        idleMainLooper()
        // Reads only the children that are laid out, in display order, so rows that do not fit on
        // screen are missing.
        return List(childCount) { getChildAt(it).findViewById<TextView>(R.id.text_name).text.toString() }
    }

    /**
     * Pops the next started intent from the queue, or null when none is left.
     */
    private fun started() = shadowOf(getApplication()).nextStartedActivity

    /**
     * Chooser intents wrap the real intent in EXTRA_INTENT, and this unwraps it.
     */
    private fun chosen() = started().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!

    private fun searchUbuntu() = buildActivity(MainActivity::class.java).setup().get().apply {
        StubServer.start()
        binding.searchBar.setText("ubuntu")
        binding.searchBar.confirmSearch()
        // Waits until the adapter holds all three results that StubServer returns for ubuntu.
        StubServer.waitUntil { binding.torrentList.adapter!!.itemCount == 3 }
    }

    @Test
    fun rowMenuActions() {
        // Committed before the activity is built, so the menu created later sees the preference.
        PreferenceManager.getDefaultSharedPreferences(getApplication()).edit().putBoolean("open_with_1dm_key", true).commit()
        val main = searchUbuntu()
        val list = main.binding.torrentList
        val t = main.viewModel.torrents.value!![0]
        // Entries are expected in this order; choose looks them up by their text, so renaming a
        // string resource breaks these checks.
        assertEquals(listOf("Open with 1DM", "Open in browser", "Open magnet link", "Share magnet link", "Copy magnet link", "Bookmark"), list.menu(0))
        assertEquals(t.name, getLatestDialog().findViewById<TextView>(R.id.alertTitle).text)
        list.choose(0, "Open with 1DM")
        // The first package is the one started, because the start does not fail here.
        assertEquals(t.magnet to "idm.internet.download.manager.plus", started().run { dataString to component!!.packageName })
        list.choose(0, "Open in browser")
        assertEquals(t.link, started().dataString)
        list.choose(0, "Open magnet link")
        assertEquals(t.magnet, chosen().dataString)
        list.choose(0, "Share magnet link")
        assertEquals(t.magnet, chosen().getStringExtra(Intent.EXTRA_TEXT))
        list.choose(0, "Copy magnet link")
        assertEquals(t.magnet, main.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text)
        assertEquals("Bookmark added", list.choose(0, "Bookmark"))
        // Adding the same torrent a second time is refused, so the stored list keeps a single
        // copy.
        assertEquals("Already bookmarked", list.choose(0, "Bookmark"))
        assertEquals(listOf(t), FilterPreferences.getBookmarks())
    }

    @Test
    fun bookmarksScreen() {
        val main = searchUbuntu()
        main.binding.searchBar.menu.menu.performIdentifierAction(R.id.menu_bookmarks, 0)
        // The menu action only queues an intent, which Robolectric then turns into a real
        // BookmarksActivity.
        val screen = buildActivity(BookmarksActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val list = screen.binding.bookmarkedTorrentList
        val empty = screen.binding.bookmarkLabel
        val search = screen.findViewById<TextView>(R.id.bookmark_search)
        // The rows are bookmarked after the bookmarks screen already exists, so the next check
        // also shows that the screen updates without being rebuilt.
        for (row in 0..1) main.binding.torrentList.choose(row, "Bookmark")
        // Row 1's torrent was bookmarked last, so it heads the list.
        val newestFirst = listOf("Ubuntu 22.04.4 LTS Server amd64", "Ubuntu 24.04 LTS Desktop amd64")
        assertEquals(newestFirst to false, list.names() to empty.isShown)
        // Matches names without regard to case, so DESKTOP finds the Desktop torrent.
        search.text = "DESKTOP"
        assertEquals(newestFirst.drop(1), list.names())
        // Clearing the search text shows every bookmark again before removal is tested.
        search.text = ""
        assertEquals("Bookmark removed", list.choose(0, "Remove bookmark"))
        assertEquals(newestFirst.drop(1), list.names())
        list.choose(0, "Remove bookmark")
        // With no bookmarks left, the empty label replaces the list.
        assertEquals(true to false, empty.isShown to list.isShown)
    }

    @Test
    fun torrentWithoutMagnet() {
        // init comes first because the bookmark is stored before any activity is built.
        FilterPreferences.init(getApplication())
        // The single stored bookmark has no magnet, so opening its magnet shows a toast and starts
        // nothing.
        FilterPreferences.setBookmarks(listOf(Torrent("D", "https://d.org", null, "", "", 9, 1, "etree", "")))
        buildActivity(BookmarksActivity::class.java).setup().get().binding.bookmarkedTorrentList.choose(0, "Open magnet link")
        assertEquals("Invalid Torrent" to null, ShadowToast.getTextOfLatestToast() to started())
    }
}
