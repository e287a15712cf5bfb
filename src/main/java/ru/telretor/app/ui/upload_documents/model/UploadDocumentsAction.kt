/*
 * A closed set of actions, so a when over them needs no else branch. Only SavePhoto carries data:
 * a photo file tagged with its PhotoType.
 */
package ru.telretor.app.ui.upload_documents.model

import java.io.File
import ru.telretor.app.ui.common.photo.PhotoType

sealed class UploadDocumentsAction {
    data class SavePhoto(val type: PhotoType, val file: File) : UploadDocumentsAction()
    data object UploadDocuments : UploadDocumentsAction()
    data object Cancel : UploadDocumentsAction()
    data object OpenDocs : UploadDocumentsAction()
    data object ClearError : UploadDocumentsAction()
}
