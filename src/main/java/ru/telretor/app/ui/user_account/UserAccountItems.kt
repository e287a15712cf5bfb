package ru.telretor.app.ui.user_account

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import ru.telretor.app.domain.model.BankCard
import ru.telretor.app.domain.model.Receipt
import ru.telretor.app.ui.common.ChipsXody
import ru.telretor.app.ui.user_account.model.UserAccountAction

/**
 * One chip per receipt; a tap opens the receipt's url in the browser.
 */
fun LazyListScope.receiptItems(receipts: List<Receipt>, context: Context) {
    items(receipts) { receipt ->
        ChipsXody(
            text = "№${receipt.id}",
            selected = false,
            onClick = { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(receipt.url))) }
        )
    }
}

fun bankCardOnClick(obtainEvent: (UserAccountAction) -> Unit, bankCard: BankCard): (Int) -> Unit =
    { obtainEvent(UserAccountAction.SetMainCard(bankCard.id)) }

fun bankCardOnDelete(obtainEvent: (UserAccountAction) -> Unit, bankCard: BankCard): (Int) -> Unit =
    { obtainEvent(UserAccountAction.DeleteCard(bankCard.id)) }

fun addCardOnClick(obtainEvent: (UserAccountAction) -> Unit): () -> Unit =
    { obtainEvent(UserAccountAction.AddNewCard) }
