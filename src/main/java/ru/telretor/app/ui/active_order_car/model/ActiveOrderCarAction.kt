package ru.telretor.app.ui.active_order_car.model

/**
 * Sealed, so a when over these actions must handle every case. ToPark and ToDrive carry the id of
 * the order whose mode changes.
 */
sealed class ActiveOrderCarAction {

    /**
     * Сбросить ошибку
     */
    data object ClearError : ActiveOrderCarAction()

    /**
     * Перевести заказ в режим парковки
     */
    data class ToPark(val orderId: Int) : ActiveOrderCarAction()

    /**
     * Перевести заказ в режим движения
     */
    data class ToDrive(val orderId: Int) : ActiveOrderCarAction()

    /**
     * Перейти на экран завершения заказа
     */
    data object OpenFinishScreen : ActiveOrderCarAction()

    /**
     * Обновить данные о пользователе
     */
    data object UpdateUser : ActiveOrderCarAction()

    /**
     * Остановить обновление информации о заказе
     */
    data object StopUpdateOrderInfo : ActiveOrderCarAction()

    /**
     * Открыть экран аккаунта пользователя
     */
    data object OpenUserAccountScreen : ActiveOrderCarAction()
}
