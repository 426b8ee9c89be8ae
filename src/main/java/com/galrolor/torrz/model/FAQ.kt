/*
 * Holds one question and its answer as an immutable pair.
 */
package com.galrolor.torrz.model

data class FAQ(val question: String, val answer: String)
