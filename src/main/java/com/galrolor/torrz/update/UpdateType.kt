/*
 * Choice between an immediate and a flexible app update flow.
 */
package com.galrolor.torrz.update

enum class UpdateType {
    TYPE_IMMEDIATE, TYPE_FLEXIBLE
}
