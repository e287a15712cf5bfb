/*
 * Builds the Compose screen for finishing a car order. The outer composable gets a Hilt view
 * model, collects its loading, error, order and required-photo flows with lifecycle awareness, and
 * passes them to a stateless implementation that is drawn only once an order is present. User
 * input goes back to the view model as FinishOrderCarAction values through the obtainEvent
 * callback. The implementation shows the photo block wired to camera and permission launchers, a
 * finish button gated on required photos, a back button and a parking label, plus dialogs for a
 * denied camera permission and for API errors.
 */
package ru.telretor.app.ui.finish_order_car

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layout
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import java.io.File
import ru.telretor.app.R
import ru.telretor.app.domain.model.ApiException
import ru.telretor.app.domain.model.Order
import ru.telretor.app.ui.common.AlertDialogWithOkButton
import ru.telretor.app.ui.common.BlackButtonXody
import ru.telretor.app.ui.common.ColumnWithLoading
import ru.telretor.app.ui.common.TextButtonXody
import ru.telretor.app.ui.common.TextWithClickableIcon
import ru.telretor.app.ui.common.Text_SFProBold_Black_32
import ru.telretor.app.ui.common.obtainEvent
import ru.telretor.app.ui.common.roundedWhiteBackgroundModifier
import ru.telretor.app.ui.common.photo.cameraLauncherXody
import ru.telretor.app.ui.common.photo.PhotoType
import ru.telretor.app.ui.common.photo.takePhotoXody
import ru.telretor.app.ui.finish_order_car.model.FinishOrderCarAction
import ru.telretor.app.ui.inspection_order_car.view.PhotosBlock
import ru.telretor.app.utils.getErrorDescription

@Composable
fun ScreenFinishOrderCar(
    modifier: Modifier = Modifier
) {
    val viewModel: ViewModelFinishOrderCar = hiltViewModel()

    val loading by viewModel.loading.collectAsStateWithLifecycle()
    val error by viewModel.error.collectAsStateWithLifecycle()
    // optionalPhotos is passed on as the view model's SnapshotStateMap rather than collected, so
    // Compose observes reads of it inside PhotosBlock through the snapshot system.
    val optionalPhotos = viewModel.optionalPhotos
    val requiredPhotos by viewModel.requiredPhotos.collectAsStateWithLifecycle()
    val optionalPhotosTaken = viewModel.optionalPhotosTaken
    val requiredPhotosTaken by viewModel.requiredPhotosTaken.collectAsStateWithLifecycle()
    val order by viewModel.order.collectAsStateWithLifecycle()

    val obtainEvent = obtainEvent(viewModel)

    // order is a delegated property, so Kotlin cannot smart-cast it after the null check, and the
    // call below needs order!! to pass it as non-null.
    if (order != null)
        ScreenFinishOrderCarImpl(
            loading,
            error,
            order!!,
            optionalPhotos,
            requiredPhotos,
            optionalPhotosTaken,
            requiredPhotosTaken,
            obtainEvent,
            modifier
        )
}

@Composable
private fun ScreenFinishOrderCarImpl(
    loading: Boolean,
    error: ApiException?,
    order: Order,
    optionalPhotos: SnapshotStateMap<PhotoType.Optional, File>,
    requiredPhotos: Map<PhotoType, File?>,
    optionalPhotosTaken: Boolean,
    requiredPhotosTaken: Boolean,
    obtainEvent: (FinishOrderCarAction) -> Unit,
    modifier: Modifier = Modifier
) {
    ColumnWithLoading(modifier, loading) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .then(roundedWhiteBackgroundModifier)
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The flag is remembered, so a denial survives recomposition; it goes back to false
            // only when the dialog's OK is pressed.
            var showCameraAlert by remember { mutableStateOf(false) }
            Text_SFProBold_Black_32(stringResource(R.string.finishing))
            Spacer(modifier = Modifier.size(16.dp))
            // Without camera permission a dialog explains why photos can't be taken
            val cameraPermissionLauncher = rememberLauncherForActivityResult(
                ActivityResultContracts.RequestPermission()
            ) { isGranted ->
                if (!isGranted) showCameraAlert = true
            }
            // Each photo the camera returns, with its PhotoType and file, is sent to the view
            // model as a SavePhoto action instead of being stored by this screen.
            val cameraLauncher = cameraLauncherXody({ photoType, file ->
                obtainEvent(FinishOrderCarAction.SavePhoto(photoType, file))
            })
            // The click handler combines both launchers; a denial from the permission launcher
            // sets showCameraAlert and brings up the dialog below.
            val onPhotoBlockClick = takePhotoXody(cameraLauncher, cameraPermissionLauncher)
            PhotosBlock(
                requiredPhotos = requiredPhotos,
                optionalPhotos = optionalPhotos,
                optionalPhotosTaken = optionalPhotosTaken,
                clickTakePhoto = onPhotoBlockClick,
                modifier = Modifier
                    .fillMaxWidth()
                    .layout { measurable, constraints ->
                        val placeable = measurable.measure(constraints)
                        // The layout modifier measures the block with the incoming constraints,
                        // reports exactly its measured size and places it at the top-start corner,
                        // so the block keeps the position and size it would have without the
                        // modifier.
                        layout(placeable.width, placeable.height) {
                            placeable.placeRelative(0, 0)
                        }
                    }
            )
            Spacer(modifier = Modifier.size(16.dp))
            // The button stays disabled until requiredPhotosTaken is true; pressing it sends the
            // loaded order's id with the FinishOrderCar action.
            BlackButtonXody(
                text = stringResource(R.string.finish_order),
                onClick = {
                    obtainEvent(FinishOrderCarAction.FinishOrderCar(order.id))
                },
                enabled = requiredPhotosTaken
            )
            Spacer(modifier = Modifier.size(8.dp))
            TextButtonXody(
                text = stringResource(R.string.back),
                onClick = {
                    obtainEvent(FinishOrderCarAction.CancelFinishOrder)
                }
            )
            Spacer(modifier = Modifier.size(16.dp))
            // The label picks the free or paid parking text from order.car.isParkingFree; it has
            // no icon and an empty click handler.
            TextWithClickableIcon(
                icon = null,
                text = stringResource(
                    if (order.car.isParkingFree) R.string.free_park else R.string.paid_park
                ),
                modifier = Modifier.padding(horizontal = 16.dp),
                onClick = { }
            )
            Spacer(modifier = Modifier.size(16.dp))

            if (showCameraAlert) {
                AlertDialogWithOkButton(
                    stringResource(R.string.no_camera_alert),
                    {
                        showCameraAlert = false
                    }
                )
            }
        }
    }
    // The error dialog sits outside ColumnWithLoading, so it can appear while loading is shown; it
    // stays up until the view model sets error back to null, and its OK button only sends
    // ClearError.
    if (error != null)
        AlertDialogWithOkButton(error.getErrorDescription(), { obtainEvent(FinishOrderCarAction.ClearError) })
}
