/*
 * Closed set of photo kinds attached to each captured photo; being Serializable lets saved state
 * hold them.
 */
package ru.telretor.app.ui.common.photo

import java.io.Serializable

sealed class PhotoType : Serializable {
    data object Selfie : PhotoType()
    data object Passport : PhotoType()
    data object Registration : PhotoType()
    data object DriverLicenseMain : PhotoType()
    data object DriverLicenseSecond : PhotoType()
    data object Car : PhotoType()
    /**
     * The default of -1 marks an optional photo with no index.
     */
    data class Optional(val id: Int = NO_INDEX_OPTIONAL_PHOTO) : PhotoType()

    companion object {
        const val NO_INDEX_OPTIONAL_PHOTO = -1
    }
}
