/*
 * Holds app settings as one serializable value; no property has a default, so decoding needs every
 * field present.
 */
package ru.telretor.app.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class Config(
    val channelTg: String,
    val groupTg: String,
    val supportTg: String,
    val carTg: String,
    val timeInspect: Int,
    val pricePerMin: Int,
    val priceInvite: Int,
    val authTgBot: String,
    val docs: String,
    val docsInvite: String
)
