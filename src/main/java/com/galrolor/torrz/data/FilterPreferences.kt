/*
 * Keeps one shared copy of each filter, switch and bookmark list, backed by the default
 * SharedPreferences and mirrored in MutableLiveData that screens observe. init must run before any
 * other member, since the store is a lateinit set there; it also seeds every live value. The sort,
 * category, sites and bookmark setters write the store and set the live value themselves. Switch
 * writes, from here or from the settings screen, reach the live values only through the change
 * listener.
 */
package com.galrolor.torrz.data

import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.MutableLiveData
import androidx.preference.PreferenceManager
import com.galrolor.torrz.R
import com.galrolor.torrz.activities.TorrentListToken
import com.galrolor.torrz.model.Torrent
import com.google.gson.Gson

/**
 * The user's filters, settings switches and bookmarks, kept in the default SharedPreferences
 * (the settings screen writes the same keys), each with a live value for the screens.
 */
object FilterPreferences {
    private const val SORT_KEY = "sort_key"
    private const val CATEGORY_KEY = "category_key"
    private const val SITES_KEY = "sites_key"
    private const val BOOKMARKS_KEY = "bookmarks_key"
    private const val FAVORITES_KEY = "favorites_key"
    private const val EXCLUDE_DEAD_KEY = "exclude_torrents_key"
    private const val INCLUDE_WITHOUT_CATEGORY_KEY = "include_without_cat_key"
    private const val EXCLUDE_ADULT_KEY = "exclude_adult_res_key"
    private const val OPEN_WITH_1DM_KEY = "open_with_1dm_key"

    private lateinit var prefs: SharedPreferences
    private val gson = Gson()

    val sortLiveData = MutableLiveData<String?>()
    val categoryLiveData = MutableLiveData<String?>()
    val sitesLiveData = MutableLiveData<Array<String?>?>()
    val excludeDead = MutableLiveData<Boolean?>()
    val includeWithoutCategory = MutableLiveData<Boolean?>()
    val excludeAdult = MutableLiveData<Boolean?>()
    val openWith1Dm = MutableLiveData<Boolean?>()
    val bookmarksLiveData = MutableLiveData<List<Torrent?>?>()

    // Settings switches changed on the settings screen reach the live values through this.
    private val settingsListener = SharedPreferences.OnSharedPreferenceChangeListener { _, _ -> loadSwitches() }

    /**
     * Loads the stored values, or the defaults: sort by seeders, the first category, every site.
     */
    fun init(context: Context) {
        // The application context is used, so this singleton never holds on to an activity.
        prefs = PreferenceManager.getDefaultSharedPreferences(context.applicationContext)
        prefs.registerOnSharedPreferenceChangeListener(settingsListener)
        val resources = context.resources
        sortLiveData.value = prefs.getString(SORT_KEY, null) ?: resources.getString(R.string.seeders)
        categoryLiveData.value =
            prefs.getString(CATEGORY_KEY, null) ?: resources.getStringArray(R.array.torrent_categories)[0]
        // Sites are stored as a JSON string array such as ["a","b"]; the live value gets a copy
        // typed Array<String?>.
        sitesLiveData.value = (prefs.getString(SITES_KEY, null)?.let { gson.fromJson(it, Array<String>::class.java) }
            ?: resources.getStringArray(R.array.torrent_sites_keys)).toList<String?>().toTypedArray()
        bookmarksLiveData.value = getBookmarks()
        loadSwitches()
    }

    private fun loadSwitches() {
        // Missing keys give excludeDead false, includeWithoutCategory true, excludeAdult true and
        // openWith1Dm false.
        excludeDead.value = prefs.getBoolean(EXCLUDE_DEAD_KEY, false)
        includeWithoutCategory.value = prefs.getBoolean(INCLUDE_WITHOUT_CATEGORY_KEY, true)
        excludeAdult.value = prefs.getBoolean(EXCLUDE_ADULT_KEY, true)
        openWith1Dm.value = prefs.getBoolean(OPEN_WITH_1DM_KEY, false)
    }

    var sort: String?
        get() = sortLiveData.value
        set(value) {
            // apply writes in the background, while the live value changes at once, so observers
            // do not wait for the disk.
            prefs.edit().putString(SORT_KEY, value).apply()
            sortLiveData.value = value
        }

    var category: String?
        get() = categoryLiveData.value
        set(value) {
            prefs.edit().putString(CATEGORY_KEY, value).apply()
            categoryLiveData.value = value
        }

    /**
     * The getter drops null entries. Setting null stores a null string, which removes the key, so
     * the next init falls back to every site.
     */
    var sites: Array<String>?
        get() = sitesLiveData.value?.filterNotNull()?.toTypedArray()
        set(value) {
            prefs.edit().putString(SITES_KEY, value?.let { gson.toJson(it) }).apply()
            sitesLiveData.value = value?.toList<String?>()?.toTypedArray()
        }

    /**
     * The live value is not set here; it follows through the change listener.
     */
    fun setExcludeDead(exclude: Boolean) = prefs.edit().putBoolean(EXCLUDE_DEAD_KEY, exclude).apply()

    fun setIncludeWithoutCategory(include: Boolean) =
        prefs.edit().putBoolean(INCLUDE_WITHOUT_CATEGORY_KEY, include).apply()

    fun setExcludeAdult(exclude: Boolean) = prefs.edit().putBoolean(EXCLUDE_ADULT_KEY, exclude).apply()

    fun isOpenWith1DmEnabled(): Boolean? = prefs.getBoolean(OPEN_WITH_1DM_KEY, false)

    fun getBookmarks(): List<Torrent?>? = readList(BOOKMARKS_KEY)

    fun setBookmarks(bookmarks: List<Torrent?>?) {
        // A null list is stored as an empty JSON array, while the live value receives the null
        // itself.
        prefs.edit().putString(BOOKMARKS_KEY, gson.toJson(bookmarks ?: emptyList<Torrent>())).apply()
        bookmarksLiveData.value = bookmarks
    }

    fun getFavorites(): List<Torrent?>? = readList(FAVORITES_KEY)

    fun setFavorites(favorites: List<Torrent?>?) {
        prefs.edit().putString(FAVORITES_KEY, gson.toJson(favorites ?: emptyList<Torrent>())).apply()
    }

    private fun readList(key: String): List<Torrent?> =
        prefs.getString(key, null)?.let { gson.fromJson<List<Torrent?>>(it, TorrentListToken().type) } ?: emptyList()
}
