/*
 * Shows a screen where the user photographs each required document type and then submits them.
 * ScreenUploadDocuments collects flows from a Hilt view model and passes plain values and an event
 * callback to ScreenUploadDocumentsImpl. User actions go back as UploadDocumentsAction values
 * through that callback, and a captured photo is reported as SavePhoto with its type and file. A
 * denied camera permission and a view-model error are each shown as a dialog drawn after the main
 * column.
 */
package ru.telretor.app.ui.upload_documents

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import java.io.File
import ru.telretor.app.R
import ru.telretor.app.domain.model.ApiException
import ru.telretor.app.ui.common.AlertDialogWithOkButton
import ru.telretor.app.ui.common.BlackButtonXody
import ru.telretor.app.ui.common.ChipsXody
import ru.telretor.app.ui.common.ColumnWithLoading
import ru.telretor.app.ui.common.Text_SFProBold_Black_32
import ru.telretor.app.ui.common.TextButtonXody
import ru.telretor.app.ui.common.TextWithClickableIcon
import ru.telretor.app.ui.common.obtainEvent
import ru.telretor.app.ui.common.roundedWhiteBackgroundModifier
import ru.telretor.app.ui.common.photo.PhotoType
import ru.telretor.app.ui.common.photo.cameraLauncherXody
import ru.telretor.app.ui.common.photo.description
import ru.telretor.app.ui.common.photo.takePhotoXody
import ru.telretor.app.ui.upload_documents.model.UploadDocumentsAction
import ru.telretor.app.utils.getErrorDescription

@Composable
fun ScreenUploadDocuments(
    modifier: Modifier = Modifier
) {
    // hiltViewModel returns the instance scoped to the nearest ViewModelStoreOwner, so the same
    // view model survives recomposition and configuration changes.
    val viewModel = hiltViewModel<ViewModelUploadDocuments>()

    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED; each
    // value read here triggers recomposition when it changes.
    val requiredPhotosTaken by viewModel.requiredPhotosTaken.collectAsStateWithLifecycle()
    val requiredPhotos by viewModel.requiredPhotos.collectAsStateWithLifecycle()
    val loading by viewModel.loading.collectAsStateWithLifecycle()
    val error by viewModel.error.collectAsStateWithLifecycle()

    // This callback is the only route from the Impl back to the view model; every button, chip and
    // dialog reports through it.
    val obtainEvent = obtainEvent(viewModel)

    ScreenUploadDocumentsImpl(
        modifier = modifier,
        requiredPhotosTaken = requiredPhotosTaken,
        requiredPhotos = requiredPhotos,
        loading = loading,
        error = error,
        obtainEvent = obtainEvent
    )
}

/**
 * Takes every value as a parameter and keeps only the camera-denied dialog flag as its own state.
 */
@Composable
fun ScreenUploadDocumentsImpl(
    requiredPhotosTaken: Boolean,
    requiredPhotos: Map<PhotoType, File?>,
    loading: Boolean,
    error: ApiException?,
    obtainEvent: (UploadDocumentsAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // remember keeps this across recompositions but not across configuration changes. It is set
    // only when permission is refused and cleared only by dismissing its dialog.
    var showCameraDenyAlert by remember { mutableStateOf(false) }

    ColumnWithLoading(
        modifier = modifier,
        loading = loading
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .then(roundedWhiteBackgroundModifier)
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // permission launcher
            val cameraPermissionLauncher =
                rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
                    if (!isGranted) {
                        // A granted result does nothing in this callback; the user must tap a chip
                        // again.
                        showCameraDenyAlert = true
                    }
                }

            // launcher with callback
            val cameraLauncher =
                cameraLauncherXody({
                        // The chip for this type shows as selected once requiredPhotos maps it to
                        // a non-null file.
                        photoType, file -> obtainEvent(UploadDocumentsAction.SavePhoto(photoType, file))
                })

            // launch
            val takePhoto = takePhotoXody(cameraLauncher, cameraPermissionLauncher)

            Text_SFProBold_Black_32(stringResource(R.string.docs))
            Spacer(Modifier.size(16.dp))
            // Int.MAX_VALUE puts no cap on chips per row, so rows wrap only by available width.
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                maxItemsInEachRow = Int.MAX_VALUE
            ) {
                // One chip per key, in map iteration order. A key mapped to null still gets a
                // chip, shown unselected. For example, {A to file, B to null} gives A selected and
                // B unselected.
                requiredPhotos.keys.forEach { type ->
                    ChipsXody(
                        onClick = { takePhoto(type) },
                        text = type.description(),
                        selected = requiredPhotos[type] != null
                    )
                }

            }
            Spacer(Modifier.size(16.dp))
            // Enablement comes from the separate requiredPhotosTaken flow, not from the
            // requiredPhotos map shown above.
            BlackButtonXody(
                text = stringResource(R.string.upload),
                onClick = { obtainEvent(UploadDocumentsAction.UploadDocuments) },
                enabled = requiredPhotosTaken
            )
            Spacer(Modifier.size(8.dp))
            TextButtonXody(
                text = stringResource(R.string.cancel),
                onClick = { obtainEvent(UploadDocumentsAction.Cancel) }
            )
            Spacer(Modifier.size(16.dp))
            TextWithClickableIcon(
                icon = R.drawable.doc,
                text = stringResource(R.string.agreement_when_registration),
                modifier = Modifier.padding(horizontal = 16.dp),
                onClick = { obtainEvent(UploadDocumentsAction.OpenDocs) }
            )
            Spacer(Modifier.size(16.dp))
        }
    }

    // Both dialogs are checked independently, so both appear if permission is denied while an
    // error is set.
    if (showCameraDenyAlert) {
        AlertDialogWithOkButton(
            text = stringResource(R.string.no_camera_alert),
            onDismissRequest = { showCameraDenyAlert = false })
    }

    // Dismissing does not hide this dialog locally; it stays until the view model clears error
    // after ClearError.
    if (error != null) {
        AlertDialogWithOkButton(
            text = error.getErrorDescription(),
            onDismissRequest = { obtainEvent(UploadDocumentsAction.ClearError) })
    }
}
