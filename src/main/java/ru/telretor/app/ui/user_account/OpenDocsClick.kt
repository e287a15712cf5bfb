/*
 * Turns a click into an OpenLink action that carries config.docs. The value is read when the click
 * happens, not at construction.
 */
package ru.telretor.app.ui.user_account

import ru.telretor.app.domain.model.Config
import ru.telretor.app.ui.user_account.model.UserAccountAction

class OpenDocsClick(
    private val obtainEvent: (UserAccountAction) -> Unit,
    private val config: Config
) : () -> Unit {
    override fun invoke() {
        obtainEvent(UserAccountAction.OpenLink(config.docs))
    }
}
