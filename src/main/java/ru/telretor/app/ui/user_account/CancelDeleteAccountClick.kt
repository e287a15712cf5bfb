/*
 * Sets the shared showDeleteAccount flag to false, which closes the delete-account dialog.
 */
package ru.telretor.app.ui.user_account

import androidx.compose.runtime.MutableState

class CancelDeleteAccountClick(private val showDeleteAccount: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        showDeleteAccount.value = false
    }
}
