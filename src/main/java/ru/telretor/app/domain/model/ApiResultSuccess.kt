/*
 * Success branch of ApiResult; data-class equality compares the held payload.
 */
package ru.telretor.app.domain.model

data class ApiResultSuccess<T>(val data: T) : ApiResult<T>()
