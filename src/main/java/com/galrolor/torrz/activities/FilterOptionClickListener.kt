/*
 * Swaps the fragment in filterContainer to match the tapped entry in FilterActivity's menu list,
 * passing the activity to the new fragment.
 */
package com.galrolor.torrz.activities

import android.view.View
import android.widget.AdapterView
import com.galrolor.torrz.R
import com.galrolor.torrz.fragments.CategoryFilterFragment
import com.galrolor.torrz.fragments.SitesFilterFragment
import com.galrolor.torrz.fragments.SortFilterFragment

internal class FilterOptionClickListener(private val activity: FilterActivity) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val ft = activity.supportFragmentManager.beginTransaction()
        // The cast assumes the list items are Strings; any other item type throws
        // ClassCastException.
        val selectedOption = activity.binding.filterMenuListView.getItemAtPosition(position) as String
        // Items are matched by their localized resource text, so the menu labels must equal these
        // strings exactly.
        if (selectedOption == activity.resources.getString(R.string.sort_text)) {
            ft.replace(R.id.filterContainer, SortFilterFragment(activity))
        } else if (selectedOption == activity.resources.getString(R.string.category_text)) {
            ft.replace(R.id.filterContainer, CategoryFilterFragment(activity))
        } else if (selectedOption == activity.resources.getString(R.string.sites_text)) {
            ft.replace(R.id.filterContainer, SitesFilterFragment(activity))
        }
        // An unmatched item still commits, leaving the current fragment in place.
        ft.commit()
    }
}
