/*
 * Lets each filter page set up its button group in one call: the button type, the labels, the
 * checked positions and the selection listener.
 */
package com.galrolor.torrz.fragments

import com.llollox.androidprojects.compoundbuttongroup.CompoundButtonGroup

/**
 * Fills a filter page's button group with its entries, the stored choice checked.
 */
internal fun CompoundButtonGroup.showChoices(
    type: CompoundButtonGroup.CompoundType,
    entries: List<String>,
    checked: List<Int>,
    listener: CompoundButtonGroup.OnButtonSelectedListener
) {
    setCompoundType(type)
    setEntries(entries)
    checkedPositions = checked
    setOnButtonSelectedListener(listener)
}
