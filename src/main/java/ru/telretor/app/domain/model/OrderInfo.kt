package ru.telretor.app.domain.model

/**
 * Order summary whose price defaults to null when omitted, beside status, car and Seconds time.
 */
data class OrderInfo(
    val car: Car,
    val orderId: Int,
    val status: OrderStatus,
    val price: Int? = null,
    val time: Seconds,
)
