/*
 * Turns the invite sheet's actions into browser navigation. obtainEvent dispatches each
 * InviteAction to a private handler, which builds an address from the current user or the config
 * and passes it to NavigatorApp. config is fetched from the repository on every access instead of
 * being stored, so each handler sees the latest value.
 */
package ru.telretor.app.ui.invite

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import ru.telretor.app.domain.model.Config
import ru.telretor.app.domain.model.User
import ru.telretor.app.domain.repository.RepositoryConfig
import ru.telretor.app.domain.repository.RepositoryUser
import ru.telretor.app.domain.usecase.UseCaseGenerateTgLink
import ru.telretor.app.ui.common.ObtainEvent
import ru.telretor.app.ui.common.ViewModelBase
import ru.telretor.app.ui.invite.model.InviteAction
import ru.telretor.app.ui.navigation.NavigatorApp

@HiltViewModel
class ViewModelInvite @Inject constructor(
    private val repositoryConfig: RepositoryConfig,
    private val navigatorApp: NavigatorApp,
    private val useCaseGenerateTgLink: UseCaseGenerateTgLink,
    private val repositoryUser: RepositoryUser
) : ViewModelBase(), ObtainEvent<InviteAction> {

    val config: Config
        get() = repositoryConfig.getConfig()

    override fun obtainEvent(action: InviteAction) {
        when (action) {
            InviteAction.BuyInvite -> buyInvite()
            InviteAction.OpenOferta -> openOferta()
            InviteAction.OpenProjectInfo -> openProjectInfo()
        }
    }

    private fun buyInvite() {
        // Reads the user's current value once. If no user is loaded, the tap does nothing.
        val currentUser: User? = repositoryUser.user.value
        if (currentUser != null) {
            // The user's id fills the %d placeholder, so it must be an integer type, or
            // String.format throws.
            navigatorApp.openBrowser(
                String.format(
                    "https://admin.app-host.example/api/cp_bind_card?client_id=%d",
                    currentUser.id
                )
            )
        }
    }

    private fun openOferta() {
        navigatorApp.openBrowser(config.docsInvite)
    }

    private fun openProjectInfo() {
        // channelTg goes through the use case before the browser opens, and the use case decides
        // the final address.
        navigatorApp.openBrowser(useCaseGenerateTgLink(config.channelTg))
    }
}
