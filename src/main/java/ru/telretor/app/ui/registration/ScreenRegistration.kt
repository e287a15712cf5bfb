/*
 * Registration screen built with Compose. The public composable gets a Hilt view model, collects
 * its loading, error, required-photo map and photos-taken flag as lifecycle-aware state, and
 * passes them to a private stateless implementation along with one event callback. The
 * implementation draws a chip for each required photo type. Tapping a chip goes through the
 * camera-permission and capture flow, and each captured file is sent back as a SavePhoto action.
 * Every user choice, including register, cancel, opening the contract and dismissing an error,
 * goes out as a RegistrationAction through that same callback.
 */
package ru.telretor.app.ui.registration

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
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
import ru.telretor.app.ui.common.photo.PhotoType
import ru.telretor.app.ui.common.photo.cameraLauncherXody
import ru.telretor.app.ui.common.photo.description
import ru.telretor.app.ui.common.photo.takePhotoXody
import ru.telretor.app.ui.common.roundedWhiteBackgroundModifier
import ru.telretor.app.ui.registration.model.RegistrationAction
import ru.telretor.app.utils.getErrorDescription

@Composable
fun ScreenRegistration(modifier: Modifier = Modifier) {
    // hiltViewModel scopes the instance to the nearest ViewModelStoreOwner, so recompositions
    // reuse the same view model.
    val viewModelRegistration = hiltViewModel<ViewModelRegistration>()
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so
    // off-screen updates are not collected.
    val loading by viewModelRegistration.loading.collectAsStateWithLifecycle()
    val error by viewModelRegistration.error.collectAsStateWithLifecycle()
    val obtainEvent = obtainEvent(viewModelRegistration)
    val requiredPhotos by viewModelRegistration.requiredPhotos.collectAsStateWithLifecycle()
    val requiredPhotosTaken by viewModelRegistration.requiredPhotosTaken.collectAsStateWithLifecycle()

    ScreenRegistrationImpl(
        loading,
        error,
        obtainEvent,
        requiredPhotos,
        requiredPhotosTaken,
        modifier
    )
}

/**
 * Takes plain values and a callback rather than the view model, so all state flows in one
 * direction from the caller.
 */
@Composable
private fun ScreenRegistrationImpl(
    loading: Boolean,
    error: ApiException?,
    obtainEvent: (RegistrationAction) -> Unit,
    requiredPhotos: Map<PhotoType, File?>,
    requiredPhotosTaken: Boolean,
    modifier: Modifier = Modifier,
) {
    ColumnWithLoading(modifier, loading) {
        Column(
            Modifier
                .fillMaxWidth()
                .then(roundedWhiteBackgroundModifier)
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Kept with remember rather than rememberSaveable, so an open denial dialog is lost on
            // configuration change.
            var showCameraDenyAlert by remember { mutableStateOf(false) }
            val requestCameraPermission =
                rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) {
                    // The contract's result is true when the permission is granted. Only a denial
                    // flips the flag, and a grant leaves the dialog state untouched.
                    if (!it) showCameraDenyAlert = true
                }

            // The returned handler is called with a PhotoType. The capture callback forwards the
            // type and file as SavePhoto, and the view model's updated map then recomposes the
            // chips.
            val clickTakePhoto = takePhotoXody(
                cameraLauncherXody({ photoType, file ->
                    obtainEvent(RegistrationAction.SavePhoto(photoType, file))
                }),
                requestCameraPermission
            )

            Text_SFProBold_Black_32(stringResource(R.string.registration))
            Spacer(Modifier.size(16.dp))
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                maxItemsInEachRow = Int.MAX_VALUE
            ) {
                // Chips follow the map's key order. A key mapped to null still gets a chip, drawn
                // unselected until a file is stored for it.
                requiredPhotos.keys.forEach {
                    ChipsXody(
                        onClick = { clickTakePhoto(it) },
                        text = it.description(),
                        selected = requiredPhotos[it] != null
                    )
                }
            }
            Spacer(Modifier.size(16.dp))
            // Enabled purely from the view model's requiredPhotosTaken flag, not recomputed from
            // the map here.
            BlackButtonXody(
                text = stringResource(R.string.create_account),
                onClick = { obtainEvent(RegistrationAction.Register) },
                enabled = requiredPhotosTaken
            )
            Spacer(Modifier.size(8.dp))
            TextButtonXody(
                text = stringResource(R.string.cancel),
                onClick = { obtainEvent(RegistrationAction.CancelRegistration) }
            )
            Spacer(Modifier.size(16.dp))
            TextWithClickableIcon(
                icon = R.drawable.doc,
                text = stringResource(R.string.agreement_when_registration),
                modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 16.dp),
                onClick = { obtainEvent(RegistrationAction.OpenContract) }
            )
            // Dismissing the dialog resets the flag, and a later denial shows it again.
            if (showCameraDenyAlert) {
                AlertDialogWithOkButton(stringResource(R.string.no_camera_alert), { showCameraDenyAlert = false })
            }
        }
    }

    // Placed outside ColumnWithLoading so it overlays the whole screen. It stays visible until
    // ClearError makes the view model's error null.
    if (error != null) {
        AlertDialogWithOkButton(error.getErrorDescription(), {
            obtainEvent(RegistrationAction.ClearError)
        })
    }
}
