/*
 * Gathers the required document photos through a PhotoHelper, routes UI actions from obtainEvent,
 * and uploads the photos once every required one is present. PhotoHelper owns the photo state, and
 * this class re-exposes it as requiredPhotos and requiredPhotosTaken. An upload uses
 * ViewModelBase's loading and error helpers. It goes back a screen on success and stores the error
 * on failure.
 */
package ru.telretor.app.ui.upload_documents

import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import ru.telretor.app.domain.model.ApiResultError
import ru.telretor.app.domain.model.ApiResultSuccess
import ru.telretor.app.domain.repository.RepositoryConfig
import ru.telretor.app.domain.repository.RepositoryUser
import ru.telretor.app.ui.common.ObtainEvent
import ru.telretor.app.ui.common.ViewModelBase
import ru.telretor.app.ui.common.photo.PhotoHelper
import ru.telretor.app.ui.navigation.NavigatorApp
import ru.telretor.app.ui.upload_documents.model.UploadDocumentsAction

@HiltViewModel
class ViewModelUploadDocuments @Inject constructor(
    private val repositoryUser: RepositoryUser,
    private val navigatorApp: NavigatorApp,
    private val repositoryConfig: RepositoryConfig
): ViewModelBase(), ObtainEvent<UploadDocumentsAction> {
    /**
     * This runs at construction, so the user and its required value must already be loaded.
     * Otherwise !! throws a NullPointerException while the view model is being created.
     */
    private val photosHelper = PhotoHelper(repositoryUser.user.value?.required!!, 0, viewModelScope)

    val requiredPhotosTaken = photosHelper.requiredPhotosTaken
    val requiredPhotos = photosHelper.requiredPhotos

    override fun obtainEvent(action: UploadDocumentsAction) {
        when (action) {
            is UploadDocumentsAction.SavePhoto -> photosHelper.putPhoto(action.type, action.file)
            UploadDocumentsAction.UploadDocuments -> uploadDocuments()
            UploadDocumentsAction.OpenDocs -> navigatorApp.openBrowser(repositoryConfig.getConfig().docs)
            UploadDocumentsAction.Cancel -> navigatorApp.backComposeScreen()
            UploadDocumentsAction.ClearError -> clearError()
        }
    }

    private fun uploadDocuments() {
        viewModelScope.launch {
            // This takes a snapshot of the map of photo type to file-or-null at the moment the
            // upload starts.
            val photos = photosHelper.requiredPhotos.value
            // For example, with three required photos and one still null, this gives 2, and the
            // check below returns before any loading starts.
            val notNullPhotosSize = photos.values.filterNotNull().size

            // Upload only when every required photo has been taken
            if (photos.size != notNullPhotosSize) return@launch

            startLoading()

            // The null check above makes the filter a no-op, so !! cannot fail here. The calls
            // only narrow the map to non-null files.
            val uploadResult = repositoryUser.uploadDocs(docs = photos.filterValues { it != null }.mapValues { it.value!! })

            when (uploadResult) {
                is ApiResultError -> {
                    setError(uploadResult.error)
                }
                is ApiResultSuccess -> {
                    navigatorApp.backComposeScreen()
                }
            }

            // This runs after both branches, so the loading state also ends when the upload
            // returns an error.
            stopLoading()
        }
    }
}
