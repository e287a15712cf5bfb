/*
 * Tracks the photos a flow still needs. Required types start as null entries in a StateFlow map
 * and are replaced immutably when a photo arrives, while optional photos live in a Compose
 * snapshot map keyed by numeric id. Two derived flags report whether every required photo is
 * present and whether enough optional ones exist.
 */
package ru.telretor.app.ui.common.photo

import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.snapshots.SnapshotStateMap
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class PhotoHelper(
    private val neededPhotosTypes: Set<PhotoType>,
    private val optionalPhotoCount: Int,
    private val coroutineScope: CoroutineScope,
) {
    private val _requiredPhotos = MutableStateFlow(mapOf<PhotoType, File?>())

    init {
        // Seeding each needed type with null makes the map size the target count, so three types
        // start as three null entries.
        _requiredPhotos.value = buildMap {
            neededPhotosTypes.forEach { put(it, null) }
        }
    }

    val requiredPhotos: StateFlow<Map<PhotoType, File?>> = _requiredPhotos.asStateFlow()
    /**
     * True only when no value is null: with 3 types and 2 files, 2 != 3 gives false, and an empty
     * set gives 0 == 0, true. Eagerly starts collecting at once in coroutineScope.
     */
    val requiredPhotosTaken: StateFlow<Boolean> = _requiredPhotos.map { it.values.filterNotNull().count() == it.count() }
        .stateIn(
            coroutineScope,
            SharingStarted.Eagerly,
            false
        )

    val optionalPhotos: SnapshotStateMap<PhotoType.Optional, File> = mutableStateMapOf()
    /**
     * With optionalPhotoCount 0 this is true even with no photos.
     */
    val optionalPhotosTaken: State<Boolean> = derivedStateOf { optionalPhotos.count() >= optionalPhotoCount }

    fun putPhoto(photoType: PhotoType, file: File) {
        when (photoType) {
            PhotoType.Car,
            PhotoType.DriverLicenseMain,
            PhotoType.DriverLicenseSecond,
            PhotoType.Passport,
            PhotoType.Registration,
            PhotoType.Selfie,
            -> {
                // Types outside neededPhotosTypes are dropped silently, so they never add keys or
                // change the count.
                if (neededPhotosTypes.contains(photoType)) {
                    // A new map is assigned rather than mutated so the StateFlow sees a different
                    // value and emits.
                    _requiredPhotos.value = _requiredPhotos.value.toMutableMap().apply {
                        put(photoType, file)
                    }
                }
            }

            is PhotoType.Optional -> {
                // id -1 means a new optional photo: assign the next free id
                if (photoType.id == PhotoType.NO_INDEX_OPTIONAL_PHOTO) {
                    // Next id is the highest plus one, so ids 1 and 4 give 5 and an empty map
                    // gives 1; gaps below the highest id are not filled.
                    val nextId = (optionalPhotos.keys.maxOfOrNull { it.id } ?: 0) + 1
                    optionalPhotos.put(PhotoType.Optional(id = nextId), file)
                } else {
                    // An explicit id is stored as given, replacing any entry the map treats as the
                    // same key.
                    optionalPhotos.put(photoType, file)
                }
            }
        }
    }
}
