/*
 * Holds a card's id, its digit string and whether it is the main card.
 */
package ru.telretor.app.domain.model

data class BankCard(
    val id: Int,
    val digits: String,
    val main: Boolean
)
