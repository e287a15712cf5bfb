/*
 * Draws the user account panel and sends user actions to ViewModelUserAccount as UserAccountAction
 * events. It reads the user, loading flag, error, receipts and bank cards from the view model as
 * lifecycle-aware state. Each time the screen starts, it asks for fresh bank cards and receipts.
 * Nothing is drawn until the user flow emits a non-null user. Under a transparent tap-to-close
 * area, it shows the receipts row, the phone number, the bank card chips, and the support,
 * documents and logout buttons. It also shows an error dialog and a confirm dialog for deleting
 * the account. BankCard draws one card as a chip with a dropdown for making it the main card or
 * deleting it.
 */
package ru.telretor.app.ui.user_account

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.DropdownMenu
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.LifecycleStartEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import ru.telretor.app.R
import ru.telretor.app.domain.model.BankCard
import ru.telretor.app.ui.common.AlertDialogTwoButtons
import ru.telretor.app.ui.common.AlertDialogWithOkButton
import ru.telretor.app.ui.common.BlackButtonXody
import ru.telretor.app.ui.common.ChipsXody
import ru.telretor.app.ui.common.ColumnWithLoading
import ru.telretor.app.ui.common.TextButtonXody
import ru.telretor.app.ui.common.TextWithClickableIcon
import ru.telretor.app.ui.common.Text_SFProBold_Black_32
import ru.telretor.app.ui.common.Text_SFProRegular_Black_13
import ru.telretor.app.ui.common.obtainEvent
import ru.telretor.app.ui.common.roundedWhiteBackgroundModifier
import ru.telretor.app.ui.user_account.model.UserAccountAction
import ru.telretor.app.utils.getErrorDescription

@Composable
fun ScreenUserAccount(modifier: Modifier = Modifier) {
    val userAccountViewModel = hiltViewModel<ViewModelUserAccount>()
    // The initial value is null, so the whole screen stays empty until getUser emits a user.
    val user by userAccountViewModel.getUser().collectAsStateWithLifecycle(initialValue = null)
    val loading by userAccountViewModel.loading.collectAsStateWithLifecycle()
    val error by userAccountViewModel.error.collectAsStateWithLifecycle()
    // remember has no keys, so config is read once per composition and later changes to the view
    // model property are not picked up here.
    val config = remember { userAccountViewModel.config }

    val receipts by userAccountViewModel.receipts.collectAsStateWithLifecycle()
    // This is kept as a State object rather than a delegated value so that it can be handed whole
    // to BankCardsRowContent; the code below reads it through .value.
    val bankCards = userAccountViewModel.bankCards.collectAsStateWithLifecycle()
    val context = LocalContext.current

    val event = obtainEvent(userAccountViewModel)
    val openDeleteAccountDialog = remember { mutableStateOf(false) }

    // The block runs on every move to STARTED, so both lists are asked for again each time the
    // screen comes back to the foreground, not only on first composition.
    LifecycleStartEffect(Unit) {
        event(UserAccountAction.DownloadBankCards)
        event(UserAccountAction.DownloadReceipts)

        onStopOrDispose {
        }
    }

    user?.let { currentUser ->
        Column(Modifier.fillMaxWidth()) {
            // weight(1f) makes this empty box take all height the content below does not use,
            // which pushes the panel to the bottom. Tapping the box closes the screen, and
            // indication = null means the tap shows no ripple.
            Box(modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .clickable(
                    interactionSource = null,
                    indication = null,
                ) {
                    event(UserAccountAction.CloseUserAccountScreen)
                })
            ColumnWithLoading(
                modifier = modifier,
                loading = loading,
                optionalContent = {
                    if (receipts.isNotEmpty()) {
                        // The receipts row is only composed when there is at least one receipt, so
                        // an empty list adds no padded blank strip.
                        LazyRow(
                            modifier = Modifier.fillMaxWidth(),
                            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 16.dp),
                            horizontalArrangement = Arrangement.spacedBy(8.dp)
                        ) {
                            receiptItems(
                                receipts = receipts,
                                context = context
                            )
                        }
                    }
                },
            ) {
                Column(
                    modifier = Modifier
                        .then(roundedWhiteBackgroundModifier)
                        .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 32.dp)
                ) {
                    // The phone value is shown with a plus sign put in front of it.
                    Text_SFProBold_Black_32("+${currentUser.phone}")
                    Spacer(Modifier.size(16.dp))
                    if (bankCards.value.isNotEmpty()) {
                        // This row is only composed when the user has at least one card; the
                        // spacer after it is skipped along with it.
                        LazyRow(
                            modifier = Modifier
                                .layout { measurable, constraints ->
                                    val width = constraints.maxWidth
                                    // The row is measured 32dp wider than the space it was given.
                                    // For example, with maxWidth 1000px at density 2, newWidth is
                                    // 1064px, and toInt drops any fraction.
                                    val newWidth = width + 32.dp.toPx()
                                    val placeable =
                                        measurable.measure(
                                            constraints.copy(
                                                minWidth = newWidth.toInt(),
                                                maxWidth = newWidth.toInt()
                                            )
                                        )
                                    // The reported size keeps the original width, so the parent
                                    // column lays out as if the row were normal width. The wider
                                    // placeable is shifted 8dp left (16px at density 2) and
                                    // overflows past both edges.
                                    layout(width, placeable.height) {
                                        placeable.place(
                                            -8.dp.roundToPx(),
                                            0
                                        )
                                    }
                                }
                                .fillMaxWidth(),
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                            contentPadding = PaddingValues(horizontal = 16.dp),
                            content = BankCardsRowContent(bankCards, event)
                        )
                        Spacer(Modifier.size(16.dp))
                    }
                    // The support and documents handlers get config as well as event, so their
                    // targets come from the config read once above.
                    BlackButtonXody(
                        stringResource(R.string.support),
                        OpenSupportTgClick(event, config)
                    )
                    Spacer(Modifier.size(8.dp))
                    TextButtonXody(
                        stringResource(R.string.legal_information),
                        OpenDocsClick(event, config)
                    )
                    Spacer(Modifier.size(8.dp))
                    TextButtonXody(
                        stringResource(R.string.logout),
                        LogoutClick(event)
                    )
                    Spacer(Modifier.size(16.dp))
                    // The text shows the user id. Tapping the trash icon only flips
                    // openDeleteAccountDialog, and the dialog below reacts to that flag.
                    TextWithClickableIcon(
                        modifier = Modifier.padding(horizontal = 16.dp),
                        icon = R.drawable.ic_trash,
                        text = stringResource(R.string.info_about_user, currentUser.id),
                        onClick = ShowDeleteAccountDialogClick(openDeleteAccountDialog)
                    )
                }
                // The dialog stays visible until clearError clears the error in the view model.
                error?.let {
                    AlertDialogWithOkButton(
                        it.getErrorDescription(),
                        ClearErrorClick(userAccountViewModel)
                    )
                }

                // Dismissing and cancelling only close the dialog. Confirming closes it and then
                // sends DeleteAccount.
                if (openDeleteAccountDialog.value) {
                    AlertDialogTwoButtons(
                        stringResource(R.string.warning_delete_account),
                        DismissDeleteAccountClick(openDeleteAccountDialog),
                        ConfirmDeleteAccountClick(event, openDeleteAccountDialog),
                        CancelDeleteAccountClick(openDeleteAccountDialog),
                        stringResource(R.string.delete),
                        stringResource(R.string.alert_dialog_dismiss)
                    )
                }
            }
        }
    }
}

