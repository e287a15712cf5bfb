/*
 * Immutable value pairing a receipt's integer id with its URL string.
 */
package ru.telretor.app.domain.model

data class Receipt(
    val id: Int,
    val url: String,
)
