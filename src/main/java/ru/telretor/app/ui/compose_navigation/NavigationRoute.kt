/*
 * Defines the fixed set of screen destinations, each a singleton object that carries the string
 * route for that screen. The sealed hierarchy lets code match on destinations exhaustively, and
 * every object is marked immutable for Compose.
 */
package ru.telretor.app.ui.compose_navigation

import androidx.compose.runtime.Immutable

@Immutable
sealed class NavigationRoute(val route: String) {

    /**
     * A destination with the route "nothing", distinct from every real screen.
     */
    @Immutable
    data object Nothing : NavigationRoute("nothing")

    @Immutable
    data object Registration : NavigationRoute("registration")

    @Immutable
    data object UploadDocs : NavigationRoute("upload_docs")

    @Immutable
    data object ViewingCars : NavigationRoute("viewing_cars")

    @Immutable
    data object BookOrderCar : NavigationRoute("book_order_car")

    @Immutable
    data object ActiveOrderCar : NavigationRoute("active_order_car")

    @Immutable
    data object FinishOrderCar : NavigationRoute("finish_order_car")

    @Immutable
    data object UserAccount : NavigationRoute("user_account")

    @Immutable
    data object InspectionOrderCar : NavigationRoute("inspection_order_car")
}
