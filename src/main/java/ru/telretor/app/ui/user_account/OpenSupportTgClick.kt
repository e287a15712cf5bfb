/*
 * Turns a click into an OpenTg action that carries config.supportTg. The value is read when the
 * click happens, not at construction.
 */
package ru.telretor.app.ui.user_account

import ru.telretor.app.domain.model.Config
import ru.telretor.app.ui.user_account.model.UserAccountAction

class OpenSupportTgClick(
    private val obtainEvent: (UserAccountAction) -> Unit,
    private val config: Config
) : () -> Unit {
    override fun invoke() {
        obtainEvent(UserAccountAction.OpenTg(config.supportTg))
    }
}
