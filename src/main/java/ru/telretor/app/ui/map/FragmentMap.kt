/*
 * Shows a full-screen map with a navigation host of bottom screens laid over it, all built in
 * Compose inside a fragment. The user state picks the first bottom screen, and the location
 * permission result decides whether the user-location map state is allowed. The bottom screens
 * report their size, and that size becomes the map's padding. Camera moves requested by the cars
 * screen are animated on the shared camera state. The fragment's start and stop callbacks turn the
 * view model's car and location updates on and off.
 */
package ru.telretor.app.ui.map

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.rememberCameraPositionState
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import ru.telretor.app.ui.compose_navigation.NavigationRoute
import ru.telretor.app.ui.map.view.GoogleMapXody
import ru.telretor.app.ui.user_account.ScreenUserAccount
import ru.telretor.app.ui.viewed_cars.MapState
import ru.telretor.app.ui.viewed_cars.ScreenViewingCars
import ru.telretor.app.ui.viewed_cars.ViewModelViewingCars
import ru.telretor.app.ui.viewed_cars.model.ViewingCarsAction

/**
 * Hilt injection is enabled through the annotation and the Hilt_FragmentMap base class, so both
 * view models below can be provided by Hilt.
 */
@AndroidEntryPoint
class FragmentMap : Hilt_FragmentMap() {

    /**
     * Both view models are scoped to this fragment through viewModels(), so they outlive the
     * ComposeView and keep their state across view recreation.
     */
    private val viewModelViewingCars: ViewModelViewingCars by viewModels()
    private val viewModel: ViewModelMap by viewModels()

