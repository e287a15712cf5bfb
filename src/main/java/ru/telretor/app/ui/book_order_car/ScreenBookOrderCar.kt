/*
 * Shows the screen for an active car order. The public composable gets the Hilt view model,
 * collects its loading, order info and error flows with lifecycle awareness, and passes them, with
 * an event callback, to a private stateless composable. While the screen is started, the view
 * model is asked to keep updating order info, and it is asked to stop when the screen stops or
 * leaves composition. The inner composable draws the timer headline, an optional address chip that
 * opens a map chooser, inspection and cancel buttons, and an error dialog. Each user action goes
 * back through the callback as a BookOrderCarAction.
 */
package ru.telretor.app.ui.book_order_car

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.LifecycleStartEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import ru.telretor.app.R
import ru.telretor.app.domain.model.ApiException
import ru.telretor.app.domain.model.OrderInfo
import ru.telretor.app.ui.book_order_car.model.BookOrderCarAction
import ru.telretor.app.ui.common.AlertDialogWithOkButton
import ru.telretor.app.ui.common.BlackButtonXody
import ru.telretor.app.ui.common.ColumnWithLoading
import ru.telretor.app.ui.common.TextButtonXody
import ru.telretor.app.ui.common.Text_SFProBold_Black_32
import ru.telretor.app.ui.common.Text_SFProRegular_Black_13
import ru.telretor.app.ui.common.TextWithClickableIcon
import ru.telretor.app.ui.common.UserButton
import ru.telretor.app.ui.common.obtainEvent
import ru.telretor.app.ui.common.roundedWhiteBackgroundModifier
import ru.telretor.app.utils.DateTimeConverter
import ru.telretor.app.utils.getErrorDescription

@Composable
fun ScreenBookOrderCar(modifier: Modifier = Modifier) {
    val viewModel = hiltViewModel<ViewModelBookOrderCar>()
    val loading by viewModel.loading.collectAsStateWithLifecycle()
    val orderInfo by viewModel.orderInfo.collectAsStateWithLifecycle()
    val onEvent = obtainEvent(viewModel)
    val error by viewModel.error.collectAsStateWithLifecycle()
    // Because the key is Unit, recomposition does not restart the effect. The start action is sent
    // on each lifecycle start, and the matching stop action is sent on stop or disposal, so each
    // StartUpdateOrderInfo is paired with a StopUpdateOrderInfo.
    LifecycleStartEffect(Unit) {
        onEvent(BookOrderCarAction.StartUpdateOrderInfo)
        onStopOrDispose { onEvent(BookOrderCarAction.StopUpdateOrderInfo) }
    }
    // The Impl gets only plain values and the callback, so it can be rendered without a view
    // model.
    ScreenBookOrderCarImpl(loading, orderInfo, onEvent, error, modifier)
}

@Composable
private fun ScreenBookOrderCarImpl(
    loading: Boolean,
    info: OrderInfo,
    obtainEvent: (BookOrderCarAction) -> Unit,
    error: ApiException?,
    modifier: Modifier = Modifier
) {
    ColumnWithLoading(
        modifier,
        loading,
        {
            UserButton(
                { obtainEvent(BookOrderCarAction.OpenUserAccountScreen) },
                Modifier.padding(16.dp)
            )
        },
        {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .then(roundedWhiteBackgroundModifier)
                    .padding(16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The status picks between the free and paid string resources. Both formats use
                // the same info.time, converted to minutes by DateTimeConverter.convertToMinutes.
                Text_SFProBold_Black_32(
                    if (info.status.isBook()) {
                        stringResource(R.string.free_book_time, DateTimeConverter.convertToMinutes(info.time))
                    } else {
                        stringResource(R.string.paid_book_time, DateTimeConverter.convertToMinutes(info.time))
                    }
                )
                val address = info.car.address
                // When the car address is null, the whole block is skipped, including its 24 dp
                // spacer and the map chooser.
                if (address != null) {
                    Spacer(Modifier.size(24.dp))
                    // This remember sits inside the address branch, so the flag is dropped if the
                    // address becomes null and starts as false when the address comes back.
                    var showMapChooser by remember {mutableStateOf(false)}
                    if (showMapChooser) {
                        // The dismiss callback resets the flag, so the dialog stays hidden until
                        // the chip is tapped again.
                        OpenMapsDialog(
                            {showMapChooser = false},
                            0.0, 0.0, address
                        )
                    }
                    // Clip comes before clickable, so the tap ripple keeps the rounded shape.
                    // Padding comes after clickable, so the padded area is also tappable.
                    Box(
                        Modifier
                            .background(Color(0xFFF2F2F2), RoundedCornerShape(12.dp))
                            .clip(RoundedCornerShape(12.dp))
                            .clickable { showMapChooser = true }
                            .padding(horizontal = 8.dp, vertical = 3.dp),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // Long addresses are cut to one line, so the chip keeps its height.
                        Text_SFProRegular_Black_13(address, maxLines = 1)
                    }
                }
                Spacer(Modifier.size(16.dp))
                // The orderId is read from the info of the latest composition, so the action
                // carries the order currently shown.
                BlackButtonXody(stringResource(R.string.to_inspection), {
                    obtainEvent(BookOrderCarAction.GoToInspection(info.orderId))
                })
                Spacer(Modifier.size(8.dp))
                // Cancelling sends FinishOrder with the same orderId as the inspection button.
                TextButtonXody(stringResource(R.string.cancel_order), {
                    obtainEvent(BookOrderCarAction.FinishOrder(info.orderId))
                })
                Spacer(Modifier.size(16.dp))
                // The label is formatted from the order id and the car's gosnomer through the
                // book_order_info resource.
                TextWithClickableIcon(
                    R.drawable.my_location,
                    stringResource(R.string.book_order_info, info.orderId, info.car.gosnomer),
                    Modifier.padding(start = 16.dp, end = 16.dp, bottom = 16.dp),
                    {}
                )
            }
        }
    )
    // The dialog is shown for as long as the error is non-null. Its OK button sends ClearError,
    // and a new error shows the dialog again.
    if (error != null) {
        AlertDialogWithOkButton(error.getErrorDescription(), {
            obtainEvent(BookOrderCarAction.ClearError)
        })
    }
}
