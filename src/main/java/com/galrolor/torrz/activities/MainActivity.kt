/*
 * Runs a torrent search through TorrentViewModel when the user confirms text in the search bar or
 * an Intent carries a "search" extra. The results, suggestions and progress state come back
 * through observers of the view model's live values. FilterPreferences values and switches are
 * observed too, each by its own observer. The in-app update check starts in onCreate, resumes in
 * onResume and has its listener removed in onDestroy. A disclaimer dialog is shown on the first
 * launch only.
 */
package com.galrolor.torrz.activities

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.galrolor.torrz.R
import com.galrolor.torrz.ThemeHelper
import com.galrolor.torrz.adapters.LastRequestAdapter
import com.galrolor.torrz.adapters.TorrentAdapter
import com.galrolor.torrz.data.FilterPreferences
import com.galrolor.torrz.databinding.DisclaimerLayoutBinding
import com.galrolor.torrz.databinding.MainLayoutBinding
import com.galrolor.torrz.factory.TorrentViewModelFactory
import com.galrolor.torrz.settings.SettingsActivity
import com.galrolor.torrz.update.AppUpdater
import com.galrolor.torrz.update.UpdateType
import com.galrolor.torrz.viewModel.TorrentViewModel
import com.mancj.materialsearchbar.MaterialSearchBar

/**
 * The search screen: a query confirmed in the search bar lists the matching torrents. The bar's
 * menu leads to the other screens.
 */
