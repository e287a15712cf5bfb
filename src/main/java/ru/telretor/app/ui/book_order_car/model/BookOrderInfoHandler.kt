/*
 * Keeps a per-second order timer in a StateFlow of OrderInfo. startUpdateOrderInfo calls
 * onFreeBookEnd and, if the returned user has an order, counts down for BOOK or up for BOOK_PAID;
 * errors and other statuses leave the flow as it is. Both timers write the same _orderInfo and
 * share one job slot, so starting one cancels the other. When the countdown ends it fetches again,
 * and stopAllActions halts both jobs.
 */
package ru.telretor.app.ui.book_order_car.model

import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import ru.telretor.app.domain.model.ApiResult
import ru.telretor.app.domain.model.ApiResultError
import ru.telretor.app.domain.model.ApiResultSuccess
import ru.telretor.app.domain.model.Order
import ru.telretor.app.domain.model.OrderInfo
import ru.telretor.app.domain.model.OrderStatus
import ru.telretor.app.domain.model.Seconds
import ru.telretor.app.domain.model.User

class BookOrderInfoHandler(
    order: Order,
    val onFreeBookEnd: suspend () -> ApiResult<User>
) {
    /**
     * Main.immediate keeps the job fields on the main thread; SupervisorJob stops a failed child
     * from cancelling the scope, so later launches still run.
     */
    private val scope = CoroutineScope(Dispatchers.Main.immediate + SupervisorJob())

    private var updateOrderInfoJob: Job? = null
    private var computingOrderInfo: Job? = null

    private val _orderInfo = MutableStateFlow(
        value = OrderInfo(
            car = order.car,
            orderId = order.id,
            status = order.status,
            price = null,
            time = Seconds(order.timerTime)
        )
    )
    val orderInfo: StateFlow<OrderInfo> = _orderInfo.asStateFlow()


    fun startUpdateOrderInfo() {
        // Blocks only a second fetch while one is in flight; a running timer does not block a
        // fetch, and a successful fetch replaces it.
        if (updateOrderInfoJob?.isActive == true) return

        updateOrderInfoJob = scope.launch {
            when (val result = onFreeBookEnd()) {
                is ApiResultError -> {}
                is ApiResultSuccess -> result.data.order?.let { order ->
                    when (order.status) {
                        OrderStatus.BOOK -> calculateBookOrderInfo(order)
                        OrderStatus.BOOK_PAID -> calculatePaidBookOrderInfo(order)
                        else -> Unit
                    }
                }
            }
        }
    }


    // Counts the booking time down to zero, then asks for the order again
    private fun calculateBookOrderInfo(order: Order) {
        computingOrderInfo?.cancel()
        computingOrderInfo = scope.launch {

            _orderInfo.value = OrderInfo(
                car = order.car,
                orderId = order.id,
                status = order.status,
                price = null,
                time = Seconds(order.timerTime)
            )

            // Emits timerTime again, then each value down to 1, a second apart, never 0. With
            // timerTime 3 it shows 3, 2, 1, then refetches six seconds later.
            for (i in order.timerTime downTo 1) {
                _orderInfo.value = OrderInfo(
                    car = order.car,
                    orderId = order.id,
                    status = order.status,
                    price = null,
                    time = Seconds(i)
                )
                delay(1.seconds)
            }

            delay(5.seconds)
            // The fetch job that started this countdown has finished by now, so the guard lets the
            // new fetch through.
            startUpdateOrderInfo()
        }
    }

    // Counts the paid booking time up every second until cancelled
    private fun calculatePaidBookOrderInfo(order: Order) {
        computingOrderInfo?.cancel()
        computingOrderInfo = scope.launch {
            var i = order.timerTime
            _orderInfo.value = OrderInfo(
                car = order.car,
                orderId = order.id,
                status = order.status,
                price = null,
                time = Seconds(i)
            )
            delay(1.seconds)

            // Runs until cancelled by stopAllActions or a later fetch; with timerTime 10 it shows
            // 10, then 11, 12 and so on.
            while (true) {
                i++
                _orderInfo.value = OrderInfo(
                    car = order.car,
                    orderId = order.id,
                    status = order.status,
                    price = null,
                    time = Seconds(i)
                )
                delay(1.seconds)
            }
        }
    }

    fun stopAllActions() {
        // The scope stays alive, so startUpdateOrderInfo can be called again afterwards.
        updateOrderInfoJob?.cancel()
        computingOrderInfo?.cancel()
    }

}
