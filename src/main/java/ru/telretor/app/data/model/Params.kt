/*
 * Holds one optional address string, which defaults to null when not given.
 */
package ru.telretor.app.data.model

data class Params(
    val address: String? = null
)
