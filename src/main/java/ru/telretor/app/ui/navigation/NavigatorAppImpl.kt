/*
 * Sends screen requests to two bound controllers kept in mutable fields: the fragment
 * NavController handles the map action and browser links, and the Compose NavHostController
 * handles every route-based screen. Each call uses a safe call, so a request made before binding
 * is silently dropped. The order-flow screens clear the Compose back stack before navigating,
 * while the finish, registration and upload-docs screens are pushed on top.
 */
package ru.telretor.app.ui.navigation

import android.content.Intent
import android.net.Uri
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import ru.telretor.app.ui.compose_navigation.NavigationRoute
import ru.telretor.app.ui.splash.FragmentSplashDirections

class NavigatorAppImpl : NavigatorApp {

    /**
     * Cleared by unbindNavController, after which goToMapScreen and openBrowser do nothing.
     */
    private var navController: NavController? = null

    private var navHostController: NavHostController? = null

    override fun bindNavController(navController: NavController) {
        this.navController = navController
    }

    override fun unbindNavController() {
        navController = null
    }

    override fun bindComposeNavHostController(navHostController: NavHostController) {
        this.navHostController = navHostController
    }

    override fun goToMapScreen() {
        // The action starts from the splash fragment, so it only succeeds while splash is the
        // current destination.
        navController?.navigate(FragmentSplashDirections.actionFragmentSplashToFragmentMap())
    }

    override fun openBrowser(link: String) {
        // Uses the fragment controller's context to start a view intent, so no link opens while it
        // is unbound.
        navController?.context?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
    }

    override fun openUserAccountScreen() {
        navHostController?.navigate(NavigationRoute.UserAccount.route)
    }

    override fun openViewingCarsScreen() {
        navHostController?.navigate(NavigationRoute.ViewingCars.route) {
            // Restores state saved by an earlier popUpTo with saveState, so viewing cars comes
            // back as it was left.
            restoreState = true
            launchSingleTop = true
            popUpTo(0) {
                saveState = true
                inclusive = true
            }
        }
    }

    override fun backComposeScreen() {
        // The root entry is never popped, so going back cannot leave the host empty.
        if (navHostController?.previousBackStackEntry != null) {
            navHostController?.popBackStack()
        }
    }

    override fun openBookOrderCarScreen() {
        navHostController?.navigate(NavigationRoute.BookOrderCar.route) {
            // Prevents a second copy of this route when it is already on top.
            launchSingleTop = true
            popUpTo(0) {
                saveState = true
                inclusive = true
            }
        }
    }

    override fun openInspectionOrderCarScreen() {
        navHostController?.navigate(NavigationRoute.InspectionOrderCar.route) {
            launchSingleTop = true
            popUpTo(0) {
                saveState = true
                inclusive = true
            }
        }
    }

    override fun openActiveOrderCarScreen() {
        navHostController?.navigate(NavigationRoute.ActiveOrderCar.route) {
            launchSingleTop = true
            popUpTo(0) {
                saveState = true
                inclusive = true
            }
        }
    }

    override fun openFinishOrderScreen() {
        navHostController?.navigate(NavigationRoute.FinishOrderCar.route) {
            launchSingleTop = true
        }
    }

    override fun openRegistrationScreen() {
        navHostController?.navigate(NavigationRoute.Registration.route) {
            launchSingleTop = true
        }
    }

    override fun openUploadDocsScreen() {
        navHostController?.navigate(NavigationRoute.UploadDocs.route) {
            launchSingleTop = true
        }
    }
}
