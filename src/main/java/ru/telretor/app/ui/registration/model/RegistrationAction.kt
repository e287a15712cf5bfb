/*
 * Lists the actions the registration screen sends to its view model; only SavePhoto carries data,
 * a photo type and its file.
 */
package ru.telretor.app.ui.registration.model

import java.io.File
import ru.telretor.app.ui.common.photo.PhotoType

sealed class RegistrationAction {
    data class SavePhoto(val type: PhotoType, val file: File) : RegistrationAction()
    data object Register : RegistrationAction()
    data object ClearError : RegistrationAction()
    data object CancelRegistration : RegistrationAction()
    data object OpenContract : RegistrationAction()
}
