/*
 * Runs the screen where the user inspects the car of their current order before starting a drive.
 * UI actions arrive in obtainEvent, which sends them to photo storage, order-info updates,
 * navigation or the two network use cases. The order comes from the repository's user when the
 * view model is built. PhotoHelper tracks a selfie and a car photo as required, with
 * optionalPhotoCount set to 9. Each use case call runs in viewModelScope between startLoading and
 * stopLoading, and failures go to setError until ClearError arrives.
 */
package ru.telretor.app.ui.inspection_order_car

import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.launch
import ru.telretor.app.domain.model.ApiResultError
import ru.telretor.app.domain.model.ApiResultSuccess
import ru.telretor.app.domain.repository.RepositoryUser
import ru.telretor.app.domain.usecase.UseCaseFinishOrder
import ru.telretor.app.domain.usecase.UseCaseInitDrive
import ru.telretor.app.ui.common.ObtainEvent
import ru.telretor.app.ui.common.ViewModelBase
import ru.telretor.app.ui.common.photo.PhotoHelper
import ru.telretor.app.ui.common.photo.PhotoType
import ru.telretor.app.ui.inspection_order_car.model.InspectionOrderCarAction
import ru.telretor.app.ui.navigation.NavigatorApp

@HiltViewModel
class ViewModelInspectionOrderCar @Inject constructor(
    private val navigatorApp: NavigatorApp,
    private val repositoryUser: RepositoryUser,
    private val useCaseFinishOrder: UseCaseFinishOrder,
    private val useCaseInitDrive: UseCaseInitDrive
) : ViewModelBase(), ObtainEvent<InspectionOrderCarAction> {

    val user = repositoryUser.user
    /**
     * checkNotNull throws IllegalStateException during construction if the user or its order is
     * not loaded yet, so this screen depends on the user already having an order. The lambda lets
     * the handler reload the user through the repository.
     */
    private val inspectionOrderInfoHandler =
        InspectionOrderInfoHandler(checkNotNull(user.value?.order)) { repositoryUser.getUser() }
    val orderInfo =
        inspectionOrderInfoHandler.orderInfo

    private val photosHelper = PhotoHelper(
        neededPhotosTypes = setOf(PhotoType.Selfie, PhotoType.Car),
        optionalPhotoCount = 9,
        coroutineScope = viewModelScope
    )

    val requiredPhotosTaken = photosHelper.requiredPhotosTaken
    val optionalPhotosTaken = photosHelper.optionalPhotosTaken
    val requiredPhotos = photosHelper.requiredPhotos
    val optionalPhotos = photosHelper.optionalPhotos

    override fun obtainEvent(action: InspectionOrderCarAction) {
        when (action) {
            is InspectionOrderCarAction.FinishOrder -> finish(action.orderId)
            // Unlike FinishOrder, this takes the order id from the latest orderInfo value, not
            // from the action.
            InspectionOrderCarAction.InitDrive -> initDrive(orderInfo.value.orderId)
            is InspectionOrderCarAction.SavePhoto -> photosHelper.putPhoto(action.type, action.file)
            InspectionOrderCarAction.OpenUserAccountScreen -> navigatorApp.openUserAccountScreen()
            InspectionOrderCarAction.UpdateUser -> updateUser()
            InspectionOrderCarAction.StartUpdateOrderInfo -> inspectionOrderInfoHandler.startUpdateOrderInfo()
            InspectionOrderCarAction.StopUpdateOrderInfo -> inspectionOrderInfoHandler.stopAllActions()
            InspectionOrderCarAction.ClearError -> clearError()
        }
    }

    /**
     * The value returned by getUser is discarded, so this method changes only the loading state.
     */
    private fun updateUser() {
        viewModelScope.launch {
            startLoading()
            repositoryUser.getUser()
            stopLoading()
        }
    }

    /**
     * Both branches stop loading before they set an error or open the viewing-cars screen.
     */
    private fun finish(orderId: Int) {
        viewModelScope.launch {
            startLoading()
            val photos = listOf<File>()
            when (val result =
                useCaseFinishOrder(orderId, photos)) {
                is ApiResultError -> {
                    stopLoading()
                    setError(result.error)
                }

                is ApiResultSuccess -> {
                    stopLoading()
                    navigatorApp.openViewingCarsScreen()
                }
            }
        }
    }

    private fun initDrive(orderId: Int) {
        // This returns before launching, so missing photos show neither loading nor an error.
        if (!checkRequiredPhotosTaken()) return
        viewModelScope.launch {
            startLoading()

            // The !! relies on checkRequiredPhotosTaken having found every required entry
            // non-null.
            val imageCar = requiredPhotos.value[PhotoType.Car]!!
            val imageSelfie = requiredPhotos.value[PhotoType.Selfie]!!
            val additionalImages = optionalPhotos.values.toList()

            val result =
                useCaseInitDrive(imageCar, imageSelfie, additionalImages, orderId)
            // Loading ends before the result is checked, so it is off after both success and
            // error.
            stopLoading()

            if (result is ApiResultSuccess) {
                navigatorApp.openActiveOrderCarScreen()
            }

            if (result is ApiResultError) {
                setError(result.error)
            }
        }
    }

    /**
     * Compares the number of required entries with the number that hold a file. For example, with
     * Selfie and Car present but only Car taken, the counts are 2 and 1, so this returns false.
     */
    private fun checkRequiredPhotosTaken(): Boolean {
        val requiredPhotosCount = requiredPhotos.value.size
        val takenRequiredPhotosCount = requiredPhotos.value.values.filterNotNull().size
        if (requiredPhotosCount != takenRequiredPhotosCount) return false
        return true
    }
}
