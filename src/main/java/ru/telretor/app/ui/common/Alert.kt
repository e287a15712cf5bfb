/*
 * Wraps the Material 3 AlertDialog into two ready-made dialogs: one with confirm and dismiss
 * buttons whose labels default to string resources, and one with a single OK button. Both show the
 * message in the shared semibold text style and keep no state, leaving every action to the
 * caller's callbacks.
 */
package ru.telretor.app.ui.common

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.telretor.app.R

/**
 * Back press or an outside tap calls onDismissRequest, not onNegativeButtonClick, so callers
 * handle both when they should differ.
 */
@Composable
fun AlertDialogTwoButtons(
    text: String,
    onDismissRequest: () -> Unit,
    onPositiveButtonClick: () -> Unit,
    onNegativeButtonClick: () -> Unit,
    positiveButtonText: String = stringResource(R.string.alert_dialog_confirm),
    negativeButtonText: String =  stringResource(R.string.alert_dialog_dismiss),
    modifier: Modifier = Modifier
) {
    AlertDialog(
        onDismissRequest = onDismissRequest,
        confirmButton = {
            TextButton(onClick = onPositiveButtonClick) {
                Text_SFProRegular_Black_13(positiveButtonText)
            }
        },
        modifier = modifier,
        dismissButton = {
            TextButton(onClick = onNegativeButtonClick) {
                Text_SFProRegular_Black_13(negativeButtonText)
            }
        },
        text = {
            Text_SFProSemibold_Black_17(text)
        },
        containerColor = Color.White
    )
}

/**
 * The OK button reuses onDismissRequest, so tapping it acts exactly like dismissing.
 */
@Composable
fun AlertDialogWithOkButton(
    text: String,
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier
) {
    AlertDialog(
        onDismissRequest = onDismissRequest,
        confirmButton = {
            TextButton(
                onClick = onDismissRequest,
            ) {
                // Fixed literal with default Text styling, unlike the two-button dialog's labels.
                Text("OK")
            }
        },
        text = {
            Text_SFProSemibold_Black_17(text)
        },
        modifier = modifier.padding(40.dp).wrapContentWidth()
    )
}
