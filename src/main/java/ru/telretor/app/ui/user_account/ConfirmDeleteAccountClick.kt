/*
 * Sets showDeleteAccount to false and then emits DeleteAccount. The flag is cleared before the
 * event is dispatched through obtainEvent.
 */
package ru.telretor.app.ui.user_account

import androidx.compose.runtime.MutableState

import ru.telretor.app.ui.user_account.model.UserAccountAction

class ConfirmDeleteAccountClick(
    private val obtainEvent: (UserAccountAction) -> Unit,
    private val showDeleteAccount: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showDeleteAccount.value = false
        obtainEvent(UserAccountAction.DeleteAccount)
    }
}
