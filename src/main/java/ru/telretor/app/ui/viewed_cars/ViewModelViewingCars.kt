/*
 * Backs a screen that shows cars on a map. It exposes the user, viewed-car, config and car-list
 * flows from the repositories, and obtainEvent sends each UI action to navigation, a repository or
 * use-case call, or local map-state updates. The cars flow is collected eagerly: whenever the list
 * is non-empty, CarLocation is added to the allowed map states, and when it is empty, CarLocation
 * is removed. Adding or removing an allowed state can also move the current map state. BookCar
 * does nothing until a DownloadTariffId request has stored a tariff id, and booking and paying
 * debt report ApiResultError through setError.
 */
package ru.telretor.app.ui.viewed_cars

import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import javax.inject.Inject
import ru.telretor.app.domain.model.ApiResultError
import ru.telretor.app.domain.model.ApiResultSuccess
import ru.telretor.app.domain.model.Car
import ru.telretor.app.domain.model.Config
import ru.telretor.app.domain.repository.RepositoryCar
import ru.telretor.app.domain.repository.RepositoryConfig
import ru.telretor.app.domain.repository.RepositoryUser
import ru.telretor.app.domain.usecase.UseCaseBookCar
import ru.telretor.app.domain.usecase.UseCaseGenerateTgLink
import ru.telretor.app.ui.common.ObtainEvent
import ru.telretor.app.ui.common.ViewModelBase
import ru.telretor.app.ui.navigation.NavigatorApp
import ru.telretor.app.ui.viewed_cars.model.ViewingCarsAction

