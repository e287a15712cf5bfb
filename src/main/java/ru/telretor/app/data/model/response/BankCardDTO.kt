/*
 * Describes a bank card by integer id, a digits string and an integer main value.
 */
package ru.telretor.app.data.model.response

data class BankCardDTO(
 val id: Int,
 val digits: String,
 val main: Int
)
