/*
 * Map area: a vertex polygon with fill and stroke color strings and opacities.
 */
package ru.telretor.app.domain.model

data class Zone(
    val id: Int,
    val polygon: List<Point>,
    val fillColor: String,
    val strokeColor: String,
    val fillOpacity: Double,
    val strokeOpacity: Double,
)
