package ru.telretor.app.ui.user_account

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import ru.telretor.app.domain.model.Receipt
import ru.telretor.app.ui.common.ChipsXody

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
