/*
 * Declares the app's navigation contract: callers bind a fragment NavController or a Compose
 * NavHostController first, then ask for screens by name without touching either controller.
 */
package ru.telretor.app.ui.navigation

import androidx.navigation.NavController
import androidx.navigation.NavHostController

interface NavigatorApp {
    fun bindNavController(navController: NavController)

    fun unbindNavController()

    fun bindComposeNavHostController(navHostController: NavHostController)

    fun goToMapScreen()

    fun openBrowser(link: String)

    fun openUserAccountScreen()

    fun openViewingCarsScreen()

    fun backComposeScreen()

    fun openBookOrderCarScreen()

    fun openInspectionOrderCarScreen()

    fun openActiveOrderCarScreen()

    fun openFinishOrderScreen()

    fun openRegistrationScreen()

    fun openUploadDocsScreen()
}
