/*
 * Sets the shared showDeleteAccount flag to true. The cancel, dismiss and confirm handlers reset
 * it to false.
 */
package ru.telretor.app.ui.user_account

import androidx.compose.runtime.MutableState

class ShowDeleteAccountDialogClick(private val showDeleteAccount: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        showDeleteAccount.value = true
    }
}
