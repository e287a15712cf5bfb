/*
 * Sealed set of actions for a booking screen: singleton objects for actions with no data, and data
 * classes for the two that carry an order id.
 */
package ru.telretor.app.ui.book_order_car.model

sealed class BookOrderCarAction{
    data object UpdateUser: BookOrderCarAction()
    data object StartUpdateOrderInfo: BookOrderCarAction()
    data object StopUpdateOrderInfo: BookOrderCarAction()
    data class FinishOrder(val orderId: Int): BookOrderCarAction()
    data object OpenUserAccountScreen: BookOrderCarAction()
    data class GoToInspection(val orderId: Int): BookOrderCarAction()

    data object ClearError: BookOrderCarAction()
}
