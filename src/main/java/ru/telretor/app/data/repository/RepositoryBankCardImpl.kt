/*
 * Wraps the three bank card endpoints for the domain layer. On success it maps the response's
 * cards to BankCard with toBankCards. An error is passed on with its error unchanged, rewrapped
 * because the result type changes.
 */
package ru.telretor.app.data.repository

import ru.telretor.app.data.mapper.toBankCards
import ru.telretor.app.data.network.NetworkApi
import ru.telretor.app.domain.model.ApiResult
import ru.telretor.app.domain.model.ApiResultError
import ru.telretor.app.domain.model.ApiResultSuccess
import ru.telretor.app.domain.model.BankCard
import ru.telretor.app.domain.repository.RepositoryBankCard

class RepositoryBankCardImpl(private val networkApi: NetworkApi) : RepositoryBankCard {
    override suspend fun getBankCards(): ApiResult<List<BankCard>> {
        return when(val result = networkApi.getBankCards()){
            is ApiResultError -> ApiResultError(error = result.error)
            is ApiResultSuccess ->
                ApiResultSuccess(result.data.cards.toBankCards())
        }
    }

    /**
     * Deleting returns the card list from the response, mapped like getBankCards, so callers get
     * the updated list without a second request.
     */
    override suspend fun deleteCard(cardId: Int): ApiResult<List<BankCard>> {
        return when(val result = networkApi.deleteCard(cardId)){
            is ApiResultError -> ApiResultError(error = result.error)
            is ApiResultSuccess ->
                ApiResultSuccess(result.data.cards.toBankCards())
        }
    }

    /**
     * Setting the main card also returns the mapped card list from the response.
     */
    override suspend fun setMainCard(cardId: Int): ApiResult<List<BankCard>> {
        return when(val result = networkApi.setMainCard(cardId)){
            is ApiResultError -> ApiResultError(error = result.error)
            is ApiResultSuccess ->
                ApiResultSuccess(result.data.cards.toBankCards())
        }
    }
}
