/*
 * Shows an empty-state column with a bold title, a button that runs openGroup, and a text line
 * with an optional icon that can recenter the map. Layout runs top to bottom and start-aligned,
 * with 16 dp side insets. The icon depends only on mapState. The camera moves only when
 * getCurrentLocation returns a point.
 */
package ru.telretor.app.ui.viewed_cars.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import ru.telretor.app.R
import ru.telretor.app.domain.model.Point
import ru.telretor.app.ui.common.BlackButtonXody
import ru.telretor.app.ui.common.Text_SFProBold_Black_32
import ru.telretor.app.ui.common.TextWithClickableIcon
import ru.telretor.app.ui.viewed_cars.MapState

/**
 * Empty-state content listing no cars. Opening the group, location lookup and camera movement come
 * from the caller through the three lambdas.
 */
@Composable
fun ScreenNoAvailableCars(
    modifier: Modifier = Modifier,
    mapState: MapState,
    openGroup: () -> Unit,
    getCurrentLocation: () -> Point?,
    moveCamera: (lat: Double, lng: Double) -> Unit
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Padding is set on the start, end and top only; the spacer below supplies the gap under
        // the title.
        Text_SFProBold_Black_32(
            text = stringResource(R.string.no_available_cars),
            modifier = Modifier.padding(
                start = 16.dp,
                end = 16.dp,
                top = 16.dp
            )
        )
        // size(16.dp) makes a 16 dp square, but in a Column only its height adds vertical space.
        Spacer(modifier = Modifier.size(16.dp))
        BlackButtonXody(
            text = stringResource(R.string.follow_in_group),
            modifier = Modifier.padding(horizontal = 16.dp),
            onClick = openGroup,
            showIcon = true
        )
        Spacer(modifier = Modifier.height(8.dp))
        // Side inset is 32 dp, twice the title's and button's 16 dp. The icon is passed only for
        // MapState.UserLocation and is null in every other state.
        TextWithClickableIcon(
            modifier = Modifier.padding(horizontal = 32.dp),
            text = stringResource(R.string.no_available_cars_2),
            icon = if (mapState == MapState.UserLocation) R.drawable.my_location else null,
            onClick = {
                getCurrentLocation()?.let {
                    // When getCurrentLocation returns null, moveCamera is skipped and the camera
                    // stays where it is.
                    moveCamera(it.lat, it.lng)
                }
            }
        )
    }
}
