/*
 * Keeps a live snapshot of an active order (car, id, status, cost in whole units and timer) in a
 * StateFlow, seeded from the constructor's order. Each start call cancels any earlier ticking job
 * and launches one on the main dispatcher that republishes the snapshot every second. Each tick
 * advances the timer and adds the per-minute price for every whole minute since that launch. Only
 * one ticking job runs at a time, and cancelling it leaves the last value in the flow.
 */
package ru.telretor.app.ui.active_order_car

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import ru.telretor.app.domain.model.Order
import ru.telretor.app.domain.model.OrderInfo
import ru.telretor.app.domain.model.Seconds
import timber.log.Timber
import kotlin.time.Duration.Companion.seconds

class ActiveOrderInfoHandler(order: Order) {

    /**
     * This scope is separate from any lifecycle scope, so ticking stops only when the job is
     * cancelled.
     */
    private val scope = CoroutineScope(Dispatchers.Main.immediate + SupervisorJob())

    private var computingOrderInfo: Job? = null
    var order = order

    /**
     * Integer division truncates, so a totalCost of 12345 is shown as 123.
     */
    private val _orderInfo = MutableStateFlow(
        OrderInfo(
            car = order.car,
            orderId = order.id,
            status = order.status,
            price = order.totalCost / 100,
            time = Seconds(order.timerTime)
        )
    )
    val orderInfo = _orderInfo.asStateFlow()

    fun startComputingOrderInfo(order: Order) {
        // Cancelling first keeps an old loop from overwriting values from the new order.
        computingOrderInfo?.cancel()

        computingOrderInfo = scope.launch {
            val startSeconds = order.timerTime
            _orderInfo.value = OrderInfo(
                car = order.car,
                orderId = order.id,
                status = order.status,
                price = (order.totalCost / 100),
                time = Seconds(startSeconds)
            )
            // Kept as a double, so a currentPrice of 550 becomes 5.5 per minute.
            val minuteCost = order.currentPrice / 100.0
            var elapsedSeconds = 0
            while (true) {
                delay(1.seconds)
                // Elapsed time counts from this launch, so with totalCost 12345, currentPrice 550
                // and 125 ticks, the price is (123.45 + 2 * 5.5).toInt() = 134 and the timer reads
                // timerTime + 125.
                elapsedSeconds++
                val currentSeconds = startSeconds + elapsedSeconds
                Timber.d("minutes: ${currentSeconds / 60} seconds: ${currentSeconds % 60}")
                // The cost grows by the minute price for each full minute counted since this computation started
                _orderInfo.value = OrderInfo(
                    car = order.car,
                    orderId = order.id,
                    status = order.status,
                    price = (order.totalCost / 100.0 + elapsedSeconds / 60 * minuteCost).toInt(),
                    time = Seconds(currentSeconds)
                )
            }
        }

    }

    /**
     * The flow keeps its last snapshot, and a later start call resumes ticking from a fresh order.
     */
    fun stopAllActions() {
        computingOrderInfo?.cancel()
    }
}
