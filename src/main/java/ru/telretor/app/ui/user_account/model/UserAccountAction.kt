/*
 * Defines the closed set of actions for the user account screen, so a `when` over it can be
 * exhaustive; card actions carry an Int card id.
 */
package ru.telretor.app.ui.user_account.model

sealed class UserAccountAction() {
    data object CloseUserAccountScreen: UserAccountAction()
    data object Logout: UserAccountAction()
    data object DeleteAccount: UserAccountAction()
    data class SetMainCard(val cardId: Int): UserAccountAction()
    data class DeleteCard(val cardId: Int): UserAccountAction()
    data object AddNewCard: UserAccountAction()
    data object DownloadReceipts: UserAccountAction()
    data object DownloadBankCards: UserAccountAction()
    /**
     * The link is a raw String, and nothing here checks its format.
     */
    data class OpenLink(val link: String): UserAccountAction()
    data class OpenTg(val tgName: String): UserAccountAction()
}
