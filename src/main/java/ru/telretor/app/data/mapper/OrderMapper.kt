/*
 * Maps an order transfer object to a domain order, turning its nested car into a domain car
 * through the car mapper.
 */
package ru.telretor.app.data.mapper

import ru.telretor.app.data.model.OrderDto
import ru.telretor.app.domain.model.Order

fun OrderDto.toOrder(): Order =
    Order(
        id = this.id,
        status = this.status,
        car = this.car.toCar(),
        totalCost = this.totalCost,
        timerTime = this.timerTime,
        currentPrice = this.currentPrice
    )
