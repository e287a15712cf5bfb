/*
 * Renders a text label as white text on a rounded rectangle into an Android Bitmap and caches it
 * per text string in one of two object-wide maps, one per enabled state. getSavedImageBitmap picks
 * the map and background color. getImageBitmapBySource returns a cached hit or calls createBitmap.
 * createBitmap measures the text, sizes the bitmap with padding and draws through a
 * CanvasDrawScope. These functions are composable and must be called during composition, since
 * they read LocalDensity and remember a TextMeasurer.
 */
package ru.telretor.app.ui.map.utils

import android.graphics.Bitmap
import androidx.compose.runtime.Composable
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.drawscope.CanvasDrawScope
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.telretor.app.ui.common.SFProRegular

object MarkerDotsHelper {
    /**
     * Keys are the label text alone, so the same text always maps to one bitmap per state for as
     * long as the object lives.
     */
    private val savedEnabledImageBitmaps: MutableMap<String, Bitmap> = mutableMapOf()
    private val savedDisabledImageBitmaps: MutableMap<String, Bitmap> = mutableMapOf()

    @Composable
    fun getSavedImageBitmap(text: String, enabled: Boolean): Bitmap {
        return if (enabled) {
            getImageBitmapBySource(savedEnabledImageBitmaps, Color.Black, text)
        } else {
            // The disabled variant keeps the same white text and only lowers the background to 60%
            // opaque black.
            getImageBitmapBySource(savedDisabledImageBitmaps, Color.Black.copy(alpha = 0.6f), text)
        }
    }

    // Returns the cached label bitmap for the text, rendering and caching it on first use.
    @Composable
    private fun getImageBitmapBySource(
        source: MutableMap<String, Bitmap>,
        backgroundColor: Color,
        text: String
    ): Bitmap {
        val bitmap = source[text]
        if (bitmap != null) return bitmap
        // The measurer is obtained only on a cache miss, when a new bitmap must be rendered.
        val measurer = rememberTextMeasurer()
        val bitmapResult = createBitmap(measurer, backgroundColor, text)
        source[text] = bitmapResult
        return bitmapResult
    }

    // Draws the text in white on a rounded rectangle of the given background color.
    @Composable
    private fun createBitmap(
        textMeasurer: TextMeasurer,
        background: Color,
        text: String
    ): Bitmap {
        val density = LocalDensity.current
        val textResult = textMeasurer.measure(
            text = text,
            style = TextStyle(
                color = Color.White,
                fontSize = 13.sp,
                fontFamily = SFProRegular,
                platformStyle = PlatformTextStyle(includeFontPadding = false)
            )
        )
        val textWidth = textResult.size.width.toFloat()
        val textHeight = textResult.size.height.toFloat()
        val verticalPadding = 3.dp
        val horizontalPadding = 8.dp
        // Padding is added on both sides; at density 2, a 100x30 px text gives 100+2*16 by 30+2*6,
        // so 132x42 px.
        val sizePx = Size(
            width = (textWidth + 2f * with(density) { horizontalPadding.toPx() }),
            height = textHeight + 2f * with(density) { verticalPadding.toPx() }
        )
        // toInt truncates any fractional pixel, so the bitmap may be up to one pixel smaller than
        // the computed size.
        val imageBitmap = ImageBitmap(sizePx.width.toInt(), sizePx.height.toInt())
        val canvas = Canvas(imageBitmap)
        val drawScope = CanvasDrawScope()
        drawScope.draw(density, LayoutDirection.Ltr, canvas, sizePx) {
            // Both corner radii are half of 24dp, so 12dp.
            drawRoundRect(
                color = background,
                size = size,
                cornerRadius = CornerRadius(
                    0.5f * with(density) { 24.dp.toPx() },
                    0.5f * with(density) { 24.dp.toPx() },
                )
            )
            // Offsetting by the padding places the text inside the padded box.
            drawText(
                textResult,
                color = Color.White,
                topLeft = Offset(
                    with(density) { horizontalPadding.toPx() },
                    with(density) { verticalPadding.toPx() }
                )
            )
        }
        return imageBitmap.asAndroidBitmap()
    }
}
