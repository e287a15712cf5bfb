/*
 * Shows a bottom card for browsing cars: a pager cycles through the car list, the page the user
 * settles on is reported upward as the viewed car, and an action button that depends on the
 * account, a group link and a map-toggle line follow. The caller owns the car, user and map state,
 * and the card only asks for changes by sending ViewingCarsAction events through obtainEvent. Two
 * effects keep the pager and the selected car in step in both directions. While a local flag is
 * set, the invite screen is drawn alongside the card.
 */
package ru.telretor.app.ui.viewed_cars.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import kotlinx.collections.immutable.PersistentList

import ru.telretor.app.R
import ru.telretor.app.domain.model.Car
import ru.telretor.app.domain.model.Config
import ru.telretor.app.domain.model.Point
import ru.telretor.app.domain.model.User
import ru.telretor.app.ui.common.BlackButtonXody
import ru.telretor.app.ui.common.TextButtonXody
import ru.telretor.app.ui.common.TextWithClickableIcon
import ru.telretor.app.ui.common.roundedWhiteBackgroundModifier
import ru.telretor.app.ui.invite.ScreenInvite
import ru.telretor.app.ui.viewed_cars.MapState
import ru.telretor.app.ui.viewed_cars.model.ButtonState
import ru.telretor.app.ui.viewed_cars.model.ViewingCarsAction

import timber.log.Timber