@HiltViewModel
class ViewModelViewingCars @Inject constructor(
    private val repositoryUser: RepositoryUser,
    private val repositoryCar: RepositoryCar,
    private val repositoryConfig: RepositoryConfig,
    private val navigatorApp: NavigatorApp,
    private val useCaseGenerateTgLink: UseCaseGenerateTgLink,
    private val useCaseBookCar: UseCaseBookCar,
) : ViewModelBase(), ObtainEvent<ViewingCarsAction> {

    val user = repositoryUser.user


    val viewedCar = repositoryCar.currentViewedCar


    /**
     * This is a snapshot taken once at construction and never updated here, while getConfig reads
     * the repository again on each call.
     */
    val config: StateFlow<Config> = MutableStateFlow<Config>(repositoryConfig.getConfig()).asStateFlow()


    fun getConfig(): Config = repositoryConfig.getConfig()

    /**
     * This starts empty and changes only through the Add/RemoveMapStateToAllowed actions; the cars
     * flow is what sends them for CarLocation.
     */
    private val _allowedMapStates: MutableStateFlow<Set<MapState>> = MutableStateFlow(setOf())
    val allowedMapStates = _allowedMapStates.asStateFlow()

    /**
     * ChangeMapState writes this directly without checking it against the allowed states; the add
     * and remove helpers adjust it when the allowed set changes.
     */
    private val _mapState = MutableStateFlow(MapState.Nothing)
    val mapState = _mapState.asStateFlow()

    fun generateLinkForCarModelImage(carModel: Int): String = repositoryCar.generateLinkForCarModelImage(carModel)

    private val carsList = repositoryCar.cars


    /**
     * SharingStarted.Eagerly runs this map from construction even with no collector, so the
     * allowed states follow the car list at all times. For example, the first non-empty list while
     * mapState is Nothing makes the allowed set {CarLocation} and switches mapState to
     * CarLocation.
     */
    val cars: StateFlow<PersistentList<Car>> = carsList.map {
        if (it.isNotEmpty()) obtainEvent(ViewingCarsAction.AddMapStateToAllowed(MapState.CarLocation))
        else obtainEvent(ViewingCarsAction.RemoveMapStateFromAllowed(MapState.CarLocation))
        it.toPersistentList()
    }
            .stateIn(viewModelScope, SharingStarted.Eagerly, persistentListOf())

    override fun obtainEvent(action: ViewingCarsAction) {
        when (action) {

            is ViewingCarsAction.SetViewingCar -> setViewedCarById(action.carId)

            is ViewingCarsAction.OpenTg -> openTg(action.tgName)

            is ViewingCarsAction.ClearError -> clearError()

            is ViewingCarsAction.DownloadTariffId -> downloadTariffId(action.carId)

            is ViewingCarsAction.StartRegistration -> startRegistration()

            is ViewingCarsAction.DownloadUser -> downloadUser()

            is ViewingCarsAction.PayDebt -> payDebt()

            is ViewingCarsAction.OpenUploadDocsScreen -> navigatorApp.openUploadDocsScreen()

            is ViewingCarsAction.OpenUserAccountScreen -> openUserAccountScreen()

            is ViewingCarsAction.BookCar -> bookCar(action.carId)

            is ViewingCarsAction.AddMapStateToAllowed -> addMapStateToAllowed(action.mapState)

            is ViewingCarsAction.ChangeMapState -> _mapState.value = action.mapState

            is ViewingCarsAction.RemoveMapStateFromAllowed -> removeMapStateFromAllowed(action.mapState)
        }
    }


    private fun setViewedCarById(id: Int) = repositoryCar.setViewedCarById(id)

    private fun openTg(tgName: String) = navigatorApp.openBrowser(useCaseGenerateTgLink(tgName))

    private fun openUserAccountScreen() = navigatorApp.openUserAccountScreen()

    /**
     * Tariff id loaded for the car being viewed; booking is skipped until it is known.
     */
    private var _tariffIdForCurrentCar: Int? = null

    /**
     * This returns silently when no tariff id has been loaded for the viewed car, so BookCar must
     * follow a successful DownloadTariffId.
     */
    private fun bookCar(carId: Int) {
        if (_tariffIdForCurrentCar == null) return
        viewModelScope.launch {
            startLoading()
            when (val result = useCaseBookCar(carId, _tariffIdForCurrentCar!!)) {
                is ApiResultError -> setError(result.error)
                is ApiResultSuccess -> {
                    navigatorApp.openBookOrderCarScreen()
                }
            }
            stopLoading()
        }
    }

    private var tariffIdDownload: Job? = null

    private fun downloadTariffId(carId: Int) {
        // A request for a car viewed before this one is cancelled, so its answer can't overwrite this car's id.
        tariffIdDownload?.cancel()
        tariffIdDownload = viewModelScope.launch {
            // The id is cleared before the request, so BookCar is ignored while the new id loads;
            // if the request fails, it stays null.
            _tariffIdForCurrentCar = null
            val result = repositoryCar.downloadTariffId(carId)
            if (result is ApiResultSuccess) _tariffIdForCurrentCar = result.data
        }
    }

    private fun startRegistration() = navigatorApp.openRegistrationScreen()

    private fun downloadUser() {
        viewModelScope.launch {
            repositoryUser.getUser()
        }
    }

    /**
     * On success, nothing is done beyond ending the loading state; only errors are surfaced.
     */
    private fun payDebt() {
        viewModelScope.launch {
            startLoading()
            when (val result = repositoryUser.payDebt()) {
                is ApiResultError -> setError(result.error)
                is ApiResultSuccess -> {}
            }
            stopLoading()
        }
    }

    private fun addMapStateToAllowed(mapState: MapState) {
        val set = _allowedMapStates.value.toMutableSet()
        set.add(mapState)
        _allowedMapStates.value = set

        // The set comes from toMutableSet, which keeps insertion order, so first() is the
        // earliest-added state still allowed. If UserLocation was allowed before CarLocation is
        // added, first() is UserLocation. The set is never empty after the add, so first() cannot
        // throw.
        if (_mapState.value == MapState.Nothing) _mapState.value = allowedMapStates.value.first()
    }

    private fun removeMapStateFromAllowed(mapState: MapState) {
        val set = _allowedMapStates.value.toMutableSet()
        set.remove(mapState)
        _allowedMapStates.value = set

        // When the current state is no longer allowed, CarLocation is preferred over UserLocation.
        // For example, removing CarLocation from {CarLocation, UserLocation} switches to
        // UserLocation. If neither remains, mapState keeps its previous value.
        if (!set.contains(_mapState.value)) {
            if (set.contains(MapState.CarLocation)) _mapState.value = MapState.CarLocation
            else if (set.contains(MapState.UserLocation)) _mapState.value = MapState.UserLocation
        }
    }

}