class MainActivity : AppCompatActivity(), MaterialSearchBar.OnSearchActionListener {
    lateinit var binding: MainLayoutBinding
    lateinit var viewModel: TorrentViewModel
    var progressDialog: AlertDialog? = null
    private lateinit var appUpdater: AppUpdater

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the activity is built with the chosen night mode instead of
        // being recreated to apply it.
        AppCompatDelegate.setDefaultNightMode(ThemeHelper.getThemeMode(this))
        super.onCreate(savedInstanceState)
        // Must come before the FilterPreferences live values are observed below, because they have
        // no values until init reads the store.
        FilterPreferences.init(this)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main)
        // The provider keeps the view model across configuration changes, so its state survives a
        // rotation; the factory builds it.
        viewModel = ViewModelProvider(this, TorrentViewModelFactory())[TorrentViewModel::class.java]

        val torrentAdapter = TorrentAdapter()
        binding.torrentList.layoutManager = LinearLayoutManager(this)
        binding.torrentList.adapter = torrentAdapter

        val suggestionAdapter = LastRequestAdapter(layoutInflater)
        suggestionAdapter.listener = SuggestionItemListener(this)
        binding.searchBar.setPlaceHolder(getString(R.string.search_hint))
        binding.searchBar.addTextChangeListener(SearchTextWatcher(this, suggestionAdapter))
        binding.searchBar.setOnSearchActionListener(this)
        binding.searchBar.inflateMenu(R.menu.main_menu)
        binding.searchBar.menu.setOnMenuItemClickListener { openScreen(it.itemId) }
        val filterIntent = Intent(this, FilterActivity::class.java)
        for (id in intArrayOf(R.id.sort_status, R.id.category_status, R.id.sites_status)) {
            findViewById<TextView>(id).setOnClickListener(IntentClickListener(this, filterIntent))
        }

        // setCancelable(false) stops back presses and outside touches from closing any dialog made
        // from this builder.
        val progressBuilder = AlertDialog.Builder(this).setMessage(R.string.progress_text).setCancelable(false)
        viewModel.state.observe(this, ResultStateObserver(this, progressBuilder))
        viewModel.torrents.observe(this, TorrentListObserver(torrentAdapter))
        viewModel.suggestions.observe(this, SuggestionsObserver(this))
        FilterPreferences.sortLiveData.observe(this, ResourceMessageObserver(this))
        FilterPreferences.categoryLiveData.observe(this, StatusTextObserver(this))
        FilterPreferences.sitesLiveData.observe(this, MessagesObserver(this))
        FilterPreferences.excludeAdult.observe(this, AdultFilterObserver(this))
        FilterPreferences.excludeDead.observe(this, ZeroSeedsObserver(this))
        FilterPreferences.openWith1Dm.observe(this, DmIntegrationObserver(this))
        FilterPreferences.bookmarksLiveData.observe(this, BookmarksObserver(this))

        showDisclaimerOnce()
        appUpdater = AppUpdater(this, this)
        appUpdater.checkForUpdate(UpdateType.TYPE_FLEXIBLE)
        searchFromIntent(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes getIntent return the newest Intent instead of the one that first
        // launched the activity.
        setIntent(intent)
        searchFromIntent(intent)
    }

    override fun onResume() {
        super.onResume()
        appUpdater.resumeUpdateIfNeeded()
    }

    override fun onDestroy() {
        appUpdater.unregisterInstallListener()
        // A dialog still showing is dismissed before the activity goes, so its window is not
        // leaked.
        progressDialog?.dismiss()
        super.onDestroy()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The settings screen answers 2 when the search history is to be cleared.
        if (requestCode == SETTINGS_REQUEST && resultCode == 2) {
            binding.searchBar.lastSuggestions = emptyList<String>()
        }
    }

    // A search handed over by a notification or by the web client runs at once.
    private fun searchFromIntent(intent: Intent?) {
        // With no extra, or with a null intent, nothing changes. The text is put in the bar before
        // the search, so the bar shows what was searched.
        intent?.getStringExtra("search")?.let {
            binding.searchBar.setText(it)
            viewModel.searchTorrents(this, resources, it)
        }
    }

    @Suppress("DEPRECATION")
    private fun openScreen(itemId: Int): Boolean {
        // Four items open their screen directly. Settings is started for a result with
        // SETTINGS_REQUEST, so onActivityResult can tell its answer apart, and it returns early to
        // skip the plain start below. Unknown ids return false, which tells the menu the click was
        // not handled.
        val target = when (itemId) {
            R.id.menu_bookmarks -> BookmarksActivity::class.java
            R.id.menu_filter -> FilterActivity::class.java
            R.id.menu_faq -> FaqActivity::class.java
            R.id.menu_web_client -> WebClientActivity::class.java
            R.id.menu_settings -> {
                startActivityForResult(Intent(this, SettingsActivity::class.java), SETTINGS_REQUEST)
                return true
            }
            else -> return false
        }
        startActivity(Intent(this, target))
        return true
    }

    private fun showDisclaimerOnce() {
        val prefs = PreferenceManager.getDefaultSharedPreferences(this)
        // The flag is written right after show, which does not wait for the button, so closing the
        // dialog any other way still counts as shown.
        if (prefs.getBoolean(DISCLAIMER_SHOWN_KEY, false)) return
        val disclaimer = DisclaimerLayoutBinding.inflate(layoutInflater)
        // getText keeps any styling in the string resource, which getString would drop.
        disclaimer.detailsText.text = getText(R.string.disclaimer_text)
        AlertDialog.Builder(this)
            .setView(disclaimer.root)
            .setPositiveButton(R.string.disclaimer_ok, null)
            .show()
        prefs.edit().putBoolean(DISCLAIMER_SHOWN_KEY, true).apply()
    }

    override fun onSearchStateChanged(enabled: Boolean) {}

    override fun onSearchConfirmed(text: CharSequence?) {
        viewModel.searchTorrents(this, resources, text.toString())
    }

    override fun onButtonClicked(buttonCode: Int) {}

    fun showMessage(message: String) {
        findViewById<TextView>(R.id.sites_status).text = message
    }

    fun updateSearchStatus(sort: String) {
        // The sort name fills the placeholder of the sort_status format string.
        findViewById<TextView>(R.id.sort_status).text = getString(R.string.sort_status, sort)
    }

    fun updateStatusText(category: String) {
        findViewById<TextView>(R.id.category_status).text = getString(R.string.category_status, category)
    }

    companion object {
        private const val SETTINGS_REQUEST = 7
        /**
         * This key is stored in the same default preferences as FilterPreferences, so writing it
         * also runs that object's change listener and reloads its switch values.
         */
        private const val DISCLAIMER_SHOWN_KEY = "disclaimer_shown"
    }
}