    @OptIn(ExperimentalPermissionsApi::class)
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // The composition is disposed when the view tree's lifecycle owner is destroyed, so it
            // follows the fragment's view lifecycle rather than window detachment.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                Box(
                    Modifier
                        .fillMaxSize()
                        .navigationBarsPadding()
                ) {

                    val userState by viewModel.user.collectAsStateWithLifecycle()

                    // Starts at zero and is overwritten by the size callbacks of the bottom
                    // screens, so the map always leaves room for whichever screen is shown.
                    var mapPadding by remember { mutableStateOf(0.dp) }
                    val density = LocalDensity.current

                    val controller = rememberNavController()
                    // Start destination is picked once from the current order status
                    val route = remember {
                        // Because remember has no keys, later user updates never change the start
                        // destination. A null user or a null order both give ViewingCars. Park and
                        // Drive statuses share ActiveOrderCar, and an order with a null or
                        // unmatched status falls to Nothing; for example, a status where
                        // isBookPaid() is true gives BookOrderCar.
                        when {
                            userState?.order == null -> NavigationRoute.ViewingCars
                            userState?.order?.status?.isBook() == true || userState?.order?.status?.isBookPaid() == true -> NavigationRoute.BookOrderCar
                            userState?.order?.status?.isPark() == true || userState?.order?.status?.isParkPrepaid() == true -> NavigationRoute.ActiveOrderCar
                            userState?.order?.status?.isInspect() == true || userState?.order?.status?.isInspectPaid() == true -> NavigationRoute.InspectionOrderCar
                            userState?.order?.status?.isDrive() == true || userState?.order?.status?.isDrivePrepaid() == true -> NavigationRoute.ActiveOrderCar
                            else -> NavigationRoute.Nothing
                        }
                    }

                    // These two flows are read only here and passed down to ScreenViewingCars, so
                    // that screen recomposes when the cars view model changes them.
                    val mapState by viewModelViewingCars.mapState.collectAsStateWithLifecycle()
                    val allowedMapStates by viewModelViewingCars.allowedMapStates.collectAsStateWithLifecycle()

                    // The notification permission is requested together with the two location
                    // permissions, but only the location ones affect the map.
                    val permissionState = rememberMultiplePermissionsState(
                        listOf(
                            android.Manifest.permission.ACCESS_COARSE_LOCATION,
                            android.Manifest.permission.ACCESS_FINE_LOCATION,
                            android.Manifest.permission.POST_NOTIFICATIONS
                        )
                    )
                    // Granted when neither location permission is revoked
                    val mapPermissionGranted by remember {
                        // The derived state makes readers recompose only when the boolean flips,
                        // not on every permission state change; denying only notifications still
                        // counts as granted.
                        derivedStateOf {
                            permissionState.revokedPermissions.none { it.permission == android.Manifest.permission.ACCESS_COARSE_LOCATION || it.permission == android.Manifest.permission.ACCESS_FINE_LOCATION }
                        }
                    }

                    // Keyed on Unit, so the request runs once each time this composition is
                    // created, for example again after the fragment's view is rebuilt.
                    LaunchedEffect(Unit) {
                        permissionState.launchMultiplePermissionRequest()
                    }
                    // Runs on first composition and again on each change of the flag, so the
                    // allowed set tracks grants and revocations made while the screen is open.
                    LaunchedEffect(mapPermissionGranted) {
                        val action = if (mapPermissionGranted) ViewingCarsAction.AddMapStateToAllowed(
                            MapState.UserLocation
                        )
                        else ViewingCarsAction.RemoveMapStateFromAllowed(MapState.UserLocation)
                        viewModelViewingCars.obtainEvent(action)
                    }

                    val cameraPositionState = rememberCameraPositionState {
                        // Initial camera target with zoom 15, tilt 0 and bearing 0; it is
                        // remembered, so it applies only when the composition is first created.
                        position = CameraPosition(
                            LatLng(55.7522, 37.6156),
                            15f,
                            0f,
                            0f
                        )
                    }
                    // This scope is tied to the composition, so camera animations launched from
                    // callbacks are cancelled when the composition leaves.
                    val coroutineScope = rememberCoroutineScope()

                    // The map gets the padding as a raw dp number, and every map state change it
                    // reports is forwarded to the cars view model as a ChangeMapState action.
                    GoogleMapXody(
                        viewModel = viewModel,
                        cameraPositionState = cameraPositionState,
                        locationPermissionGranted = mapPermissionGranted,
                        padding = mapPadding.value,
                        onMapStateChange = {
                            viewModelViewingCars.obtainEvent(
                                ViewingCarsAction.ChangeMapState(
                                    it
                                )
                            )
                        },
                        modifier = Modifier.fillMaxSize(),
                    )

                    // Hands the controller to the view model once per controller instance, so the
                    // view model can drive navigation between the bottom screens.
                    LaunchedEffect(controller) {
                        viewModel.bindNavHostController(controller)
                    }

                    // The transparent surface is pinned to the bottom, so the map stays visible
                    // and touchable above whatever screen the NavHost shows.
                    Surface(
                        modifier = Modifier
                            .fillMaxWidth()
                            .align(Alignment.BottomCenter),
                        color = Color.Transparent,
                        contentColor = Color.Transparent
                    ) {
                        // The start destination comes from the once-only route choice above; every
                        // route that choice can return is registered below, so it always resolves.
                        NavHost(
                            navController = controller,
                            startDestination = route.route,
                        ) {
                            composable(NavigationRoute.ViewingCars.route) {
                                // The `getCurrentLocation` lambda reads the view model's value when
                                // it is called, not when this screen is composed.
                                ScreenViewingCars(
                                    viewModel = viewModelViewingCars,
                                    modifier = Modifier.fillMaxWidth(),
                                    onSizeChanged = {
                                        mapPadding = density.run { it.toDp() }
                                    },
                                    mapState = mapState,
                                    allowedMapStates = allowedMapStates,
                                    moveCamera = { latitude, longitude ->
                                        coroutineScope.launch {
                                            // The current position is read when the animation
                                            // starts, so only the target changes. For example, at
                                            // zoom 15 and bearing 30 the camera pans to the new
                                            // point and keeps zoom 15 and bearing 30, while tilt
                                            // is not copied and stays at the builder's default.
                                            val currentPosition = cameraPositionState.position
                                            cameraPositionState.animate(
                                                CameraUpdateFactory.newCameraPosition(CameraPosition.Builder().target(
                                                    LatLng(latitude, longitude)
                                                ).bearing(currentPosition.bearing).zoom(currentPosition.zoom).build())
                                            )
                                        }
                                    },
                                    getCurrentLocation = {
                                        viewModel.userLocation.value
                                    },
                                )
                            }
                            composable(NavigationRoute.UserAccount.route) {
                                ScreenUserAccount(modifier = Modifier
                                    .fillMaxWidth()
                                    .onSizeChanged {
                                        // The account screen reports its height in pixels, which
                                        // is converted to dp with the current density before it
                                        // becomes the map padding.
                                        mapPadding = density.run { it.height.toDp() }
                                    })
                            }
                            // The remaining routes take their screen content from the named
                            // content values rather than from inline lambdas.
                            composable(NavigationRoute.BookOrderCar.route, content = bookOrderCarContent)
                            composable(NavigationRoute.InspectionOrderCar.route, content = inspectionOrderCarContent)
                            composable(NavigationRoute.ActiveOrderCar.route, content = activeOrderCarContent)
                            composable(NavigationRoute.FinishOrderCar.route, content = finishOrderCarContent)
                            composable(NavigationRoute.Registration.route, content = registrationContent)
                            composable(NavigationRoute.UploadDocs.route, content = uploadDocsContent)
                            composable(NavigationRoute.Nothing.route, content = nothingContent)
                        }
                    }
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Updates start in onStart and stop in onStop, so car and location polling run only while
        // the fragment is at least started.
        viewModel.startUpdateCars()
        viewModel.startUpdateUserLocation()
    }

    override fun onStop() {
        super.onStop()
        // Matches the two start calls in onStart, so every start is balanced by a stop before the
        // fragment can be started again.
        viewModel.stopUpdateCars()
        viewModel.stopUpdateUserLocation()
    }
}
