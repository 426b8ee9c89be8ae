/*
 * Shows the categories as radio buttons, checks the one pending in FilterActivity and reports
 * picks to FilterSelectListener.
 */
package com.galrolor.torrz.fragments

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.galrolor.torrz.R
import com.galrolor.torrz.activities.FilterActivity
import com.llollox.androidprojects.compoundbuttongroup.CompoundButtonGroup

/**
 * One radio button per category the search API takes.
 */
class CategoryFilterFragment(private val owner: FilterActivity? = null) : Fragment(R.layout.fragment_category_filter) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val entries = resources.getStringArray(R.array.torrent_categories).toList()
        // A pending category that is missing from the array yields -1 as the checked position.
        view.findViewById<CompoundButtonGroup>(R.id.category_button_group).showChoices(
            CompoundButtonGroup.CompoundType.RADIO, entries, listOf(entries.indexOf(requireFilterActivity().categoryOption)),
            FilterSelectListener(this)
        )
    }

    /**
     * owner is null when the framework recreates the fragment without arguments, so the host
     * activity is used; any host other than FilterActivity makes the cast throw.
     */
    fun requireFilterActivity(): FilterActivity = owner ?: requireActivity() as FilterActivity
}
