/*
 * Drives the finish-order screen. It exposes the current user's order, collects photos through a
 * PhotoHelper and submits them to finish the order. UI actions enter through obtainEvent, which
 * routes each one to going back, storing a photo, submitting or clearing the error. Submitting
 * needs every required photo. It shows loading around the use-case call, then either opens the car
 * list or stores the error.
 */
package ru.telretor.app.ui.finish_order_car

import androidx.compose.runtime.getValue
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import ru.telretor.app.domain.model.ApiResultError
import ru.telretor.app.domain.model.ApiResultSuccess
import ru.telretor.app.domain.model.Order
import ru.telretor.app.domain.repository.RepositoryUser
import ru.telretor.app.domain.usecase.UseCaseFinishOrder
import ru.telretor.app.ui.common.ObtainEvent
import ru.telretor.app.ui.common.ViewModelBase
import ru.telretor.app.ui.common.photo.PhotoHelper
import ru.telretor.app.ui.common.photo.PhotoType
import ru.telretor.app.ui.finish_order_car.model.FinishOrderCarAction
import ru.telretor.app.ui.navigation.NavigatorApp

@HiltViewModel
class ViewModelFinishOrderCar @Inject constructor(
    private val repositoryUser: RepositoryUser,
    private val navigatorApp: NavigatorApp,
    private val useCaseFinishOrder: UseCaseFinishOrder
) : ViewModelBase(), ObtainEvent<FinishOrderCarAction>{

    /**
     * Holds the running submission so that a second FinishOrderCar action cannot start a parallel
     * request.
     */
    private var finishOrderJob: Job? = null

    /**
     * Eager sharing starts collecting as soon as the view model is created. The value stays null
     * until the user flow emits, and also whenever the user has no order.
     */
    val order: StateFlow<Order?> = repositoryUser.user
        .map { it?.order }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = null
        )

    /**
     * Only the Car photo is required here, and optionalPhotoCount is set to 9. The exposed photo
     * state below is read straight from this helper, so the screen and the submit step see the
     * same photos.
     */
    private val photosHelper = PhotoHelper(
        neededPhotosTypes = setOf(
            PhotoType.Car
        ),
        optionalPhotoCount = 9,
        coroutineScope = viewModelScope,
    )
    val optionalPhotos: SnapshotStateMap<PhotoType.Optional, File> = photosHelper.optionalPhotos
    val optionalPhotosTaken by photosHelper.optionalPhotosTaken
    val requiredPhotos = photosHelper.requiredPhotos
    val requiredPhotosTaken = photosHelper.requiredPhotosTaken

    override fun obtainEvent(action: FinishOrderCarAction) = when (action) {
        is FinishOrderCarAction.FinishOrderCar -> finishOrderCar(orderId = action.orderId)
        is FinishOrderCarAction.CancelFinishOrder -> cancelFinishOrder()
        is FinishOrderCarAction.SavePhoto -> savePhoto(photoType = action.type, file = action.file)
        is FinishOrderCarAction.ClearError -> clearError()
    }

    private fun cancelFinishOrder() = navigatorApp.backComposeScreen()

    private fun finishOrderCar(orderId: Int) {
        // Taps made while a request is in flight are ignored. After the job completes, a new call
        // can launch again.
        if (finishOrderJob?.isActive == true) return
        finishOrderJob = viewModelScope.launch {
            val requiredPhotos = photosHelper.requiredPhotos.value
            // A slot counts as filled only if its file is non-null. For example, {Car: null} has
            // size 1 but 0 non-null values, so the result is false.
            val photosTaken =
                requiredPhotos.size == requiredPhotos.values.filterNotNull().size
            // Returns before startLoading, so missing photos produce no loading state and no
            // error.
            if (!photosHelper.requiredPhotosTaken.value || !photosTaken) return@launch
            startLoading()
            val photos = mutableListOf<File>()
            photos.addAll(photosHelper.requiredPhotos.value.values.filterNotNull())
            // Required photos go first, then optional photos in the map's iteration order.
            photos.addAll(photosHelper.optionalPhotos.values)
            val apiResult = useCaseFinishOrder(
                orderId = orderId, photos = photos
            )
            stopLoading()
            // Any other result type leaves the screen unchanged, with loading already stopped.
            if (apiResult is ApiResultSuccess) {
                navigatorApp.openViewingCarsScreen()
            }
            if (apiResult is ApiResultError) {
                setError(apiResult.error)
            }
        }
    }

    /**
     * Required and optional photos both go through the helper, which decides where the file is
     * stored based on its type.
     */
    private fun savePhoto(photoType: PhotoType, file: File) {
        photosHelper.putPhoto(photoType, file)
    }
}
