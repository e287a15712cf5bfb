/*
 * Wraps a single ResponsePerMinuteDTO in one property named perminute.
 */
package ru.telretor.app.data.model.response

data class ResponseTariffs(
 val perminute: ResponsePerMinuteDTO
)
