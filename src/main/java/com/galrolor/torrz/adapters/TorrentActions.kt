/*
 * Collects the actions for torrent cards and client rows: the onItemClick overloads attach click
 * listeners, showTorrentMenu builds a dialog whose options depend on the hosting activity and the
 * 1DM preference, and showClientMenu pops up the client row menu. Each pick in the torrent menu is
 * logged to Firebase Analytics and then dispatched by its text to a helper. Bookmarks and
 * favorites live in FilterPreferences and are read, copied, changed and written back as whole
 * lists. The helpers that start activities catch failures, record them to Crashlytics and show a
 * toast. JvmName makes Java callers see these functions on a class named TorrentActions.
 */
@file:JvmName("TorrentActions")

package com.galrolor.torrz.adapters

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.PopupMenu
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import com.galrolor.torrz.R
import com.galrolor.torrz.activities.BookmarksActivity
import com.galrolor.torrz.activities.MainActivity
import com.galrolor.torrz.listeners.Client
import com.galrolor.torrz.model.Torrent
import com.galrolor.torrz.data.FilterPreferences
import com.galrolor.torrz.utils.OneDmLauncher
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics

fun addBookmark(
    v: View,
    torrent: Torrent?
) {
    // The stored list is copied, and the torrent is put at index 0 so the newest bookmark comes
    // first before the whole list is saved. A torrent that is already present, judged by equality,
    // only shows the "exists" snackbar, and so does a null stored list, because && then skips the
    // !!. A null torrent with a non-null list throws at the !!, and the catch records it without a
    // snackbar.
    try {
        val bookmarks = FilterPreferences.getBookmarks()?.toMutableList()
        if (bookmarks != null && !bookmarks.contains(torrent!!)) {
            bookmarks.add(0, torrent)
            FilterPreferences.setBookmarks(bookmarks)
            Snackbar
                .make(
                    v,
                    v.context.getString(R.string.bookmark_added_msg),
                    Snackbar.LENGTH_SHORT
                ).show()

            v.context.logBookmarkAdded(torrent)
        } else {
            Snackbar.make(
                v,
                v.context.getString(R.string.bookmark_exists_msg),
                Snackbar.LENGTH_SHORT
            ).show()
        }
    } catch (exception: java.lang.Exception) {
        FirebaseCrashlytics.getInstance().recordException(exception)
    }
}

// Inserts at the given position, or appends when no position is given.
private fun insertOption(
    options: Array<out String>,
    textToInsert: String,
    position: Int? = null
): Array<String> {
    val optionsAsMutableList = options.toMutableList()
    // add(index, element) returns Unit, which is not null, so the run branch runs only when
    // position is null. For example, inserting X into [A, B] at 0 gives [X, A, B], and with no
    // position it gives [A, B, X]. A position past the size throws IndexOutOfBoundsException.
    position?.let {
        optionsAsMutableList.add(it, textToInsert)
    } ?: kotlin.run {
        optionsAsMutableList.add(textToInsert)
    }
    return optionsAsMutableList.toTypedArray()
}

private fun Context.copyToClipboard(torrent: Torrent?) {
    val clipboard: ClipboardManager =
        getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    val clip: ClipData = ClipData.newPlainText("magnet", torrent?.magnet)
    clipboard.setPrimaryClip(clip)
}

private fun Context.logOpenWith1DM(magnet: String) {
    val firebaseAnalytics = FirebaseAnalytics.getInstance(applicationContext)
    val params = Bundle().apply {
        putString("user_device", Build.MODEL)
        putString("magnet", magnet)
    }

    firebaseAnalytics.logEvent("Open_With_1DM_Click", params)
}

private fun Context.logBookmarkAdded(torrent: Torrent?) {
    val firebaseAnalytics = FirebaseAnalytics.getInstance(applicationContext)
    val params = Bundle().apply {
        putString("user_device", Build.MODEL)
        putString("name", torrent?.name)
        putString("link", torrent?.link)
        putString("site", torrent?.site)
    }

    firebaseAnalytics.logEvent("Bookmark_Added", params)
}

