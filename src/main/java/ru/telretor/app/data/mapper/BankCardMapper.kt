/*
 * Maps bank card transfer objects to domain cards, one at a time or a whole collection.
 */
package ru.telretor.app.data.mapper

import ru.telretor.app.data.model.response.BankCardDTO
import ru.telretor.app.domain.model.BankCard

/**
 * main becomes true only when the flag is exactly 1, so values such as 0 or 2 both give false.
 */
fun BankCardDTO.toBankCard(): BankCard =
    BankCard(
        id = id,
        digits = digits,
        main = main == 1
    )

fun Collection<BankCardDTO>.toBankCards(): List<BankCard> =
    map { it.toBankCard() }
