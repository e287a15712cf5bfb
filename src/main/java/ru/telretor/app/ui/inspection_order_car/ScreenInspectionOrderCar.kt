/*
 * Shows the car inspection step of an order, fed by a Hilt view model that supplies loading state,
 * order info, required and optional photo maps, the current user and API errors. The public
 * composable collects the view model's state, ties order-info updates to the screen lifecycle, and
 * passes plain values plus one event callback into a private implementation. The implementation
 * draws a card with the inspection time, the photos block, start and cancel buttons and an
 * agreement link. Order actions go back to the view model as InspectionOrderCarAction events
 * through that callback. The visibility of the camera-denied alert and the agreement dialog is
 * held locally in remembered state.
 */
package ru.telretor.app.ui.inspection_order_car

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.LifecycleStartEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import ru.telretor.app.R
import ru.telretor.app.domain.model.ApiException
import ru.telretor.app.domain.model.OrderInfo
import ru.telretor.app.domain.model.User
import ru.telretor.app.ui.common.AlertDialogWithOkButton
import ru.telretor.app.ui.common.BlackButtonXody
import ru.telretor.app.ui.common.ColumnWithLoading
import ru.telretor.app.ui.common.TextButtonXody
import ru.telretor.app.ui.common.TextWithClickableIcon
import ru.telretor.app.ui.common.UserButton
import ru.telretor.app.ui.common.Text_SFProBold_Black_32
import ru.telretor.app.ui.common.obtainEvent
import ru.telretor.app.ui.common.photo.PhotoType
import ru.telretor.app.ui.common.photo.cameraLauncherXody
import ru.telretor.app.ui.common.photo.takePhotoXody
import ru.telretor.app.ui.common.roundedWhiteBackgroundModifier
import ru.telretor.app.ui.inspection_order_car.model.InspectionOrderCarAction
import ru.telretor.app.ui.inspection_order_car.view.Agreement
import ru.telretor.app.ui.inspection_order_car.view.PhotosBlock
import ru.telretor.app.utils.DateTimeConverter
import ru.telretor.app.utils.getErrorDescription
import timber.log.Timber
import java.io.File

/**
 * collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so these
 * values stay at their last emission while the screen is in the background.
 */
@Composable
fun ScreenInspectionOrderCar(
    modifier: Modifier = Modifier
) {
    val viewModel: ViewModelInspectionOrderCar = hiltViewModel()
    val loading by viewModel.loading.collectAsStateWithLifecycle()
    val orderInfo by viewModel.orderInfo.collectAsStateWithLifecycle()
    val requiredPhotos by viewModel.requiredPhotos.collectAsStateWithLifecycle()
    // The SnapshotStateMap is passed on as is rather than copied, so readers of its entries
    // recompose when the view model changes the map.
    val optionalPhotos = viewModel.optionalPhotos
    // Read through Compose State delegation rather than a flow, so it needs no lifecycle-aware
    // collection.
    val optionalPhotosTaken by viewModel.optionalPhotosTaken
    val requiredPhotosTaken by viewModel.requiredPhotosTaken.collectAsStateWithLifecycle()
    // onEvent is the callback through which every action on this screen is sent.
    val onEvent = obtainEvent(viewModel)
    val apiError by viewModel.error.collectAsStateWithLifecycle()
    val user by viewModel.user.collectAsStateWithLifecycle()
    // Keyed on Unit, so the effect never restarts on recomposition. Order updates start on
    // ON_START and stop on ON_STOP or when the screen leaves composition, so polling only runs
    // while the screen is visible.
    LifecycleStartEffect(Unit) {
        onEvent(InspectionOrderCarAction.StartUpdateOrderInfo)
        onStopOrDispose { onEvent(InspectionOrderCarAction.StopUpdateOrderInfo) }
    }
    Timber.d("required photos: " + requiredPhotos.keys.first())
    ScreenInspectionOrderCarImpl(
        modifier = modifier,
        loading = loading,
        info = orderInfo,
        requiredPhotos = requiredPhotos,
        optionalPhotos = optionalPhotos,
        optionalPhotosTaken = optionalPhotosTaken,
        requiredPhotosTaken = requiredPhotosTaken,
        obtainEvent = onEvent,
        error = apiError,
        user = user
    )
}

/**
 * Order data arrives only through parameters; the only state kept here is the remembered dialog
 * flags.
 */
