package ru.telretor.app.domain.model

/**
 * Immutable order snapshot pairing status and car with cost, timer and price integers.
 */
data class Order(
    val id: Int,
    val status: OrderStatus,
    val car: Car,
    val totalCost: Int,
    val timerTime: Int,
    val currentPrice: Int
)
