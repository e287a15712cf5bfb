/*
 * Error subtype that passes its message straight through to ApiException.
 */
package ru.telretor.app.domain.model

class ApiExceptionFromServer(message: String?) : ApiException(message)
