/*
 * Shared Compose controls built on material3 and the SF Pro text helpers. The full-width buttons
 * fix their height at 56dp. The chip and the user button draw their own shapes and order
 * background, clip and clickable so the tap ripple stays inside the shape. Callers pass only text,
 * state and a click lambda; colours and sizes are fixed here.
 */
package ru.telretor.app.ui.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Full-width black button; showIcon adds a send icon after the text.
 */
@Composable
fun BlackButtonXody(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    showIcon: Boolean = false
) {
    // The caller's modifier is applied before the fixed full width and 56dp height.
    Button(
        onClick = onClick,
        modifier = modifier.fillMaxWidth().height(56.dp),
        enabled = enabled,
        shape = RoundedCornerShape(16.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = Color.Black,
            contentColor = Color.White,
            disabledContainerColor = black20
        )
    ) {
        Text(text, fontFamily = SFProSemibold, fontSize = 17.sp)
        // Without showIcon only the text is shown; the 8dp spacer and the icon are added together.
        if (showIcon) {
            Spacer(Modifier.size(8.dp))
            Icon(Icons.AutoMirrored.Filled.Send, null)
        }
    }
}

@Composable
fun TextButtonXody(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Same 56dp full-width footprint as BlackButtonXody, but with no filled container.
    TextButton(onClick = onClick, modifier = modifier.fillMaxWidth().height(56.dp)) {
        Text_SFProSemibold_Black_17(text)
    }
}

/**
 * Selected chips are black with white text, like the car markers; others are grey.
 */
@Composable
fun ChipsXody(
    text: String,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // background draws the rounded fill, and clip bounds the clickable ripple to the same 12dp
    // corners. padding comes last, so the padded area is tappable too.
    Box(
        modifier
            .background(if (selected) Color.Black else Color(0xFFF2F2F2), RoundedCornerShape(12.dp))
            .clip(RoundedCornerShape(12.dp))
            .clickable(onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 8.dp),
        contentAlignment = Alignment.Center
    ) {
        // The text colour flips with selected so it contrasts with the black or grey fill.
        if (selected) Text_SFProRegular_White_13(text) else Text_SFProRegular_Black_13(text)
    }
}

/**
 * Text with an optional icon after it; only the icon is clickable.
 */
@Composable
fun TextWithClickableIcon(
    icon: Int?,
    text: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    Row(modifier, verticalAlignment = Alignment.CenterVertically) {
        // weight(1f) gives the text all the width the icon leaves, so long text wraps instead of
        // pushing the icon off.
        Text_SFProRegular_Black_13(text, Modifier.weight(1f))
        // With a null icon the text stands alone and onClick is never reachable.
        if (icon != null) {
            Spacer(Modifier.size(8.dp))
            Image(painterResource(icon), null, Modifier.size(24.dp).clickable(onClick = onClick))
        }
    }
}

@Composable
fun UserButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // A 48dp white circle; clipping before clickable keeps the ripple round.
    Box(
        modifier
            .size(48.dp)
            .background(Color.White, CircleShape)
            .clip(CircleShape)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        Icon(Icons.Filled.Person, null, tint = Color.Black)
    }
}
