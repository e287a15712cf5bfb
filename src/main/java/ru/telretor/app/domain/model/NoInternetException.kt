package ru.telretor.app.domain.model

/**
 * Message may be null and is passed straight to ApiException.
 */
class NoInternetException(message: String?) : ApiException(message)
