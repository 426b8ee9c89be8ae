/*
 * Sends each selected sort option's value to the filter activity as the sort; the position and
 * checked state are ignored.
 */
package com.galrolor.torrz.fragments

import com.llollox.androidprojects.compoundbuttongroup.CompoundButtonGroup

class SecondarySelectListener(private val owner: SortFilterFragment) : CompoundButtonGroup.OnButtonSelectedListener {
    override fun onButtonSelected(position: Int, value: String, state: Boolean) {
        owner.requireFilterActivity().setSort(value)
    }
}
