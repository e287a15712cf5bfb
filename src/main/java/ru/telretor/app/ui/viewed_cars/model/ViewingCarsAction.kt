/*
 * Defines, as one sealed hierarchy, the actions the viewed-cars screen can send, so a `when` over
 * them can be exhaustive. The map-state actions carry a `MapState`, the car actions carry an `Int`
 * car id, and `OpenTg` carries a name string.
 */
package ru.telretor.app.ui.viewed_cars.model

import ru.telretor.app.ui.viewed_cars.MapState

sealed class ViewingCarsAction {
    data class ChangeMapState(val mapState: MapState) : ViewingCarsAction()
    data class AddMapStateToAllowed(val mapState: MapState) : ViewingCarsAction()
    data class RemoveMapStateFromAllowed(val mapState: MapState) : ViewingCarsAction()
    data class SetViewingCar(val carId: Int) : ViewingCarsAction()
    data class BookCar(val carId: Int) : ViewingCarsAction()
    /**
     * A data object carries no payload, so one shared instance serves each of these actions.
     */
    data object ClearError : ViewingCarsAction()
    data class DownloadTariffId(val carId: Int) : ViewingCarsAction()
    data object DownloadUser : ViewingCarsAction()
    data class OpenTg(val tgName: String) : ViewingCarsAction()
    data object OpenUserAccountScreen : ViewingCarsAction()
    data object OpenUploadDocsScreen : ViewingCarsAction()
    data object StartRegistration : ViewingCarsAction()
    data object PayDebt : ViewingCarsAction()
}
