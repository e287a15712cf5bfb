/*
 * Shows the invite offer as a full-height bottom sheet whose only visible surface is a rounded
 * white card, and forwards each tap to ViewModelInvite as an InviteAction. Prices come from the
 * view model's config, which is read once and kept while the screen stays composed. Closing the
 * sheet is left to the caller through onDismissRequest.
 */
package ru.telretor.app.ui.invite

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import ru.telretor.app.R
import ru.telretor.app.ui.common.BlackButtonXody
import ru.telretor.app.ui.common.ColumnWithLoading
import ru.telretor.app.ui.common.TextButtonXody
import ru.telretor.app.ui.common.TextWithClickableIcon
import ru.telretor.app.ui.common.Text_SFProBold_Black_32
import ru.telretor.app.ui.common.obtainEvent
import ru.telretor.app.ui.common.roundedWhiteBackgroundModifier
import ru.telretor.app.ui.invite.model.InviteAction

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ScreenInvite(
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Obtained through Hilt from the current view model store owner, so the same instance survives
    // recomposition of this function.
    val viewModel: ViewModelInvite = hiltViewModel()

    // config is a getter that asks the repository on each access, and remember keeps only the
    // first value, so a config change while the sheet is shown does not update the prices below.
    val config = remember {
        viewModel.config
    }

    // Every button below hands its InviteAction to the view model through this callback.
    val event = obtainEvent(viewModel)

    // The transparent container and scrim leave only the white card visible, with nothing dimmed
    // behind it. skipPartiallyExpanded opens the sheet straight to full height, and a null
    // dragHandle draws no handle.
    ModalBottomSheet(
        onDismissRequest = onDismissRequest,
        modifier = modifier,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        containerColor = Color.Transparent,
        scrimColor = Color.Transparent,
        dragHandle = null
    ) {
        // navigationBarsPadding keeps the card above the system navigation bar.
        ColumnWithLoading(
            modifier.navigationBarsPadding(),
            false
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .then(roundedWhiteBackgroundModifier)
                    .padding(16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // pricePerMin is passed as a format argument, so no_cars_title must hold a
                // matching placeholder.
                Text_SFProBold_Black_32(
                    stringResource(
                        id = R.string.no_cars_title, config.pricePerMin
                    )
                )

                Spacer(modifier = Modifier.size(16.dp))

                // priceInvite fills buy_invite the same way. The tap sends BuyInvite, which opens
                // a page only when a user is loaded.
                BlackButtonXody(
                    stringResource(id = R.string.buy_invite, config.priceInvite),
                    {
                        event(InviteAction.BuyInvite)
                    }
                )

                Spacer(modifier = Modifier.size(8.dp))

                TextButtonXody(
                    stringResource(id = R.string.about_project),
                    {
                        event(InviteAction.OpenProjectInfo)
                    }
                )

                Spacer(modifier = Modifier.size(16.dp))

                // The trailing lambda is the click handler. It sends OpenOferta, so the view model
                // opens the config's docsInvite address.
                TextWithClickableIcon(
                    icon = R.drawable.doc,
                    text = stringResource(id = R.string.invite_warning)
                ) {
                    event(InviteAction.OpenOferta)
                }
                Spacer(modifier = Modifier.size(16.dp))
            }
        }
    }
}
