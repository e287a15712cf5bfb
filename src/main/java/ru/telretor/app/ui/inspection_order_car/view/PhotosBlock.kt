/*
 * Renders a horizontally scrolling row of photo chips. It shows one chip per required photo type,
 * selected once its file exists, then one per optional entry, then an add chip while optional
 * photos are not yet taken. Every click passes a photo type back to the caller, which keeps the
 * photo state.
 */
package ru.telretor.app.ui.inspection_order_car.view

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import java.io.File
import ru.telretor.app.R
import ru.telretor.app.ui.common.ChipsXody
import ru.telretor.app.ui.common.photo.PhotoType
import ru.telretor.app.ui.common.photo.description

@Composable
fun PhotosBlock(
    requiredPhotos: Map<PhotoType, File?>,
    optionalPhotos: Map<PhotoType.Optional, File?>,
    optionalPhotosTaken: Boolean,
    clickTakePhoto: (PhotoType) -> Unit,
    modifier: Modifier = Modifier
) {
    LazyRow(
        modifier = modifier,
        contentPadding = PaddingValues(horizontal = 16.dp),
    ) {
        // All chips sit inside one lazy item, so they are composed together rather than one at a
        // time as they scroll into view.
        item {
            // A key mapped to a null File still gets a chip, shown unselected.
            requiredPhotos.keys.forEach { photoType ->
                ChipsXody(
                    text = photoType.description(),
                    selected = requiredPhotos[photoType] != null,
                    onClick = { clickTakePhoto(photoType) }
                )
                Spacer(modifier = Modifier.size(8.dp))
            }
            // Optional entries always show as selected, even when their File is null.
            optionalPhotos.forEach { entry ->
                ChipsXody(
                    text = entry.key.description(),
                    selected = true,
                    onClick = { clickTakePhoto(entry.key) }
                )
                Spacer(modifier = Modifier.size(8.dp))
            }
            // Clicking the add chip passes a newly constructed PhotoType.Optional() rather than
            // one of the existing keys.
            if (!optionalPhotosTaken) {
                ChipsXody(
                    text = stringResource(id = R.string.add_photo),
                    selected = false,
                    onClick = { clickTakePhoto(PhotoType.Optional()) }
                )
            }
        }
    }
}
