/*
 * Shows the active car order screen: a Hilt view model supplies loading, user, order info and
 * error as lifecycle-aware state, and a stateless inner composable draws them and sends every user
 * action back through one event callback. While the screen is started it asks for a user update,
 * and on stop or disposal it asks to stop updating order info. The inner composable shows the
 * order's minutes and price, a finish button, a park or drive toggle picked from the order status,
 * and a link to an agreement dialog. A view model error stays in an OK dialog until it is cleared.
 */
package ru.telretor.app.ui.active_order_car

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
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
import androidx.lifecycle.compose.LifecycleStartEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import ru.telretor.app.R
import ru.telretor.app.domain.model.ApiException
import ru.telretor.app.domain.model.OrderInfo
import ru.telretor.app.domain.model.User
import ru.telretor.app.ui.active_order_car.model.ActiveOrderCarAction
import ru.telretor.app.ui.common.AlertDialogWithOkButton
import ru.telretor.app.ui.common.BlackButtonXody
import ru.telretor.app.ui.common.ColumnWithLoading
import ru.telretor.app.ui.common.TextButtonXody
import ru.telretor.app.ui.common.TextWithClickableIcon
import ru.telretor.app.ui.common.Text_SFProBold_Black_32
import ru.telretor.app.ui.common.UserButton
import ru.telretor.app.ui.common.obtainEvent
import ru.telretor.app.ui.common.roundedWhiteBackgroundModifier
import ru.telretor.app.ui.inspection_order_car.view.Agreement
import ru.telretor.app.utils.DateTimeConverter
import ru.telretor.app.utils.getErrorDescription

@Composable
fun ScreenActiveOrderCar(
    modifier: Modifier = Modifier
) {
    // hiltViewModel ties the view model to the current ViewModelStoreOwner, so its state survives
    // recomposition and configuration changes while this composable only reads it.
    val viewModel = hiltViewModel<ViewModelActiveOrderCar>()

    val loading by viewModel.loading.collectAsStateWithLifecycle()

    val user by viewModel.user.collectAsStateWithLifecycle()
    val orderInfo by viewModel.orderInfo.collectAsStateWithLifecycle()
    val obtainEvent = obtainEvent(viewModel)
    val error by viewModel.error.collectAsStateWithLifecycle()

    ScreenActiveOrderCarImpl(
        loading = loading,
        info = orderInfo,
        user = user,
        obtainEvent = obtainEvent,
        error = error,
        modifier = modifier
    )
}

@Composable
private fun ScreenActiveOrderCarImpl(
    loading: Boolean,
    info: OrderInfo,
    user: User?,
    obtainEvent: (ActiveOrderCarAction) -> Unit,
    error: ApiException?,
    modifier: Modifier = Modifier
) {
    // remember keeps the flag across recompositions but not across configuration changes, so an
    // open agreement dialog closes on rotation.
    var showAgreement by remember { mutableStateOf(false) }
    // With the Unit key the block runs on every ON_START and its cleanup on every ON_STOP or on
    // leaving composition, so coming back from the background asks for the user again and order
    // updates are stopped while the screen is hidden.
    LifecycleStartEffect(Unit) {
        obtainEvent(ActiveOrderCarAction.UpdateUser)
        onStopOrDispose { obtainEvent(ActiveOrderCarAction.StopUpdateOrderInfo) }
    }
    ColumnWithLoading(
        loading = loading,
        optionalContent = {
            UserButton(
                onClick = { obtainEvent(ActiveOrderCarAction.OpenUserAccountScreen) },
                modifier = Modifier.padding(16.dp)
            )
        },
        modifier = modifier,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .then(roundedWhiteBackgroundModifier)
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // A null price is shown as 0, and the order time is passed through DateTimeConverter
            // as minutes.
            Text_SFProBold_Black_32(
                text = stringResource(
                    R.string.active_order_info,
                    DateTimeConverter.convertToMinutes(info.time),
                    info.price ?: 0
                )
            )
            Spacer(modifier = Modifier.size(16.dp))
            BlackButtonXody(
                text = stringResource(R.string.finish_order),
                onClick = { obtainEvent(ActiveOrderCarAction.OpenFinishScreen) }
            )
            Spacer(modifier = Modifier.size(8.dp))
            TextButtonXody(
                text = if (info.status.isDrive()) {
                    stringResource(R.string.to_park)
                } else {
                    stringResource(R.string.to_drive)
                },
                onClick = {
                    obtainEvent(
                        if (info.status.isDrive()) {
                            ActiveOrderCarAction.ToPark(info.orderId)
                        } else {
                            ActiveOrderCarAction.ToDrive(info.orderId)
                        }
                    )
                }
            )
            Spacer(modifier = Modifier.size(16.dp))
            TextWithClickableIcon(
                icon = R.drawable.doc,
                text = stringResource(R.string.active_order_info_and_agreement, info.orderId),
                modifier = Modifier.padding(horizontal = 16.dp),
                onClick = { showAgreement = true }
            )
            Spacer(modifier = Modifier.size(16.dp))
        }
        // The dialog is shown for as long as error is non-null; dismissing only sends ClearError,
        // so it stays until the view model clears the error.
        if (error != null) {
            AlertDialogWithOkButton(
                text = error.getErrorDescription(),
                onDismissRequest = { obtainEvent(ActiveOrderCarAction.ClearError) }
            )
        }
        // Both the flag and a loaded user are needed, so a tap before the user arrives shows
        // nothing until the user loads. Null surname and middle name become empty strings, and the
        // car text is brand and model joined by a space.
        if (showAgreement && user != null) {
            Agreement(
                user.name,
                user.surname.orEmpty(),
                user.middleName.orEmpty(),
                with(info.car.model) {
                    "$brand $model"
                },
                info.car.gosnomer,
                onDismissRequest = { showAgreement = false }
            )
        }
    }
}
