/*
 * Lists every site as a labelled check box while tracking choices by key. SiteSelectionListener
 * gets the group and the key array; the chip group's listener gets both arrays.
 */
package com.galrolor.torrz.fragments

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.galrolor.torrz.R
import com.galrolor.torrz.activities.FilterActivity
import com.google.android.material.chip.ChipGroup
import com.llollox.androidprojects.compoundbuttongroup.CompoundButtonGroup

/**
 * One check button per site, and chips that check sets of sites at once.
 */
class SitesFilterFragment(private val owner: FilterActivity? = null) : Fragment(R.layout.fragment_sites_filter) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The keys and names are parallel arrays: index i holds one site's key and its label.
        val siteNames = resources.getStringArray(R.array.torrent_sites_keys)
        val valueNames = resources.getStringArray(R.array.torrent_sites_names)
        val group = view.findViewById<CompoundButtonGroup>(R.id.sites_button_group)
        val chosen = requireFilterActivity().sitesOption.orEmpty()
        // The checked positions are the indices whose key is pending. For example, keys [a, b, c]
        // with [c] chosen give [2]; with no pending sites, nothing is checked.
        group.showChoices(
            CompoundButtonGroup.CompoundType.CHECK_BOX, valueNames.toList(), siteNames.indices.filter { siteNames[it] in chosen },
            SiteSelectionListener(this, group, siteNames)
        )
        val chipGroup = view.findViewById<ChipGroup>(R.id.sites_chip_group)
        chipGroup.setOnCheckedChangeListener(ChipFilterListener(this, chipGroup, group, siteNames, valueNames))
    }

    fun requireFilterActivity(): FilterActivity = owner ?: requireActivity() as FilterActivity
}
