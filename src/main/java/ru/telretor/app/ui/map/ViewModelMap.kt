/*
 * Backs the map screen by exposing the user, the car list, the car being viewed and geo zones as
 * state flows, plus a Compose state holding the user's location. Car data and the viewed car come
 * from the car repository. The screen drives that repository by starting and stopping periodic
 * downloads and by selecting a car by id. Location is polled in a coroutine tied to the view
 * model's scope, and zones are kept after the first successful download.
 */
package ru.telretor.app.ui.map

import android.annotation.SuppressLint
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlin.time.Duration.Companion.seconds
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import ru.telretor.app.domain.location.LocationTracker
import ru.telretor.app.domain.model.ApiResultError
import ru.telretor.app.domain.model.ApiResultSuccess
import ru.telretor.app.domain.model.Car
import ru.telretor.app.domain.model.Point
import ru.telretor.app.domain.model.User
import ru.telretor.app.domain.model.Zone
import ru.telretor.app.domain.repository.RepositoryCar
import ru.telretor.app.domain.repository.RepositoryUser
import ru.telretor.app.ui.navigation.NavigatorApp

@SuppressLint("MissingPermission")
@HiltViewModel
class ViewModelMap @Inject constructor(
    private val repositoryUser: RepositoryUser,
    private val repositoryCar: RepositoryCar,
    private val navigatorApp: NavigatorApp,
    private val locationTracker: LocationTracker
): ViewModel() {

    val user: StateFlow<User?> = repositoryUser.user

    /**
     * Converted to a persistent list and shared eagerly, so collection starts when the view model
     * is created and the flow holds an empty list until the repository emits.
     */
    val cars: StateFlow<PersistentList<Car>> = repositoryCar.cars.map { it.toPersistentList() }
        .stateIn(viewModelScope, SharingStarted.Eagerly, persistentListOf())

    val viewingCar: StateFlow<Car?> = repositoryCar.currentViewedCar

    var userLocation : MutableState<Point?> = mutableStateOf(null)

    private val _zones = MutableStateFlow<PersistentList<Zone>>(persistentListOf<Zone>())
    val zones: StateFlow<PersistentList<Zone>> = _zones.asStateFlow()
    /**
     * Set only after a successful download, so a failed request leaves it false and a later call
     * tries again.
     */
    private var wasZonesDownloaded:Boolean = false

    private var updatingJob: Job? = null

    fun bindNavHostController(navHostController: NavHostController){
        navigatorApp.bindComposeNavHostController(navHostController)
    }

    fun setViewingCarById(id: Int){
        repositoryCar.setViewedCarById(id)
    }
    fun startUpdateCars(){
        repositoryCar.startPeriodicallyDownloadCars()
    }

    fun stopUpdateCars(){
        repositoryCar.stopDownloadCars()
    }


    fun startUpdateUserLocation(){
        // Cancels any earlier polling loop so repeated starts do not leave two loops writing the
        // location.
        updatingJob?.cancel()
        // Polls the current location every 100 ms until the job is cancelled
        updatingJob = viewModelScope.launch {
            while(true) {
                userLocation.value = locationTracker.getCurrentLocation()
                delay(0.1.seconds)
            }
        }
    }

    fun stopUpdateUserLocation(){
        // The last polled point stays in userLocation after the loop stops.
        updatingJob?.cancel()
    }

    fun startDownloadZones(){
        viewModelScope.launch {
            // Checked inside the coroutine, so two calls made before the first download finishes
            // can both download.
            if(!wasZonesDownloaded) {
                when (val result = repositoryCar.downloadGeoZones()) {
                    is ApiResultError -> {

                    }

                    is ApiResultSuccess -> {
                        wasZonesDownloaded = true
                        // Finish zones come first, followed by drive zones; an error result leaves
                        // the list unchanged.
                        _zones.value = (result.data.finishZones + result.data.driveZones).toPersistentList()
                    }
                }
            }
        }
    }
}
