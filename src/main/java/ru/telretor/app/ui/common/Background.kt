/*
 * Provides one reusable modifier that paints a white background with rounded top corners and
 * square bottom corners.
 */
package ru.telretor.app.ui.common

import androidx.compose.foundation.background
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

val roundedWhiteBackgroundModifier = Modifier.background(
    color = Color.White,
    shape = RoundedCornerShape(
        topStart = 32.dp,
        topEnd = 32.dp
    )
)
