/*
 * Applies a chip preset (all, none, fast, super fast) to the site checkbox group and sends the
 * chosen site names to the filter activity. The chip's text is compared with localized strings
 * taken from the owner fragment, the matching branch writes checkedPositions, and the positions
 * are then read back and mapped through siteNames. valueNames and siteNames are indexed by the
 * same positions, so they are expected to line up entry for entry.
 */
package com.galrolor.torrz.fragments

import com.galrolor.torrz.R
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.llollox.androidprojects.compoundbuttongroup.CompoundButtonGroup

class ChipFilterListener(
    private val owner: SitesFilterFragment,
    private val chipGroup: ChipGroup,
    private val compoundButtonGroup: CompoundButtonGroup,
    private val siteNames: Array<String>,
    private val valueNames: Array<String>
) :
    ChipGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: ChipGroup, checkedId: Int) {
        // With no chip checked, the lookup gives null text, which matches no preset and falls
        // through to the last branch.
        val selectedChip = chipGroup.findViewById<Chip>(checkedId)
        val checkedChipText = selectedChip?.text
        if (checkedChipText == owner.getString(R.string.all))
            compoundButtonGroup.checkedPositions = (0..siteNames.size).toMutableList()
        else if (checkedChipText == owner.getString(R.string.none))
            compoundButtonGroup.checkedPositions = emptyList()
        else if (checkedChipText == owner.getString(R.string.fast)) {
            val checkedList = mutableListOf<Int>()
            // The "Fast" substring also matches entries marked "(Super Fast)", so this preset
            // includes super-fast sites.
            valueNames.forEachIndexed { i, value ->
                if (value.contains("Fast"))
                    checkedList.add(i)
                else
                    checkedList.add(-1)
            }
            compoundButtonGroup.checkedPositions = checkedList
        } else if (checkedChipText == owner.getString(R.string.super_fast)) {
            val checkedList = mutableListOf<Int>()
            valueNames.forEachIndexed { i, value ->
                if (value.contains("(Super Fast)"))
                    checkedList.add(i)
                else
                    checkedList.add(-1)
            }
            compoundButtonGroup.checkedPositions = checkedList
        } else
            compoundButtonGroup.checkedPositions = (0..siteNames.size).toMutableList()

        // The positions are read back from the group instead of from the branch's local list, so
        // the names sent are the ones the group actually holds.
        val checkedList = compoundButtonGroup.checkedPositions
        val allItemsList = mutableListOf<String>()
        checkedList.forEach { allItemsList.add(siteNames[it]) }
        owner.requireFilterActivity().setSites(allItemsList.toTypedArray())

    }
}
