/*
 * Declares a suspending lookup of the current position that returns a nullable Point.
 */
package ru.telretor.app.domain.location

import ru.telretor.app.domain.model.Point

interface LocationTracker {

    suspend fun getCurrentLocation(): Point?
}
