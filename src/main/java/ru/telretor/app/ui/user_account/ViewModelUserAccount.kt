/*
 * Holds the state of the user account screen and turns each screen action into a repository call
 * or a navigation step. Actions enter through obtainEvent and are dispatched to private handlers.
 * Network handlers run in viewModelScope and put the returned list into the bank card or receipt
 * flow, or pass the error to setError. Logout and account deletion wrap their call in loading
 * state and then go to the car viewing screen on success.
 */
package ru.telretor.app.ui.user_account

import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import ru.telretor.app.domain.model.ApiResultError
import ru.telretor.app.domain.model.ApiResultSuccess
import ru.telretor.app.domain.model.BankCard
import ru.telretor.app.domain.model.Config
import ru.telretor.app.domain.model.Receipt
import ru.telretor.app.domain.model.User
import ru.telretor.app.domain.repository.RepositoryBankCard
import ru.telretor.app.domain.repository.RepositoryConfig
import ru.telretor.app.domain.repository.RepositoryUser
import ru.telretor.app.domain.usecase.UseCaseGenerateTgLink
import ru.telretor.app.ui.common.ObtainEvent
import ru.telretor.app.ui.common.ViewModelBase
import ru.telretor.app.ui.navigation.NavigatorApp
import ru.telretor.app.ui.user_account.model.UserAccountAction

@HiltViewModel
class ViewModelUserAccount @Inject constructor(
    private val repositoryUser: RepositoryUser,
    private val repositoryBankCard: RepositoryBankCard,
    private val navigatorApp: NavigatorApp,
    private val generateTgLink: UseCaseGenerateTgLink,
    private val repositoryConfig: RepositoryConfig
) : ViewModelBase(), ObtainEvent<UserAccountAction> {

    /**
     * The card list starts empty and is replaced whole by each successful card request, not
     * merged.
     */
    private val _bankCards = MutableStateFlow<List<BankCard>>(emptyList())
    val bankCards: MutableStateFlow<List<BankCard>> = _bankCards

    private val _receipts = MutableStateFlow<List<Receipt>>(emptyList())
    val receipts: StateFlow<List<Receipt>> = _receipts.asStateFlow()

    /**
     * Read once, when the view model is built; later config changes are not seen here.
     */
    val config: Config = repositoryConfig.getConfig()

    /**
     * Nulls are dropped, so collectors get nothing until a user is present in the repository.
     */
    fun getUser(): Flow<User> = repositoryUser.user.filterNotNull()

    /**
     * Handlers that launch coroutines return at once, so a result can arrive after a later
     * action's result.
     */
    override fun obtainEvent(action: UserAccountAction) {
        when (action) {
            is UserAccountAction.AddNewCard -> addCard()
            is UserAccountAction.DeleteCard -> deleteCard(action.cardId)
            UserAccountAction.DownloadBankCards -> downloadBankCards()
            UserAccountAction.Logout -> logout()
            is UserAccountAction.SetMainCard -> setMainCard(action.cardId)
            is UserAccountAction.OpenTg -> navigatorApp.openBrowser(generateTgLink(action.tgName))
            is UserAccountAction.OpenLink -> navigatorApp.openBrowser(action.link)
            UserAccountAction.DeleteAccount -> deleteAccount()
            UserAccountAction.DownloadReceipts -> downloadReceipts()
            UserAccountAction.CloseUserAccountScreen -> navigatorApp.backComposeScreen()
        }
    }

    /**
     * The list keeps its previous value on error; the error only goes to setError.
     */
    private fun downloadBankCards() {
        viewModelScope.launch {
            val result = repositoryBankCard.getBankCards()
            when (result) {
                is ApiResultSuccess -> _bankCards.value = result.data
                is ApiResultError -> setError(result.error)
            }
        }
    }

    /**
     * The server's updated list replaces the local one, so the main card flag comes from the
     * response.
     */
    private fun setMainCard(cardId: Int) {
        viewModelScope.launch {
            val result = repositoryBankCard.setMainCard(cardId)
            when (result) {
                is ApiResultSuccess -> _bankCards.value = result.data
                is ApiResultError -> setError(result.error)
            }
        }
    }

    /**
     * The card is removed locally only through the returned list, never by filtering by cardId.
     */
    private fun deleteCard(cardId: Int) {
        viewModelScope.launch {
            val result = repositoryBankCard.deleteCard(cardId)
            when (result) {
                is ApiResultSuccess -> _bankCards.value = result.data
                is ApiResultError -> setError(result.error)
            }
        }
    }

    private fun addCard() {
        // Does nothing if no user is loaded; the page gets the user's id, and the card list is not
        // reloaded here.
        repositoryUser.user.value?.let { user ->
            val link = "https://admin.service.example/api/cp_bind_card?client_id=%d".format(user.id)
            navigatorApp.openBrowser(link)
        }
    }

    private fun logout() {
        viewModelScope.launch {
            // Loading stops before the result is checked, so it is cleared on both success and
            // error.
            startLoading()
            val result = repositoryUser.logout()
            stopLoading()
            when (result) {
                is ApiResultSuccess -> {
                    navigatorApp.openViewingCarsScreen()
                }

                is ApiResultError -> setError(result.error)
            }
        }
    }

    private fun deleteAccount() {
        viewModelScope.launch {
            startLoading()
            val result = repositoryUser.deleteAccount()
            stopLoading()
            // Success and error are exclusive, so at most one of these branches runs.
            if (result is ApiResultError) {
                setError(result.error)
            }
            if (result is ApiResultSuccess) {
                navigatorApp.openViewingCarsScreen()
            }

        }
    }

    private fun downloadReceipts() {
        viewModelScope.launch {
            val result = repositoryUser.downloadReceipts()
            when(result) {
                is ApiResultError -> {}
                is ApiResultSuccess -> _receipts.value = result.data
            }
        }
    }


}
