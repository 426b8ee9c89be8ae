/*
 * Callback that passes a web client's token from its row menu.
 */
package com.galrolor.torrz.listeners

/**
 * Receives the token of the web client whose row menu was used.
 */
interface Client {
    fun onMenuItemSelected(token: String)
}