private fun Context.sendPopupMenuEvent(option: String, link: String?) {
    val firebaseAnalytics = FirebaseAnalytics.getInstance(applicationContext)
    val params = Bundle().apply {
        putString("user_device", Build.MODEL)
        putString("option", option)
        putString("link", link)
    }

    firebaseAnalytics.logEvent("Popup_Menu_Click", params)
}

fun ConstraintLayout.onItemClick(torrent: Torrent?) {
    // Each call replaces the layout's previous click listener, so binding a recycled row to a new
    // torrent points its clicks at that torrent.
    val listener = TorrentCardClickListener(torrent)

    this.setOnClickListener(listener)
}

fun ConstraintLayout.onItemClick(token: String, itemClickListener: Client) {
    val listener = ClientMenuClickListener(token, itemClickListener)

    this.setOnClickListener(listener)
}

private fun Context.openMagnetChooser(torrent: Torrent?) {
    // A null torrent and a null magnet both reach the else branch and its fixed "Invalid Torrent"
    // toast; otherwise the magnet is opened as a VIEW URI through a chooser.
    if (torrent?.magnet != null) {
        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        intent.data = Uri.parse(torrent.magnet)
        try {
            this.startActivity(
                Intent.createChooser(
                    intent,
                    this.resources.getText(R.string.open_with)
                )
            )
        } catch (exception: Exception) {
            FirebaseCrashlytics.getInstance().recordException(exception)
            Toast.makeText(
                this.applicationContext,
                getString(R.string.no_suitable_app),
                Toast.LENGTH_SHORT
            )
                .show()
        }
    } else {
        Toast.makeText(this.applicationContext, "Invalid Torrent", Toast.LENGTH_SHORT).show()
    }
}

fun showTorrentMenu(v: View, torrent: Torrent?) {
    val context = v.context
    // The four base options keep this order. The bookmark option is appended after them, and the
    // 1DM option, when enabled, goes to index 0. For example, in MainActivity with 1DM on: [1DM,
    // browser, open magnet, share, copy, bookmark].
    var array = arrayOf(
        context.getString(R.string.open_in_browser),
        context.getString(R.string.open_magnet_text),
        context.getString(R.string.share_magnet_text),
        context.getString(R.string.copy_magnet_text),
    )

    // Matching is on the class's simple name, so only a context whose own class is MainActivity or
    // BookmarksActivity picks those branches; any other context, such as a theme wrapper, falls to
    // else and gets the bookmark option.
    when (context.javaClass.simpleName) {
        MainActivity::class.java.simpleName -> {
            array = insertOption(array, context.getString(R.string.bookmark_torrent_text))
        }

        BookmarksActivity::class.java.simpleName -> {
            array = insertOption(array, context.getString(R.string.remove_bookmark_text))
        }

        else -> {
            array = insertOption(array, context.getString(R.string.bookmark_torrent_text))
        }
    }
    if (FilterPreferences.isOpenWith1DmEnabled() == true) {
        array = insertOption(array, context.getString(R.string.open_with_1dm), 0)
    }
    val builder = AlertDialog.Builder(context)
    builder.setTitle(torrent?.name)
        .setItems(
            array
        ) { _, which ->
            run {
                // Every pick is logged with the option's shown text and the torrent link before
                // its action runs.
                context.sendPopupMenuEvent(array[which], torrent?.link)
                // Options are matched by their text since their positions vary
                when (array[which]) {
                    context.getString(R.string.open_in_browser) -> {
                        openLink(context, torrent)
                    }

                    context.getString(R.string.open_magnet_text) -> {
                        context.openMagnetChooser(torrent)
                    }

                    context.getString(R.string.share_magnet_text) -> {
                        context.sendShareIntent(torrent)
                    }

                    context.getString(R.string.copy_magnet_text) -> {
                        context.copyToClipboard(torrent)
                    }

                    context.getString(R.string.bookmark_torrent_text) -> {
                        addBookmark(v, torrent)
                    }

                    context.getString(R.string.remove_bookmark_text) -> {
                        removeBookmark(v, torrent)
                    }

                    context.getString(R.string.open_with_1dm) -> {
                        context.open1DM(torrent)
                    }
                }
            }
        }
        .show()
}

/**
 * Each call builds a fresh PopupMenu anchored to v; item clicks go to ClientMenuItemListener
 * with the token.
 */
