/*
 * Bundles the finish zones and drive zones into one value.
 */
package ru.telretor.app.domain.model

data class AllGeoZones(
    val finishZones: List<Zone>,
    val driveZones: List<Zone>,
)
