/*
 * Runs the registration screen. UI actions come in through obtainEvent. Photos are stored per
 * PhotoType in a PhotoHelper. Once all five photos are present, they go to the registration use
 * case as one RegistrationInfo. Loading is shown while the call runs, and the screen closes on
 * success or shows the error on failure.
 */
package ru.telretor.app.ui.registration

import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.launch
import ru.telretor.app.domain.model.ApiResultError
import ru.telretor.app.domain.model.ApiResultSuccess
import ru.telretor.app.domain.model.RegistrationInfo
import ru.telretor.app.domain.repository.RepositoryConfig
import ru.telretor.app.domain.usecase.UseCaseRegister
import ru.telretor.app.ui.common.ObtainEvent
import ru.telretor.app.ui.common.ViewModelBase
import ru.telretor.app.ui.common.photo.PhotoHelper
import ru.telretor.app.ui.common.photo.PhotoType
import ru.telretor.app.ui.navigation.NavigatorApp
import ru.telretor.app.ui.registration.model.RegistrationAction

@HiltViewModel
class ViewModelRegistration @Inject constructor(
    private val navigatorApp: NavigatorApp,
    private val useCaseRegister: UseCaseRegister,
    private val repositoryConfig: RepositoryConfig
) : ViewModelBase(), ObtainEvent<RegistrationAction> {

    /**
     * The helper holds the five photo types that registration needs; register reads the saved
     * files back from it by type.
     */
    private val photoHelper = PhotoHelper(
        mutableSetOf(
            PhotoType.Selfie,
            PhotoType.Passport, // главная страница паспорта
            PhotoType.Registration, // страница с регистрацией в паспорте
            PhotoType.DriverLicenseMain, // лицевая сторона вод. удостов.
            PhotoType.DriverLicenseSecond // обратная сторона вод. удостов.
        ),
        0,
        viewModelScope
    )

    /**
     * State from the helper, exposed to the UI; register treats it as a map from type to a
     * nullable file.
     */
    val requiredPhotos = photoHelper.requiredPhotos
    val requiredPhotosTaken = photoHelper.requiredPhotosTaken

    /**
     * Only register and savePhoto change state here; the other actions navigate or clear the
     * error.
     */
    override fun obtainEvent(action: RegistrationAction) {
        when(action) {
            RegistrationAction.CancelRegistration -> navigatorApp.backComposeScreen()
            RegistrationAction.Register -> register()
            is RegistrationAction.SavePhoto -> savePhoto(action.type, action.file)
            RegistrationAction.ClearError -> clearError()
            // The address opened comes from the config's docs field.
            RegistrationAction.OpenContract -> navigatorApp.openBrowser(repositoryConfig.getConfig().docs)
        }
    }

    private fun register() {
        viewModelScope.launch {
            // Регистрация только когда сделаны все фото
            if (requiredPhotos.value.size != requiredPhotos.value.values.filterNotNull().size) return@launch
            startLoading()
            // These non-null assertions depend on the check above and on the map holding a key for
            // each of the five types.
            val selfie = requiredPhotos.value[PhotoType.Selfie]!!
            val passport = requiredPhotos.value[PhotoType.Passport]!!
            val registration = requiredPhotos.value[PhotoType.Registration]!!
            val driverLicenseMain = requiredPhotos.value[PhotoType.DriverLicenseMain]!!
            val driverLicenseSecond = requiredPhotos.value[PhotoType.DriverLicenseSecond]!!
            val data = RegistrationInfo(
                selfie, passport, registration, driverLicenseMain, driverLicenseSecond
            )
            val response = useCaseRegister(data)
            if (response is ApiResultSuccess) {
                navigatorApp.backComposeScreen()
            }
            if (response is ApiResultError) {
                setError(response.error)
            }
            // Runs after success, after an error, or after any other result, so loading always
            // ends.
            stopLoading()
        }
    }

    private fun savePhoto(photoType: PhotoType, file: File) {
        photoHelper.putPhoto(photoType, file)
    }

}
