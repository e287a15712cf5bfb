/*
 * Defines a shared, mostly transparent black color from one packed ARGB integer.
 */
package ru.telretor.app.ui.common

import androidx.compose.ui.graphics.Color

val black20 = Color(0x14000000)
