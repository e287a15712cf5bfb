/*
 * Declares suspend bank-card operations; each, including delete and set-main, returns a card list
 * wrapped in ApiResult.
 */
package ru.telretor.app.domain.repository

import ru.telretor.app.domain.model.ApiResult
import ru.telretor.app.domain.model.BankCard

interface RepositoryBankCard {

    suspend fun getBankCards(): ApiResult<List<BankCard>>

    suspend fun deleteCard(cardId: Int): ApiResult<List<BankCard>>

    suspend fun setMainCard(cardId: Int): ApiResult<List<BankCard>>

}