/**
 * Draws one bank card chip. Everything it does to the card goes through the two callbacks, each
 * called with card.id.
 */
@Composable
fun BankCard(
    modifier: Modifier = Modifier,
    card: BankCard,
    setMainCard: (Int) -> Unit,
    deleteCard: (Int) -> Unit
) {
    // Each BankCard call remembers its own menu flag, so opening one card's menu leaves the others
    // closed.
    val expanded = remember { mutableStateOf(false) }
    // takeLast(4) returns the whole string when digits has fewer than four characters. The chip is
    // marked selected for the main card.
    ChipsXody(
        modifier = modifier,
        onClick = {
            expanded.value = true
        },
        text = "*${card.digits.takeLast(4)}",
        selected = card.main
    )
    // One closing lambda is shared by dismissal and both menu items, so every exit path resets the
    // same flag.
    val closeDropdownMenu = { expanded.value = false }

    DropdownMenu(
        expanded = expanded.value,
        onDismissRequest = closeDropdownMenu
    ) {
        Column(modifier = Modifier.padding(8.dp)) {
            // The option to make a card main is only offered for cards that are not already main.
            if (!card.main) {
                // This remember sits inside the if, and the one below sits outside it. Compose
                // keys them by position, so each menu item keeps its own interaction source.
                val interactionSource = remember { MutableInteractionSource() }
                Text_SFProRegular_Black_13(
                    text = stringResource(R.string.make_card_main),
                    modifier = Modifier.clickable(
                        interactionSource = interactionSource,
                        indication = null,
                    ) {
                        // The menu is closed before the callback runs, so it is already hidden
                        // when the main-card change starts.
                        closeDropdownMenu()
                        setMainCard(card.id)
                    }
                )
                Spacer(Modifier.size(16.dp))
            }
            val interactionSource = remember { MutableInteractionSource() }
            Text_SFProRegular_Black_13(
                text = stringResource(R.string.delete_card),
                modifier = Modifier.clickable(
                    interactionSource = interactionSource,
                    indication = null,
                ) {
                    closeDropdownMenu()
                    // The delete callback fires straight from the menu item, and this composable
                    // shows no confirmation step before it.
                    deleteCard(card.id)
                }
            )
        }
    }
}
