/*
 * Wraps a list of BankCardDTO entries in one property named cards.
 */
package ru.telretor.app.data.model.response

data class ResponseBankCards(
 val cards: List<BankCardDTO>
)
