/*
 * Wraps a mutable ArrayList of CarDTO entries in one property named cars.
 */
package ru.telretor.app.data.model.response

import ru.telretor.app.data.model.CarDTO

data class ResponseCars(val cars: ArrayList<CarDTO>)
