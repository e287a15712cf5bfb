/*
 * Turns the fused provider's last known location into a suspend call that returns a Point.
 * getCurrentLocation checks permissions first. It then suspends until the lastLocation task
 * completes and resumes once, with the mapped coordinates or null.
 */
package ru.telretor.app.data.location

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.google.android.gms.location.FusedLocationProviderClient
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import ru.telretor.app.domain.location.LocationTracker
import ru.telretor.app.domain.model.Point

class DefaultLocationTracker(
    private val fusedLocationProviderClient: FusedLocationProviderClient,
    private val context: Context
) : LocationTracker {

    // Without a location permission there is no fix, so null is returned.
    override suspend fun getCurrentLocation(): Point? {
        // Either permission is enough; the request goes ahead when only coarse location is
        // granted.
        if (!hasPermission(Manifest.permission.ACCESS_FINE_LOCATION) &&
            !hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
        ) return null
        // The coroutine resumes from the task's completion listener; no cancellation handler is
        // registered here.
        return suspendCancellableCoroutine<Point?> { cont ->
            // A failed task and a missing last fix both give null.
            fusedLocationProviderClient.lastLocation.addOnCompleteListener { task ->
                cont.resume(if (task.isSuccessful) task.result?.let { Point(it.latitude, it.longitude) } else null)
            }
        }
    }

    /**
     * True only for PERMISSION_GRANTED; any other state gives false.
     */
    private fun hasPermission(permission: String) =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
}