fun showClientMenu(
    v: View,
    token: String,
    itemClickListener: Client
) {
    val context = v.context
    val popupMenu = PopupMenu(context, v)
    // setGravity exists only from API 23, so older devices keep the default menu placement.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        popupMenu.setGravity(Gravity.CENTER_HORIZONTAL)
    }
    popupMenu.menuInflater.inflate(
        R.menu.client_row_menu,
        popupMenu.menu
    )
    popupMenu.setOnMenuItemClickListener(
        ClientMenuItemListener(itemClickListener, token)
    )
    popupMenu.show()
}

fun openLink(context: Context, torrent: Torrent?) {
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(torrent?.link))
    // When no app can open the link, startActivity throws; the exception is recorded and a toast
    // is shown instead of a crash.
    try {
        context.startActivity(intent)
    } catch (exception: Exception) {
        FirebaseCrashlytics.getInstance().recordException(exception)
        Toast.makeText(
            context.applicationContext,
            context.getString(R.string.no_suitable_app),
            Toast.LENGTH_SHORT
        ).show()
    }
}

private fun Context.open1DM(torrent: Torrent?) {
    if (torrent?.magnet != null) {
        // Logging comes first, so the event is sent even if the launch then throws and the
        // unknown-error toast appears.
        try {
            logOpenWith1DM(torrent.magnet)
            OneDmLauncher.launch(this, torrent.magnet, true)
        } catch (exception: Exception) {
            FirebaseCrashlytics.getInstance().recordException(exception)
            Toast.makeText(
                applicationContext,
                getString(R.string.unknown_error_occurred),
                Toast.LENGTH_SHORT
            )
                .show()
        }
    } else {
        Toast.makeText(this.applicationContext, "Invalid Torrent", Toast.LENGTH_SHORT).show()
    }
}

fun removeBookmark(v: View, torrent: Torrent?) {
    // Removes the torrent by equality from both the bookmarks and the favorites, and writes each
    // list back even when it was null or unchanged. The "removed" snackbar shows whether or not
    // the torrent was in either list, and exceptions are recorded instead of propagating.
    try {
        val bookmarks = FilterPreferences.getBookmarks()?.toMutableList()
        bookmarks?.remove(torrent)
        FilterPreferences.setBookmarks(bookmarks)
        val favorites = FilterPreferences.getFavorites()?.toMutableList()
        favorites?.remove(torrent)
        FilterPreferences.setFavorites(favorites)

        Snackbar
            .make(
                v,
                v.context.getString(R.string.bookmark_removed_msg),
                Snackbar.LENGTH_SHORT
            )
            .show()
    } catch (exception: java.lang.Exception) {
        FirebaseCrashlytics.getInstance().recordException(exception)
    }
}

fun TextView.setAddedInfo(torrent: Torrent?) {
    // MainActivity and else both use humanizedInfo. BookmarksActivity uses the first
    // space-separated word of info instead, so info "a b c" gives "a", and in that branch a null
    // torrent or null info throws at the !!.
    val text = when (this.context.javaClass.simpleName) {
        MainActivity::class.java.simpleName -> {
            String.format(this.resources.getText(R.string.added_info).toString(), torrent?.humanizedInfo)
        }

        BookmarksActivity::class.java.simpleName -> {
            String.format(this.resources.getText(R.string.added_info).toString(), torrent?.info!!.split(" ")[0])
        }

        else -> {
            String.format(this.resources.getText(R.string.added_info).toString(), torrent?.humanizedInfo)
        }
    }

    this.text = text
}

private fun Context.sendShareIntent(torrent: Torrent?) {
    // Sends the magnet as plain text through a chooser titled send_to; a null torrent sends a null
    // extra.
    val intent = Intent()
    intent.action = Intent.ACTION_SEND
    intent.putExtra(Intent.EXTRA_TEXT, torrent?.magnet)
    intent.type = "text/plain"
    try {
        this.startActivity(
            Intent.createChooser(
                intent,
                this.resources.getText(R.string.send_to)
            )
        )
    } catch (exception: Exception) {
        FirebaseCrashlytics.getInstance().recordException(exception)
        Toast.makeText(
            this.applicationContext,
            getString(R.string.no_suitable_app),
            Toast.LENGTH_SHORT
        ).show()
    }
}
