/*
 * Holds only an integer id and sits inside ResponseTariffs as perminute.
 */
package ru.telretor.app.data.model.response

data class ResponsePerMinuteDTO(
 val id: Int
)
