/*
 * Holds a car as the server sends it, before it is mapped to the domain Car.
 */
package ru.telretor.app.data.model

import ru.telretor.app.domain.model.CarModel

data class CarDTO(
    val id: Int,
    val lat: Double,
    val lon: Double,
    val gosnomer: String,
    val model: CarModel,
    val fuel: Int,
    val cruisingRange: Int,
    val flags: Flags,
    val params: Params? = null
)
