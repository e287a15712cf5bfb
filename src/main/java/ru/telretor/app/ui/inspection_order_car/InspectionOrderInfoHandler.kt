/*
 * Publishes one order's inspection timer through a StateFlow. startUpdateOrderInfo awaits the
 * supplied suspend call, then looks at the returned order's status. INSPECT starts a countdown and
 * INSPECT_PAID starts an endless count-up, both in computingOrderInfo. Starting either timer
 * cancels the previous one, so only one writes at a time. A finished countdown waits five seconds
 * and requests again; stopAllActions cancels both jobs.
 */
package ru.telretor.app.ui.inspection_order_car

import kotlin.time.Duration.Companion.seconds

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

import ru.telretor.app.domain.model.ApiResult
import ru.telretor.app.domain.model.ApiResultError
import ru.telretor.app.domain.model.ApiResultSuccess
import ru.telretor.app.domain.model.Order
import ru.telretor.app.domain.model.OrderInfo
import ru.telretor.app.domain.model.OrderStatus
import ru.telretor.app.domain.model.Seconds
import ru.telretor.app.domain.model.User

internal class InspectionOrderInfoHandler(
    order: Order,
    private val onFreeInspectionEnd: suspend () -> ApiResult<User>
) {

    private var computingOrderInfo: Job? = null
    private var updateOrderInfoJob: Job? = null
    /**
     * SupervisorJob keeps one failing child from cancelling the others, and Main.immediate runs
     * the work on the main thread.
     */
    private val scope = CoroutineScope(Dispatchers.Main.immediate + SupervisorJob())

    /**
     * Seeded from the constructor's order so collectors have a value before any request returns;
     * price is null in every emitted value.
     */
    private val _orderInfo = MutableStateFlow(
        OrderInfo(
            car = order.car,
            orderId = order.id,
            status = order.status,
            price = null,
            time = Seconds(order.timerTime)
        )
    )
    val orderInfo: StateFlow<OrderInfo> = _orderInfo.asStateFlow()

    fun startUpdateOrderInfo() {
        // Ignores a call while a request is still pending, so responses never overlap.
        if (updateOrderInfoJob?.isActive == true) return
        updateOrderInfoJob = scope.launch {
            // An error result leaves the current timer and state untouched, with no retry.
            when (val result = onFreeInspectionEnd()) {
                is ApiResultError -> {}
                is ApiResultSuccess -> {
                    result.data.order?.let { order ->
                        when (order.status) {
                            OrderStatus.INSPECT -> calculateInspectionOrderInfo(order)
                            OrderStatus.INSPECT_PAID -> calculatePaidInspectionOrderInfo(order)
                            else -> {}
                        }
                    }
                }
            }
        }
    }

    // Counts the free inspection time down, then refreshes the order state.
    private fun calculateInspectionOrderInfo(order: Order) {
        // Cancelling first stops two timers from writing to _orderInfo at once.
        computingOrderInfo?.cancel()
        computingOrderInfo = scope.launch {
            _orderInfo.value = OrderInfo(
                car = order.car,
                orderId = order.id,
                status = order.status,
                price = null,
                time = Seconds(order.timerTime)
            )
            // With timerTime 3, this emits 3 twice, then 2 and 1 one second apart. A timerTime of
            // 0 or less skips the loop.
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
            // By now updateOrderInfoJob has completed, so the guard passes. The new request
            // cancels this job through the calculate functions, after this call has returned.
            startUpdateOrderInfo()
        }
    }

    // Counts the paid inspection time up every second until cancelled.
    private fun calculatePaidInspectionOrderInfo(order: Order) {
        computingOrderInfo?.cancel()
        computingOrderInfo = scope.launch {
            // With timerTime 10, this shows 10 at once, 11 after one second and 12 after two.
            var i = order.timerTime
            _orderInfo.value = OrderInfo(
                car = order.car,
                orderId = order.id,
                status = order.status,
                price = null,
                time = Seconds(i)
            )
            delay(1.seconds)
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

    /**
     * The scope stays alive, so startUpdateOrderInfo can restart work afterwards.
     */
    fun stopAllActions() {
        updateOrderInfoJob?.cancel()
        computingOrderInfo?.cancel()
    }
}
