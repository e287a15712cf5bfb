/*
 * Defines the app's SF Pro font families and thin wrappers that fix font, colour and size for
 * text. Each public helper forwards to TextSFPro, which also sets ellipsis overflow.
 */
package ru.telretor.app.ui.common

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import ru.telretor.app.R

/**
 * Top-level values, so each family is built once and shared by all callers.
 */
val SFProBold = FontFamily(Font(R.font.sfpro_bold))
val SFProSemibold = FontFamily(Font(R.font.sfpro_semibold))
val SFProRegular = FontFamily(Font(R.font.sfpro_regular))

/**
 * The ellipsis shows only when maxLines cuts the text; with Int.MAX_VALUE the text wraps freely.
 */
@Composable
private fun TextSFPro(text: String, font: FontFamily, color: Color, size: Int, modifier: Modifier, maxLines: Int) =
    Text(text, modifier, color, size.sp, fontFamily = font, overflow = TextOverflow.Ellipsis, maxLines = maxLines)

@Composable
fun Text_SFProBold_Black_32(text: String, modifier: Modifier = Modifier) =
    TextSFPro(text, SFProBold, Color.Black, 32, modifier, Int.MAX_VALUE)

@Composable
fun Text_SFProSemibold_Black_17(text: String) =
    TextSFPro(text, SFProSemibold, Color.Black, 17, Modifier, Int.MAX_VALUE)

/**
 * The only helper that exposes maxLines; for example, maxLines = 1 trims a long string to one line
 * ending in an ellipsis.
 */
@Composable
fun Text_SFProRegular_Black_13(text: String, modifier: Modifier = Modifier, maxLines: Int = Int.MAX_VALUE) =
    TextSFPro(text, SFProRegular, Color.Black, 13, modifier, maxLines)

@Composable
fun Text_SFProRegular_White_13(text: String) =
    TextSFPro(text, SFProRegular, Color.White, 13, Modifier, Int.MAX_VALUE)
