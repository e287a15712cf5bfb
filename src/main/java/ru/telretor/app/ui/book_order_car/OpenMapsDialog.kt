/*
 * Pairs each supported app's string resource with a view intent built from the coordinates and the
 * encoded address. The pairs are rendered as dialog buttons in list order.
 */
package ru.telretor.app.ui.book_order_car

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import ru.telretor.app.R
import ru.telretor.app.ui.common.Text_SFProRegular_Black_13

/**
 * Lets the user pick a maps app for the address. Each choice closes the dialog; a missing app
 * shows the install_maps toast.
 */
@Composable
fun OpenMapsDialog(
    onDismissRequest: () -> Unit,
    lat: Double,
    lon: Double,
    address: String
) {
    val context = LocalContext.current
    // Encoding keeps spaces and & in the address from breaking the query, so "Lenina 5" becomes
    // "Lenina%205".
    val query = Uri.encode(address)
    // Each intent is bound to one package, so only that app may handle it. Only the Google intent
    // carries lat and lon; the other two search by text.
    val maps = listOf(
        R.string.open_google_map to Intent(Intent.ACTION_VIEW, Uri.parse("geo:$lat,$lon?q=$query"))
            .setPackage("com.google.android.apps.maps"),
        R.string.open_yandex_map to Intent(Intent.ACTION_VIEW, Uri.parse("yandexmaps://maps.yandex.ru/?text=$query"))
            .setPackage("ru.yandex.yandexmaps"),
        R.string.open_yandex_navigator to Intent(Intent.ACTION_VIEW, Uri.parse("yandexnavi://map_search?text=$query"))
            .setPackage("ru.yandex.yandexnavi")
    )
    // The confirm slot is empty, so the dialog has no button besides the listed apps.
    AlertDialog(
        onDismissRequest = onDismissRequest,
        confirmButton = {},
        text = {
            Column {
                maps.forEach { (title, intent) ->
                    TextButton(onClick = {
                        onDismissRequest()
                        context.openMap(intent)
                    }) {
                        Text_SFProRegular_Black_13(stringResource(title))
                    }
                }
            }
        },
        containerColor = Color.White
    )
}

/**
 * startActivity throws ActivityNotFoundException when the bound package is absent; it is caught
 * here instead of crashing.
 */
private fun Context.openMap(intent: Intent) {
    try {
        startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        Toast.makeText(this, R.string.install_maps, Toast.LENGTH_SHORT).show()
    }
}
