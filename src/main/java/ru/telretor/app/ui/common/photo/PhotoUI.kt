/*
 * Bundles a photo's kind, camera target Uri, file path and capture outcome.
 */
package ru.telretor.app.ui.common.photo

import android.net.Uri

data class PhotoUI(
    val type: PhotoType,
    val uri: Uri,
    val success: Boolean = true,
    val path: String,
)
