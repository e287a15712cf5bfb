/*
 * Maps a user transfer object to the domain user, taking the first listed order as the current one
 * and turning required document codes into a set of photo types.
 */
package ru.telretor.app.data.mapper

import ru.telretor.app.data.model.UserDTO
import ru.telretor.app.domain.model.User
import ru.telretor.app.ui.common.photo.PhotoType

/**
 * order is null when orders is null or empty, and required is an empty set when the list is null.
 */
fun UserDTO.toUserAuth(): User =
    User(
        id = this.id,
        name = this.name,
        middleName = this.middleName,
        surname = this.surname,
        status = this.status,
        phone = this.phone,
        order = this.orders?.firstOrNull()?.toOrder(),
        debit = this.debit,
        hasBankCard = this.hasBankCard,
        required = this.required?.toPhotoTypes() ?: emptySet(),
    )

/**
 * Unknown codes are skipped and duplicates collapse into one entry: ["SELFIE", "DL_1", "SELFIE",
 * "X"] gives {Selfie, DriverLicenseMain}.
 */
fun List<String>.toPhotoTypes(): Set<PhotoType> =
    buildSet {
        // The label is needed because inside buildSet a plain this refers to the set being built,
        // not to the input list.
        this@toPhotoTypes.forEach {
            when (it) {
                "SELFIE" -> add(PhotoType.Selfie)
                "DL_1" -> add(PhotoType.DriverLicenseMain)
                "DL_2" -> add(PhotoType.DriverLicenseSecond)
                "PASSPORT_1" -> add(PhotoType.Passport)
                "PASSPORT_2" -> add(PhotoType.Registration)
            }
        }
    }
