/*
 * Open base error type with an optional message; it does not extend Throwable, so it cannot be
 * thrown.
 */
package ru.telretor.app.domain.model

open class ApiException(val message: String? = null)
