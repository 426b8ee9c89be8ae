/*
 * Holds a pending copy of the sort, category and sites filters, seeded from FilterPreferences,
 * which the page fragments change through the setters. The option list switches which page fills
 * the container. Apply and Cancel each get a listener bound to this activity.
 */
package com.galrolor.torrz.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.galrolor.torrz.R
import com.galrolor.torrz.adapters.FilterOptionsAdapter
import com.galrolor.torrz.data.FilterPreferences
import com.galrolor.torrz.databinding.FilterLayoutBinding
import com.galrolor.torrz.fragments.SortFilterFragment

/**
 * Sort, category and sites choices; they are kept here until Apply stores them.
 */
class FilterActivity : AppCompatActivity() {
    lateinit var binding: FilterLayoutBinding
    var sortOption: String? = null
        private set
    var categoryOption: String? = null
        private set
    var sitesOption: Array<String>? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The pending fields live only in memory, so recreating the activity rereads the stored
        // values and drops choices that were not applied.
        FilterPreferences.init(this)
        sortOption = FilterPreferences.sort
        categoryOption = FilterPreferences.category
        sitesOption = FilterPreferences.sites
        binding = DataBindingUtil.setContentView(this, R.layout.activity_filter)
        val options = arrayOf(getString(R.string.sort_text), getString(R.string.category_text), getString(R.string.sites_text))
        binding.filterMenuListView.adapter = FilterOptionsAdapter(this, options)
        binding.filterMenuListView.onItemClickListener = FilterOptionClickListener(this)
        binding.applyButton.setOnClickListener(ApplyFilterClickListener(this))
        binding.cancelButton.setOnClickListener(FilterCloseListener(this))
        // On recreation the fragment manager restores the page itself, so a page is added only on
        // first creation.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.filterContainer, SortFilterFragment(this)).commit()
        }
    }

    fun setSort(sort: String) {
        sortOption = sort
    }

    fun setCategory(category: String) {
        categoryOption = category
    }

    fun setSites(sites: Array<String>) {
        sitesOption = sites
    }
}
