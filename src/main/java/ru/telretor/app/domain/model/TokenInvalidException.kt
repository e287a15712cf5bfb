package ru.telretor.app.domain.model

/**
 * Lets callers catch invalid-token failures apart from other ApiException errors.
 */
class TokenInvalidException(message: String?) : ApiException(message)
