package ru.telretor.app.domain.model

/**
 * Declared as an object, so one shared ApiException instance exists for absent required photos.
 */
object NoRequiredPhotosException : ApiException() {
}
