/*
 * Draws car markers on a Compose Google Map: when an order car is given, only that car is shown
 * and it is always highlighted; otherwise every car in the list is drawn and only the one whose id
 * equals viewingCarId is highlighted. Each marker is a rounded label with the car's brand and
 * model, and a tap forwards that car to onMarkerClick.
 */
package ru.telretor.app.ui.map.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.MarkerComposable
import com.google.maps.android.compose.MarkerState

import kotlinx.collections.immutable.PersistentList

import ru.telretor.app.domain.model.Car
import ru.telretor.app.ui.common.Text_SFProRegular_White_13

@Composable
fun MarkersCars(
    cars: PersistentList<Car>,
    viewingCarId: Int?,
    orderCar: Car?,
    onMarkerClick: (Car) -> Unit
) {
    orderCar?.let {
        MarkerCar(orderCar, true, onMarkerClick)
    } ?: run {
        cars.forEach { car ->
            val isSelected = viewingCarId != null && car.id == viewingCarId
            MarkerCar(car, isSelected, onMarkerClick)
        }
    }
}

@Composable
fun MarkerCar(car: Car, selected: Boolean, onMarkerClick: (Car) -> Unit) {
    // The marker is placed at the car's lat and lon as passed in on this composition.
    val state = MarkerState(position = LatLng(car.lat, car.lon))

    // The marker image is re-rendered only when car or selected changes. Returning false from
    // onClick keeps the map's default click handling.
    MarkerComposable(
        keys = arrayOf(car, selected),
        state = state,
        onClick = { onMarkerClick(car); false },
    ) {
        // Selected markers use opaque black; all others use black at 60% alpha, so the chosen car
        // stands out against the rest.
        val background = if (selected) Color.Black else Color.Black.copy(alpha = 0.6f)

        Box(
            modifier = Modifier
                .background(background, RoundedCornerShape(12.dp))
                .clip(RoundedCornerShape(12.dp))
                .padding(horizontal = 8.dp, vertical = 3.dp),
            contentAlignment = Alignment.TopStart
        ) {
            Text_SFProRegular_White_13("${car.model.brand} ${car.model.model}")
        }
    }
}
