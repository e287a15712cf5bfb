/*
 * A click handler that sends a Logout action through obtainEvent and keeps no state of its own.
 */
package ru.telretor.app.ui.user_account

import ru.telretor.app.ui.user_account.model.UserAccountAction

class LogoutClick(private val obtainEvent: (UserAccountAction) -> Unit) : () -> Unit {
    override fun invoke() {
        obtainEvent(UserAccountAction.Logout)
    }
}
