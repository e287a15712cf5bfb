/*
 * Closed set of actions the finish-order screen can send: save a typed photo file, finish an order
 * by id, clear an error, cancel.
 */
package ru.telretor.app.ui.finish_order_car.model

import java.io.File

import ru.telretor.app.ui.common.photo.PhotoType

sealed class FinishOrderCarAction {
    data class SavePhoto(val type: PhotoType, val file: File) : FinishOrderCarAction()
    data class FinishOrderCar(val orderId: Int) : FinishOrderCarAction()
    data object ClearError : FinishOrderCarAction()
    data object CancelFinishOrder : FinishOrderCarAction()
}
