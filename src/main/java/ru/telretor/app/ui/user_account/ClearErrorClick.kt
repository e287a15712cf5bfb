/*
 * Forwards a click to the view model so that it clears its error.
 */
package ru.telretor.app.ui.user_account

class ClearErrorClick(
    private val viewModel: ViewModelUserAccount,
) : () -> Unit {
    override fun invoke() {
        viewModel.clearError()
    }
}
