/*
 * Defines the closed set of actions the car inspection order screen can send, and because the
 * class is sealed, a when over it can cover every case without an else branch.
 */
package ru.telretor.app.ui.inspection_order_car.model

import java.io.File
import ru.telretor.app.ui.common.photo.PhotoType

sealed class InspectionOrderCarAction {
    data object ClearError: InspectionOrderCarAction()
    data object InitDrive: InspectionOrderCarAction()

    data class FinishOrder (val orderId: Int): InspectionOrderCarAction()

    data object StartUpdateOrderInfo: InspectionOrderCarAction()

    data object StopUpdateOrderInfo: InspectionOrderCarAction()

    data object OpenUserAccountScreen: InspectionOrderCarAction()

    data object UpdateUser: InspectionOrderCarAction()

    /**
     * Pairs a photo file with the type it was taken as.
     */
    data class SavePhoto(val type: PhotoType, val file: File): InspectionOrderCarAction()

}
