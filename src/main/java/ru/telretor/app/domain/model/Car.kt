/*
 * Describes one car with coordinates, plate, model, fuel and range; the address is optional and
 * defaults to null.
 */
package ru.telretor.app.domain.model

data class Car(
    val id: Int,
    val lat: Double,
    val lon: Double,
    val gosnomer: String,
    val model: CarModel,
    val fuel: Int,
    val cruisingRange: Int,
    val isParkingFree: Boolean,
    val address: String? = null,
)
