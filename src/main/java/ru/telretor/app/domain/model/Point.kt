/*
 * Plain latitude and longitude pair; DefaultLocationTracker fills it from a device location.
 */
package ru.telretor.app.domain.model

data class Point(
    val lat: Double,
    val lng: Double,
)