@Composable
fun ViewingCarsCard(
    mapState: MapState,
    allowedMapStates: Set<MapState>,
    car: Car?,
    user: User?,
    config: Config,
    cars: PersistentList<Car>,
    linkForImage: (Int) -> String,
    obtainEvent: (ViewingCarsAction) -> Unit,
    moveCamera: (lat: Double, lon: Double) -> Unit,
    getCurrentLocation: () -> Point?,
    modifier: Modifier = Modifier,
) {
    // The pager looks endless: the list is repeated MULTIPLY times
    val pageCount = remember(cars.size) { mutableIntStateOf(cars.size * MULTIPLY) }
    // Set to true only by the open-access button. It is cleared by the invite screen's dismiss
    // callback or by the effect below.
    var openBuyInviteScreen by remember { mutableStateOf(false) }

    // This runs again each time user changes. It clears the flag for any user who is not new or
    // who has a bank card. For a new user without a card it does nothing, so the flag keeps its
    // value.
    LaunchedEffect(key1 = user) {
        user.let {
            if (it?.status?.isNew() == true && !it.hasBankCard) {
                // that means that user need to buy invitation
            } else {
                openBuyInviteScreen = false
            }
        }
    }

    Column(
        modifier = modifier
            .then(roundedWhiteBackgroundModifier)
            .padding(bottom = 32.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // A null car or an empty list falls through to ScreenNoAvailableCars. This also keeps
        // every `% cars.size` below from dividing by zero.
        if (car != null && cars.isNotEmpty()) {
            val carsSize = cars.size
            // Start in the middle of the repeated list, on the selected car
            val currentPage = remember {
                // This is computed once, because remember has no keys. With 4 cars and the
                // selected car at index 2, middle is 4 * 500 = 2000 and the start page is 2002 of
                // 4000. An unknown id starts at 2000, which maps to index 0.
                val idx = cars.indexOfFirst { carItem -> carItem.id == car.id }
                val middle = carsSize * HALF_OF_MULTIPLY
                if (idx != -1) middle + idx else middle
            }

            // The page count is read through a lambda from the state above, so the pager picks up
            // a new count when the list size changes.
            val pagerState =
                rememberPagerState(
                    initialPage = currentPage,
                    pageCount = { pageCount.intValue },
                )

            // Each time the settled page changes, the car at page % size is reported, first as the
            // viewing car and then as a tariff request. With 4 cars, page 2005 maps to index 1.
            LaunchedEffect(
                key1 = pagerState.currentPage,
                block = {
                    val nextCar = cars[pagerState.currentPage % cars.size]
                    Timber.d("nextCar id: " + nextCar.id)
                    obtainEvent(ViewingCarsAction.SetViewingCar(nextCar.id))
                    obtainEvent(ViewingCarsAction.DownloadTariffId(nextCar.id))
                },
            )
            // This syncs the other way, when the car or the list size changes from outside. It
            // only jumps when the current page shows a different car, so a swipe that already set
            // the new car leaves the pager where it is. getOrNull covers a page that is out of
            // range.
            LaunchedEffect(
                key1 = car,
                key2 = cars.size,
                block = {
                    if (cars.getOrNull(pagerState.currentPage % cars.size)?.id != car.id) {
                        val idx = cars.indexOfFirst { it.id == car.id }
                        val middle = cars.size * HALF_OF_MULTIPLY
                        val nextPosition = if (idx != -1) middle + idx else middle
                        pagerState.scrollToPage(nextPosition)
                    }
                },
            )
            // Pages p and p + size show the same car, because each page takes its car by modulo.
            HorizontalPager(state = pagerState) { page ->
                val pageCar = cars[page % cars.size]
                // The text has the brand and model on one line and config.pricePerMin on the next.
                // The price comes from config, so it is the same for every car.
                val textPrice = stringResource(
                    R.string.price,
                    "${pageCar.model.brand} ${pageCar.model.model}\n${config.pricePerMin}",
                )
                val link = linkForImage(pageCar.model.id)
                TextAndImage(
                    textPrice,
                    link,
                    Modifier
                        .padding(start = 16.dp, top = 16.dp)
                        .fillMaxWidth(),
                )
            }
            Spacer(modifier = Modifier.height(16.dp))

            // When this returns null, both the button and its spacer are skipped.
            val buttonState =
                produceButtonState(
                    user,
                    config,
                    car,
                    obtainEvent,
                    onOpenAccess = {
                        openBuyInviteScreen = true
                    },
                )
            buttonState?.also {
                BlackButtonXody(
                    it.text,
                    it.click,
                    Modifier.padding(horizontal = 16.dp),
                    it.enabled,
                )
                Spacer(modifier = Modifier.height(8.dp))
            }
            TextButtonXody(
                stringResource(R.string.kitchen_project),
                {
                    // This link and the one in the no-cars screen both open config.groupTg.
                    obtainEvent(ViewingCarsAction.OpenTg(config.groupTg))
                },
                modifier = Modifier.padding(horizontal = 16.dp),
            )
            Spacer(modifier = Modifier.height(16.dp))

            // The icon shows the state a click would switch to. For example, in UserLocation with
            // CarLocation allowed, it shows the car icon. If the other state is not allowed, it
            // shows the icon of the current state. In Nothing there is no icon.
            val imageResource = when (mapState) {
                MapState.UserLocation -> {
                    if (allowedMapStates.contains(MapState.CarLocation)) {
                        R.drawable.location_car
                    } else {
                        R.drawable.my_location
                    }
                }

                MapState.CarLocation -> {
                    if (allowedMapStates.contains(MapState.UserLocation)) {
                        R.drawable.my_location
                    } else {
                        R.drawable.location_car
                    }
                }

                MapState.Nothing -> null
            }

            TextWithClickableIcon(
                icon = imageResource,
                text = stringResource(
                    R.string.info_about_car,
                    car.id,
                    car.fuel,
                    config.timeInspect,
                ),
                modifier = Modifier.padding(horizontal = 32.dp),
            ) {
                // A click switches to the other map state if it is allowed, otherwise it stays.
                // The camera moves first, and then ChangeMapState is sent. If the current location
                // is null, the camera does not move, but the state event is still sent.
                when (mapState) {
                    MapState.CarLocation -> {
                        val nextState = if (allowedMapStates.contains(MapState.UserLocation)) {
                            MapState.UserLocation
                        } else {
                            MapState.CarLocation
                        }
                        when (nextState) {
                            MapState.CarLocation -> moveCamera(car.lat, car.lon)
                            MapState.UserLocation -> {
                                val userLocation = getCurrentLocation()
                                if (userLocation != null) {
                                    moveCamera(userLocation.lat, userLocation.lng)
                                }
                            }

                            else -> {}
                        }
                        obtainEvent(ViewingCarsAction.ChangeMapState(nextState))
                    }

                    MapState.UserLocation -> {
                        val nextState = if (allowedMapStates.contains(MapState.CarLocation)) {
                            MapState.CarLocation
                        } else {
                            MapState.UserLocation
                        }
                        when (nextState) {
                            MapState.CarLocation -> moveCamera(car.lat, car.lon)
                            MapState.UserLocation -> {
                                val userLocation = getCurrentLocation()
                                if (userLocation != null) {
                                    moveCamera(userLocation.lat, userLocation.lng)
                                }
                            }

                            else -> {}
                        }
                        obtainEvent(ViewingCarsAction.ChangeMapState(nextState))
                    }

                    MapState.Nothing -> {}
                }
            }
        } else {
            // This fallback gets the camera and location callbacks, so it can still move the map
            // with no car.
            ScreenNoAvailableCars(
                modifier = Modifier.fillMaxWidth(),
                mapState = mapState,
                openGroup = { obtainEvent(ViewingCarsAction.OpenTg(config.groupTg)) },
                getCurrentLocation = getCurrentLocation,
                moveCamera = moveCamera,
            )
        }
    }
    // This is drawn after the Column and outside it, only while the flag is set. Its callback
    // clears the flag.
    if (openBuyInviteScreen) {
        ScreenInvite({
            openBuyInviteScreen = false
        })
    }
}

/**
 * With 1000 copies, the pager holds cars.size * 1000 pages. HALF_OF_MULTIPLY must stay half of
 * this value so that the start page sits in the middle.
 */
private const val MULTIPLY = 1000

/**
 * Builds a one-line text with the car id, brand and model.
 */
private fun getCD(c: Car) = "car id: ${c.id}, ${c.model.brand} ${c.model.model}"

/**
 * The first matching branch wins, so the order matters. No user leads to Telegram sign-in. A new
 * user with a card can register, and a new user without a card gets the open-access button. Then
 * come the document, on-check and blocked states, then debt, then booking. Because debt is checked
 * after the status checks, a blocked user with debt sees the blocked button. Anything else gets
 * null.
 */
@Composable
private fun produceButtonState(
    user: User?,
    config: Config,
    car: Car,
    obtainEvent: (viewingCarsAction: ViewingCarsAction) -> Unit,
    onOpenAccess: () -> Unit,
): ButtonState? {
    return if (user == null) {
        ButtonState(
            stringResource(id = R.string.sign_in_through_tg),
            {
                obtainEvent(ViewingCarsAction.OpenTg(config.authTgBot))
            },
        )
    } else if (user.status.isNew() && user.hasBankCard) {
        ButtonState(
            stringResource(id = R.string.to_register),
            { obtainEvent(ViewingCarsAction.StartRegistration) },
        )
    } else if (user.status.isNew() && !user.hasBankCard) {
        ButtonState(
            stringResource(R.string.open_access),
            onOpenAccess,
        )
    } else if (user.status.isNeedDocs()) {
        ButtonState(
            stringResource(id = R.string.upload_docs),
            { obtainEvent(ViewingCarsAction.OpenUploadDocsScreen) },
        )
    } else if (user.status.isOnCheck()) {
        // The on-check and blocked buttons are disabled and have empty click handlers.
        ButtonState(
            stringResource(id = R.string.account_is_checked),
            {
            },
            false,
        )
    } else if (user.status.isBlocked()) {
        ButtonState(
            stringResource(id = R.string.account_is_blocked),
            {
            },
            false,
        )
    } else if (user.debit > 0) {
        ButtonState(
            String.format(stringResource(id = R.string.pay_debt), (user.debit / 100)),
            {
                obtainEvent(ViewingCarsAction.PayDebt)
            },
        )
    } else if (user.status.isActive()) {
        ButtonState(
            stringResource(id = R.string.to_book),
            {
                // The booking uses the id of the car passed in, which the caller updates from the
                // pager's SetViewingCar events.
                obtainEvent(ViewingCarsAction.BookCar(car.id))
            },
        )
    } else {
        null
    }
}

/**
 * The start page is cars.size * 500, which is the midpoint of the MULTIPLY range.
 */
private const val HALF_OF_MULTIPLY = 500