@Composable
private fun ScreenInspectionOrderCarImpl(
    modifier: Modifier = Modifier,
    loading: Boolean,
    info: OrderInfo,
    requiredPhotos: Map<PhotoType, File?>,
    optionalPhotos: SnapshotStateMap<PhotoType.Optional, File>,
    optionalPhotosTaken: Boolean,
    requiredPhotosTaken: Boolean,
    obtainEvent: (InspectionOrderCarAction) -> Unit,
    error: ApiException?,
    user: User?
) {
    // Plain remember keeps the flag across recompositions but not across configuration changes,
    // because it is not rememberSaveable.
    val showCameraDenyAlert = remember { mutableStateOf(false) }
    val context = LocalContext.current
    val showAgreement = remember { mutableStateOf(false) }
    ColumnWithLoading(modifier = modifier, loading = loading, optionalContent = {
        UserButton(
            onClick = { obtainEvent(InspectionOrderCarAction.OpenUserAccountScreen) },
            modifier = Modifier.padding(start = 16.dp, bottom = 16.dp)
        )
    }) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .then(roundedWhiteBackgroundModifier)
                .padding(16.dp)
        ) {
            // The status decides between the free and paid labels; both format info.time after
            // DateTimeConverter turns it into minutes.
            val textTime = if(info.status.isInspect()) {
                stringResource(
                    R.string.free_inspection_time,
                    DateTimeConverter.convertToMinutes(info.time)
                )
            } else {
                stringResource(R.string.paid_inspection_time, DateTimeConverter.convertToMinutes(info.time))
            }
            Text_SFProBold_Black_32(text = textTime)
            // The callback receives the photo type and the resulting file and forwards both as a
            // SavePhoto action.
            val cameraLauncher = cameraLauncherXody({ photoType, file ->
                obtainEvent(InspectionOrderCarAction.SavePhoto(photoType, file))
            })
            // onResult is wrapped in remember so the same lambda is reused across recompositions;
            // a granted result does nothing here, and only a denial raises the alert flag.
            val permissionsLauncher = rememberLauncherForActivityResult(
                contract = ActivityResultContracts.RequestPermission(),
                onResult = remember {
                    { granted: Boolean ->
                        if (!granted) {
                            showCameraDenyAlert.value = true
                        }
                    }
                }
            )
            // takePhoto combines the camera and permission launchers and is given to PhotosBlock
            // as its click handler.
            val takePhoto = takePhotoXody(cameraLauncher, permissionsLauncher)
            Spacer(modifier = Modifier.size(16.dp))
            PhotosBlock(
                requiredPhotos = requiredPhotos,
                optionalPhotos = optionalPhotos,
                optionalPhotosTaken = optionalPhotosTaken,
                clickTakePhoto = takePhoto,
                modifier = Modifier
                    .fillMaxWidth()
                    .layout { measurable, constraints ->
                        val placeable = measurable.measure(constraints)
                        layout(placeable.width, placeable.height) {
                            placeable.place(0, 0)
                        }
                    }
            )
            Spacer(modifier = Modifier.size(16.dp))
            // The start button stays disabled until requiredPhotosTaken becomes true.
            BlackButtonXody(
                text = stringResource(R.string.start_order),
                onClick = { obtainEvent(InspectionOrderCarAction.InitDrive) },
                enabled = requiredPhotosTaken
            )
            Spacer(modifier = Modifier.size(8.dp))
            // The order id is read from the info of the composition that built this lambda.
            TextButtonXody(
                text = stringResource(R.string.cancel_inspection),
                onClick = { obtainEvent(InspectionOrderCarAction.FinishOrder(info.orderId)) }
            )
            Spacer(modifier = Modifier.size(16.dp))
            TextWithClickableIcon(
                icon = R.drawable.doc,
                text = stringResource(R.string.warning_agreement_before_starting_order),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                onClick = remember { { showAgreement.value = true } }
            )
        }
    }
    // Cleared by the dialog's own dismiss, with no view model involvement.
    if (showCameraDenyAlert.value) {
        AlertDialogWithOkButton(
            text = stringResource(R.string.no_camera_alert),
            onDismissRequest = remember { { showCameraDenyAlert.value = false } }
        )
    }
    // The dialog stays up while error is non-null, and dismissing it sends ClearError instead of
    // changing local state, so it closes only once the view model emits null. The lambda is
    // rebuilt only when obtainEvent changes.
    if (error != null) {
        AlertDialogWithOkButton(
            text = error.getErrorDescription(),
            onDismissRequest = remember(obtainEvent) { { obtainEvent(InspectionOrderCarAction.ClearError) } }
        )
    }
    // With a null user the flag can be true and still nothing is shown. A missing surname or
    // middle name becomes an empty string, and the car model is the brand and model joined by one
    // space, so brand "Kia" with model "Rio" gives "Kia Rio".
    if (showAgreement.value && user != null) {
        Agreement(
            name = user.name,
            surname = user.surname ?: "",
            middlename = user.middleName ?: "",
            carModel = info.car.model.brand + " " + info.car.model.model,
            carGosnomer = info.car.gosnomer,
            onDismissRequest = remember { { showAgreement.value = false } }
        )
    }
}
