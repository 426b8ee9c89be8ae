package com.galrolor.torrz.fragments

import com.llollox.androidprojects.compoundbuttongroup.CompoundButtonGroup

class FilterSelectListener(private val owner: CategoryFilterFragment) : CompoundButtonGroup.e_2 {
    override fun a(position: Int, value: String, state: Boolean) {
        owner.requireFilterActivity().setCategory(value)
    }
}
