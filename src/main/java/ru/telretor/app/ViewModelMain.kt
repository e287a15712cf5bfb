/*
 * Links the activity's NavController to NavigatorApp and performs deep-link login. After a
 * successful repository login, it sends the Firebase token in the background and opens the screen
 * that matches the returned order's status.
 */
package ru.telretor.app

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import ru.telretor.app.domain.model.ApiResultSuccess
import ru.telretor.app.domain.model.OrderStatus
import ru.telretor.app.domain.repository.RepositoryUser
import ru.telretor.app.domain.usecase.UseCaseSendFirebaseToken
import ru.telretor.app.ui.navigation.NavigatorApp

@HiltViewModel
class ViewModelMain @Inject constructor(
    private val navigatorApp: NavigatorApp,
    private val repositoryUser: RepositoryUser,
    val sendFirebaseToken: UseCaseSendFirebaseToken,
) : ViewModel() {


    fun bindNavigatorApp(navController: NavController) {
        navigatorApp.bindNavController(navController)
    }

    fun unbindNavigatorApp() {
        navigatorApp.unbindNavController()
    }

    fun logIn(phone: String, code: String) {
        // An existing user means a session is already active, so a later link with a new code does
        // nothing.
        if (repositoryUser.user.value != null) return
        viewModelScope.launch {
            // Non-success results are dropped with no navigation.
            when (val result = repositoryUser.logIn(phone, code)) {
                is ApiResultSuccess -> {
                    // Runs outside viewModelScope, so the token send is not cancelled when this
                    // view model is cleared.
                    GlobalScope.launch(Dispatchers.IO) {
                        sendFirebaseToken()
                    }
                    // A null order or an unlisted status leaves the screen unchanged, while
                    // PARK_PREPAID, for example, opens the active order screen.
                    when(result.data.order?.status) {
                        OrderStatus.BOOK, OrderStatus.BOOK_PAID -> navigatorApp.openBookOrderCarScreen()
                        OrderStatus.DRIVE, OrderStatus.DRIVE_PREPAID, OrderStatus.PARK, OrderStatus.PARK_PREPAID -> navigatorApp.openActiveOrderCarScreen()
                        OrderStatus.INSPECT, OrderStatus.INSPECT_PAID -> navigatorApp.openInspectionOrderCarScreen()
                        else -> Unit
                    }
                }
                else -> Unit
            }
        }
    }

}
