/*
 * Maps car transfer objects to domain cars, one at a time or as a list.
 */
package ru.telretor.app.data.mapper

import ru.telretor.app.data.model.CarDTO
import ru.telretor.app.domain.model.Car

/**
 * Arguments are positional, so their order must follow the Car constructor; any nonzero ampp gives
 * true, and missing params gives a null address.
 */
fun CarDTO.toCar(): Car =
    Car(
        id,
        lat,
        lon,
        gosnomer,
        model,
        fuel,
        cruisingRange,
        flags.ampp != 0,
        params?.address
    )

fun List<CarDTO>.toCars(): List<Car> =
    map { it.toCar() }
