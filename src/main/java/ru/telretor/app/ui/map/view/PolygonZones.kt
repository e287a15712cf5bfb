/*
 * Draws each zone as a map polygon, turning its points into LatLng values and its colour strings
 * plus separate opacity numbers into Compose colours.
 */
package ru.telretor.app.ui.map.view

import android.graphics.Color as AndroidColor

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.Polygon

import kotlinx.collections.immutable.PersistentList

import ru.telretor.app.domain.model.Zone

@Composable
fun PolygonZones(zones: PersistentList<Zone>) {
    zones.forEach { zone ->
        val points = zone.polygon.map { LatLng(it.lat, it.lng) }
        Polygon(
            points = points,
            fillColor = Color(AndroidColor.parseColor(zone.fillColor)).copy(alpha = zone.fillOpacity.toFloat()),
            strokeColor = Color(AndroidColor.parseColor(zone.strokeColor)).copy(alpha = zone.strokeOpacity.toFloat()),
        )
    }
}
