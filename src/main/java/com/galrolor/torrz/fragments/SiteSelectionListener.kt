/*
 * Keeps the checked site positions in step with single toggles and sends the matching site names
 * to the filter activity after every change.
 */
package com.galrolor.torrz.fragments

import android.util.Log

import com.llollox.androidprojects.compoundbuttongroup.CompoundButtonGroup

class SiteSelectionListener(
    private val owner: SitesFilterFragment,
    private val compoundButtonGroup: CompoundButtonGroup,
    private val siteNames: Array<String>
) :
    CompoundButtonGroup.OnButtonSelectedListener {
    override fun onButtonSelected(
        position: Int,
        value: String,
        state: Boolean
    ) {
        val checkedList = compoundButtonGroup.checkedPositions
        // The contains checks keep each position in the list at most once, so repeated select or
        // deselect events leave it unchanged.
        if (state && !checkedList.contains(position)) checkedList.add(position)
        else if (!state && checkedList.contains(position))
            checkedList.remove(position)

        val allItemsList = mutableListOf<String>()
        // The names follow the order of the checked list, which is the order the sites were
        // toggled on, not their order in siteNames.
        checkedList.forEach { allItemsList.add(siteNames[it]) }
        Log.i(owner.javaClass.simpleName, "sites: $checkedList")
        owner.requireFilterActivity().setSites(allItemsList.toTypedArray())
    }
}
