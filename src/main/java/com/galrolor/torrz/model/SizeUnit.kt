/*
 * Ranks size units by magnitude, from KB at 1 up to TB at 4.
 */
package com.galrolor.torrz.model

enum class SizeUnit(val weight: Int) {
    KB(1), MB(2), GB(3), TB(4)
}
