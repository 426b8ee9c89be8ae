/*
 * Sends each selected category button's value to the filter activity; the position and checked
 * state are ignored.
 */
package com.galrolor.torrz.fragments

import com.llollox.androidprojects.compoundbuttongroup.CompoundButtonGroup

class FilterSelectListener(private val owner: CategoryFilterFragment) : CompoundButtonGroup.OnButtonSelectedListener {
    override fun onButtonSelected(position: Int, value: String, state: Boolean) {
        owner.requireFilterActivity().setCategory(value)
    }
}
