/*
 * Shows a Google map that draws car markers and zone polygons from the flows of ViewModelMap and
 * moves the camera toward the relevant car. Car, user, viewed-car and zone flows are collected
 * with the lifecycle, and the effects react to them. A car in the user's order takes precedence
 * over the viewed car as the camera target. Clicking a marker sets the viewed car through the view
 * model, which triggers the camera move again. Map state is reported out through onMapStateChange.
 */
package ru.telretor.app.ui.map.view

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LifecycleStartEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMapOptions
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.maps.android.compose.CameraMoveStartedReason
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.MapUiSettings

import ru.telretor.app.R
import ru.telretor.app.ui.map.ViewModelMap
import ru.telretor.app.ui.viewed_cars.MapState

@Composable
fun GoogleMapXody(
    viewModel: ViewModelMap,
    cameraPositionState: CameraPositionState,
    locationPermissionGranted:Boolean,
    padding:Float,
    onMapStateChange:(MapState) -> Unit,
    modifier: Modifier = Modifier
) {
    val cars by viewModel.cars.collectAsStateWithLifecycle()
    val user by viewModel.user.collectAsStateWithLifecycle()
    val viewingCar by viewModel.viewingCar.collectAsStateWithLifecycle()


    // Restarts whenever user or viewingCar changes, cancelling any animation still running from
    // the previous run.
    LaunchedEffect(user, viewingCar) {
        if(user?.order != null){ //Показывать карту заказа
            val currentPosition = cameraPositionState.position
            // Only the target moves: zoom, tilt and bearing are copied from the current position,
            // so the user's zoom level survives the jump.
            val targetPosition = CameraPosition(
                LatLng(
                    user?.order!!.car.lat,
                    user?.order!!.car.lon
                ),
                currentPosition.zoom,
                currentPosition.tilt,
                currentPosition.bearing

            )
            cameraPositionState.animate(CameraUpdateFactory.newCameraPosition(targetPosition))
        }else {
            viewingCar?.let { car ->
                val currentPosition = cameraPositionState.position
                val targetPosition = CameraPosition(
                    LatLng(car.lat, car.lon),
                    currentPosition.zoom,
                    currentPosition.tilt,
                    currentPosition.bearing,

                    )
                // Reported before animate, because animate suspends until the animation finishes
                // or is cancelled.
                onMapStateChange(MapState.CarLocation)
                cameraPositionState.animate(CameraUpdateFactory.newCameraPosition(targetPosition))
            }
        }

    }
    // Runs once per change of the reason, not once per move. Only a GESTURE start switches to
    // UserLocation; moves started by the animations above leave the state alone.
    LaunchedEffect(cameraPositionState.cameraMoveStartedReason){
        when(cameraPositionState.cameraMoveStartedReason){
            CameraMoveStartedReason.GESTURE->{
                onMapStateChange(MapState.UserLocation)
            }
            else-> {}
        }
    }

    // startDownloadZones is called each time the lifecycle reaches STARTED; nothing is undone on
    // stop.
    LifecycleStartEffect (Unit){
        viewModel.startDownloadZones()
        onStopOrDispose { }
    }
    val zones = viewModel.zones.collectAsStateWithLifecycle()
    val context = LocalContext.current
    GoogleMap(
        modifier = modifier,
        cameraPositionState = cameraPositionState,
        googleMapOptionsFactory = { GoogleMapOptions() },
        properties = remember(locationPermissionGranted) {
            // Kept across recompositions until the permission changes, so the style resource is read
            // again only then.
            MapProperties(
                isMyLocationEnabled = locationPermissionGranted,
                mapStyleOptions = MapStyleOptions.loadRawResourceStyle(context, R.raw.google_map_silver_style_map),
            )
        },
        uiSettings = remember {
            // Unkeyed remember, so these settings are built once and kept for the life of this
            // composition.
            MapUiSettings(
                compassEnabled = false,
                indoorLevelPickerEnabled = false,
                mapToolbarEnabled = false,
                myLocationButtonEnabled = false,
            )
        },
        contentPadding = PaddingValues(bottom = padding.dp),

        ) {
        // A click changes viewingCar, which reruns the first effect. While an order exists, the
        // camera still goes to the order's car instead.
        MarkersCars(
            cars = cars,
            viewingCarId = viewingCar?.id,
            orderCar = user?.order?.car,
            onMarkerClick = { car -> viewModel.setViewingCarById(car.id)},

        )
        // Reading zones.value here recomposes the map content whenever the zone list changes.
        PolygonZones(zones.value)
    }
}
