/*
 * Sets showDeleteAccount to false, which has the same effect as CancelDeleteAccountClick.
 */
package ru.telretor.app.ui.user_account

import androidx.compose.runtime.MutableState

class DismissDeleteAccountClick(private val showDeleteAccount: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        showDeleteAccount.value = false
    }
}
