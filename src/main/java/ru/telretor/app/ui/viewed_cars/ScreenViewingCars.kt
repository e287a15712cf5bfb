/*
 * Shows the viewed-cars panel. ScreenViewingCars collects the view model's flows as
 * lifecycle-aware state, asks for a fresh user on every start, and passes everything to the
 * stateless ScreenViewingCarsImpl. That function puts an optional user button and a
 * ViewingCarsCard into a loading column. It also shows an error dialog while an error is present.
 * User actions go back to the view model only as ViewingCarsAction values through obtainEvent. The
 * panel reports its measured height in pixels to the caller.
 */
package ru.telretor.app.ui.viewed_cars

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LifecycleStartEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kotlinx.collections.immutable.PersistentList
import ru.telretor.app.domain.model.ApiException
import ru.telretor.app.domain.model.Car
import ru.telretor.app.domain.model.Config
import ru.telretor.app.domain.model.Point
import ru.telretor.app.domain.model.User
import ru.telretor.app.ui.common.AlertDialogWithOkButton
import ru.telretor.app.ui.common.UserButton
import ru.telretor.app.ui.common.ColumnWithLoading
import ru.telretor.app.ui.common.obtainEvent
import ru.telretor.app.ui.viewed_cars.model.ViewingCarsAction
import ru.telretor.app.ui.viewed_cars.view.ViewingCarsCard
import ru.telretor.app.utils.getErrorDescription

@Composable
fun ScreenViewingCars(
    viewModel: ViewModelViewingCars,
    modifier: Modifier = Modifier,
    onSizeChanged: (Int) -> Unit,
    mapState: MapState,
    allowedMapStates: Set<MapState>,
    moveCamera: (Double, Double) -> Unit,
    getCurrentLocation: () -> Point?
) {
    val viewedCar by viewModel.viewedCar.collectAsStateWithLifecycle()
    val user by viewModel.user.collectAsStateWithLifecycle()
    // getConfig is called once per view model instance and then kept across recompositions, so the
    // config is not re-read while the screen stays composed.
    val config = remember(viewModel) { viewModel.getConfig() }
    val cars by viewModel.cars.collectAsStateWithLifecycle()
    val loading by viewModel.loading.collectAsStateWithLifecycle()
    val error by viewModel.error.collectAsStateWithLifecycle()
    val obtainEvent = obtainEvent(viewModel)

    // Remembering the bound reference hands the children the same function object on every
    // recomposition, instead of a new reference each time.
    val generateLinkForCarImage = remember {
        viewModel::generateLinkForCarModelImage
    }

    // Reload the user each time the screen becomes visible
    LifecycleStartEffect(Unit) {
        obtainEvent(ViewingCarsAction.DownloadUser)
        // Stopping needs no cleanup; only the start transition triggers the reload.
        onStopOrDispose { }
    }
    ScreenViewingCarsImpl(
        mapState = mapState,
        allowedMapStates = allowedMapStates,
        car = viewedCar,
        user = user,
        config = config,
        cars = cars,
        loading = loading,
        error = error,
        obtainEvent = obtainEvent,
        linkForImage = generateLinkForCarImage,
        moveCamera = moveCamera,
        getCurrentLocation = getCurrentLocation,
        modifier = modifier
            .fillMaxWidth()
            .onSizeChanged {
                // Only the height of the measured IntSize is forwarded; the width is dropped.
                onSizeChanged(it.height)
            }
    )
}

@Composable
private fun ScreenViewingCarsImpl(
    mapState: MapState,
    allowedMapStates: Set<MapState>,
    car: Car?,
    user: User?,
    config: Config,
    cars: PersistentList<Car>,
    loading: Boolean,
    error: ApiException?,
    obtainEvent: (ViewingCarsAction) -> Unit,
    linkForImage: (Int) -> String,
    moveCamera: (Double, Double) -> Unit,
    getCurrentLocation: () -> Point?,
    modifier: Modifier = Modifier
) {
    ColumnWithLoading(
        modifier = modifier,
        loading = loading,
        optionalContent = {
            if (user != null) {
                // Keyed on obtainEvent, so the click lambda is rebuilt only when the event
                // callback itself changes.
                val obtainOpenUser = remember(obtainEvent) {
                    { obtainEvent(ViewingCarsAction.OpenUserAccountScreen) }
                }
                UserButton(
                    onClick = obtainOpenUser,
                    modifier = Modifier
                        .padding(
                            start = 16.dp,
                            bottom = 16.dp,
                        )
                )
            }
        },
        mainContent = {
            ViewingCarsCard(
                mapState = mapState,
                allowedMapStates = allowedMapStates,
                car = car,
                user = user,
                config = config,
                cars = cars,
                linkForImage = linkForImage,
                obtainEvent = obtainEvent,
                moveCamera = moveCamera,
                getCurrentLocation = getCurrentLocation,
                modifier = Modifier
                    .wrapContentHeight(),
            )
        }
    )
    // The dialog is shown for as long as error is non-null. Dismissing it only sends ClearError,
    // so it disappears once the view model's error state turns null.
    if (error != null) {
        val errorDescription = error.getErrorDescription()
        AlertDialogWithOkButton(
            text = errorDescription,
            onDismissRequest = remember(obtainEvent) {
                { obtainEvent(ViewingCarsAction.ClearError) }
            },
        )
    }
}
