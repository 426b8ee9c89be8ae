/*
 * Holds the state of a torrent search screen and exposes results, query suggestions and a load
 * state as LiveData, filled by coroutines on the main dispatcher. On construction it loads a
 * native library and copies the decoded connection settings into ServerConfig and ApiConfig before
 * any repository request can run. searchTorrents reads FilterPreferences, calls TorrentRepository,
 * filters and may re-sort the results, then publishes the outcome both through LiveData and
 * EventBus and logs timing to Firebase Analytics. fetchSuggestions turns an XML reply into at most
 * five strings, and sortBy swaps the current list for a sorted copy.
 */
package com.galrolor.torrz.viewModel

import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.util.Base64
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.galrolor.torrz.R
import com.galrolor.torrz.api.ApiConfig
import com.galrolor.torrz.api.ServerConfig
import com.galrolor.torrz.data.FilterPreferences
import com.galrolor.torrz.model.CompareTorrents
import com.galrolor.torrz.model.Torrent
import com.galrolor.torrz.repository.SuggestionRepository
import com.galrolor.torrz.repository.TorrentRepository
import com.galrolor.torrz.utils.EventBus
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.nio.charset.Charset
import javax.xml.parsers.DocumentBuilderFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class TorrentViewModel : ViewModel() {

    /**
     * A SupervisorJob keeps one failed launch from cancelling the others, and cancelling it in
     * onCleared stops every request still running.
     */
    private val job = SupervisorJob()
    /**
     * Main dispatcher work lets the coroutines assign LiveData.value directly, which must happen
     * on the main thread.
     */
    private val scope = CoroutineScope(Dispatchers.Main + job)

    private val torrentRepository = TorrentRepository()
    private val suggestionRepository = SuggestionRepository()

    private val torrentsData = MutableLiveData<List<Torrent>>()
    val torrents: LiveData<List<Torrent>> get() = torrentsData

    private val suggestionsData = MutableLiveData<List<String>>()
    val suggestions: LiveData<List<String>> get() = suggestionsData

    private val stateData = MutableLiveData<LoadState>()
    val state: LiveData<LoadState> get() = stateData

    init {
        // The library must be loaded before the external functions below are called, or each call
        // throws UnsatisfiedLinkError.
        System.loadLibrary("native-lib")
        // Connection settings are provided Base64-encoded by the native library
        ServerConfig.SERVER_ADDRESS = String(Base64.decode(getServerAddress(), Base64.DEFAULT))
        ServerConfig.HMAC_SECRET_KEY = String(Base64.decode(getHmacSecretKey(), Base64.DEFAULT))
        ServerConfig.HOSTNAME = String(Base64.decode(getHOSTName(), Base64.DEFAULT))
        ServerConfig.PATH = String(Base64.decode(getPATH(), Base64.DEFAULT))
        ApiConfig.API_URL =
            String(Base64.decode(getSuggestionsAPIUrl(), Base64.DEFAULT))
    }

    external fun getServerAddress(): String
    external fun getHmacSecretKey(): String
    external fun getSuggestionsAPIUrl(): String
    external fun getHOSTName(): String
    external fun getPATH(): String

    override fun onCleared() {
        super.onCleared()
        job.cancel()
    }

    fun fetchSuggestions(query: String) {
        scope.launch {
            try {
                val xml = suggestionRepository.loadSuggestions(query)
                parseSuggestionsXml(xml)
            } catch (e: Exception) {
                // A failed request or parse, including a suggestion without a data attribute,
                // publishes null rather than an empty list, so observers must handle null.
                suggestionsData.value = null
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
    }

    private fun parseSuggestionsXml(xml: String) {
        val suggestions = mutableListOf<String>()

        val factory = DocumentBuilderFactory.newInstance()
        // Do not resolve external entities; ignored where the parser does not support these features
        runCatching { factory.setFeature("http://xml.org/sax/features/external-general-entities", false) }
        runCatching { factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false) }
        factory.isExpandEntityReferences = false
        val builder = factory.newDocumentBuilder()
        val stream = xml.byteInputStream(Charset.forName("UTF-8"))

        val doc = builder.parse(stream)
        doc.documentElement.normalize()

        val nodes = doc.getElementsByTagName("suggestion")
        // Only the first five suggestion elements are kept; with three in the reply, limit is 3.
        val limit = minOf(nodes.length, 5)
        for (i in 0 until limit) {
            val node = nodes.item(i)
            val attrs = node.attributes.getNamedItem("data")
            // getNamedItem returns null when the attribute is absent, which throws here and is
            // handled in fetchSuggestions.
            suggestions.add(attrs.nodeValue)
        }

        suggestionsData.value = suggestions
    }

    fun searchTorrents(context: Context, resources: Resources, query: String) {
        scope.launch {
            try {
                val startTime = System.currentTimeMillis()
                // LOADING is published first so observers can show progress before the request
                // finishes.
                stateData.value = LoadState.LOADING

                // A null includeWithoutCategory still sends 1; only an explicit false sends 0.
                // excludeAdult is the reverse: only an explicit true sends 1.
                val includeWithoutCategory = if (FilterPreferences.includeWithoutCategory.value == false) 0 else 1
                val excludeAdult = if (FilterPreferences.excludeAdult.value == true) 1 else 0

                // Selecting every site is sent as an empty list
                val sites =
                    if (FilterPreferences.sitesLiveData.value?.size == resources.getStringArray(R.array.torrent_sites_keys).size)
                        // Only the counts are compared, so with ten site keys any ten selected
                        // entries count as all sites.
                        arrayOf<String>()
                    else
                        FilterPreferences.sitesLiveData.value

                val category = FilterPreferences.categoryLiveData.value?.lowercase()

                val torrents = torrentRepository.search(
                    query,
                    sites,
                    category,
                    includeWithoutCategory,
                    excludeAdult
                )

                val filtered = if (FilterPreferences.excludeDead.value == true) {
                    // Results without a magnet are always dropped. With excludeDead,
                    // zero-seeder results are dropped too.
                    torrents.filter { it.seeders != 0L && it.magnet != null }
                } else {
                    torrents.filter { it.magnet != null }
                }

                if (filtered.isNotEmpty()) {

                    torrentsData.value = filtered

                    // For the seeders option no re-sort runs and the repository order is kept. A
                    // null sort preference makes the non-null assertion throw, which ends in the
                    // ERROR state.
                    if (FilterPreferences.sortLiveData.value != resources.getString(R.string.seeders)) {
                        // This runs after torrentsData is set, because sortBy reads and replaces
                        // that value.
                        sortBy(resources, FilterPreferences.sortLiveData.value!!)
                    }

                    stateData.value = LoadState.DONE

                    // EventBus carries the same outcome as stateData, with the list only on DONE,
                    // for listeners outside this ViewModel.
                    EventBus.instance.post(Pair(LoadState.DONE, filtered))
                } else {
                    stateData.value = LoadState.EMPTY

                    EventBus.instance.post(Pair(LoadState.EMPTY, null))
                }

                val endTime = System.currentTimeMillis()
                val analytics = FirebaseAnalytics.getInstance(context)
                Bundle().apply {
                    putString("query", query)
                    putInt("result_size", filtered.size)
                    // Elapsed milliseconds become seconds, so 1500 ms is logged as 1.5. The event
                    // is skipped when the search throws.
                    putFloat("result_time", (endTime - startTime).toFloat() / 1000)
                }.also {
                    analytics.logEvent("Results", it)
                }
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                stateData.value = LoadState.ERROR

                EventBus.instance.post(Pair(LoadState.ERROR, null))
            }
        }
    }

    /**
     * An option matching none of the four strings leaves the list unchanged.
     */
    fun sortBy(resources: Resources, option: String) {
        if (option == resources.getString(R.string.seeders)) {
            sortBySeeders()
        } else if (option == resources.getString(R.string.size_asc)) {
            sortBySize()
        } else if (option == resources.getString(R.string.size_desc)) {
            sortBySizeDescending()
        } else if (option == resources.getString(R.string.date)) {
            sortByDate()
        }
    }

    private fun sortByDate() {
        torrentsData.value = torrentsData.value?.sortedWith(CompareTorrents.DateComparator)
    }

    private fun sortBySize() {
        torrentsData.value = torrentsData.value?.sortedWith(CompareTorrents.SizeComparator)
    }

    private fun sortBySizeDescending() {
        // Reversing the ascending sort also reverses the relative order of torrents of equal size.
        torrentsData.value = torrentsData.value?.sortedWith(CompareTorrents.SizeComparator)?.reversed()
    }

    private fun sortBySeeders() {
        // A null list stays null, since the safe call skips the sort.
        torrentsData.value = torrentsData.value?.sortedByDescending { it.seeders }
    }
}
