/*
 * Holds app settings as the server sends them; Gson binds each field to its snake_case JSON key
 * through SerializedName.
 */
package ru.telretor.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * The config mapper drops the first character of each Telegram handle field and passes pricePermin
 * on as pricePerMin.
 */
data class ConfigDTO(
    @SerializedName("channel_tg")
    val channelTg: String,
    @SerializedName("group_tg")
    val groupTg: String,
    @SerializedName("support_tg")
    val supportTg: String,
    @SerializedName("car_tg")
    val carTg: String,
    @SerializedName("time_inspect")
    val timeInspect: Int,
    @SerializedName("price_permin")
    val pricePermin: Int,
    @SerializedName("price_invite")
    val priceInvite: Int,
    @SerializedName("auth_tg_bot")
    val authTgBot: String,
    @SerializedName("docs")
    val docs: String,
    @SerializedName("docs_invite")
    val docsInvite: String
)
