/*
 * Holds an order as the server sends it; the order mapper converts its nested car.
 */
package ru.telretor.app.data.model

import ru.telretor.app.domain.model.OrderStatus

data class OrderDto(
    val id: Int,
    val status: OrderStatus,
    val car: CarDTO,
    val totalCost: Int,
    val timerTime: Int,
    val currentPrice: Int
)
