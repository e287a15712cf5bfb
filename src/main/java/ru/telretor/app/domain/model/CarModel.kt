/*
 * Pairs a model name with its brand under a numeric id.
 */
package ru.telretor.app.domain.model

data class CarModel(
    val id: Int,
    val model: String,
    val brand: String
)
