package ru.telretor.app.domain.model

/**
 * Message is required here and passed straight to ApiException.
 */
class NoInternetException(message: String) : ApiException(message)
