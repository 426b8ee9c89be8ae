/*
 * Shows the filter screen's sort orders as a radio group and preselects the one whose label equals
 * the FilterActivity's current sortOption text.
 */
package com.galrolor.torrz.fragments

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.galrolor.torrz.R
import com.galrolor.torrz.activities.FilterActivity
import com.llollox.androidprojects.compoundbuttongroup.CompoundButtonGroup

/**
 * One radio button per sort order.
 */
class SortFilterFragment(private val owner: FilterActivity? = null) : Fragment(R.layout.fragment_sort_filter) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Labels are compared as localized text, so sortOption must hold one of these exact
        // strings; with no match, indexOf yields -1.
        val entries = listOf(R.string.seeders, R.string.size_asc, R.string.size_desc, R.string.date).map { getString(it) }
        view.findViewById<CompoundButtonGroup>(R.id.sort_button_group).showChoices(
            CompoundButtonGroup.CompoundType.RADIO, entries, listOf(entries.indexOf(requireFilterActivity().sortOption)),
            SecondarySelectListener(this)
        )
    }

    /**
     * owner is null when the fragment is created through its no-argument constructor, so the host
     * activity is used instead, and it must be a FilterActivity.
     */
    fun requireFilterActivity(): FilterActivity = owner ?: requireActivity() as FilterActivity
}
