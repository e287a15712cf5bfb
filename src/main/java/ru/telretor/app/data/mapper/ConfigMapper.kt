package ru.telretor.app.data.mapper

import ru.telretor.app.data.model.ConfigDTO
import ru.telretor.app.domain.model.Config

// Telegram handles arrive with a leading character that is stripped off
fun ConfigDTO.toConfig(): Config =
    Config(
        channelTg = this.channelTg.drop(1),
        groupTg = this.groupTg.drop(1),
        supportTg = this.supportTg.drop(1),
        carTg = this.carTg.drop(1),
        timeInspect = this.timeInspect,
        pricePerMin = this.pricePermin,
        priceInvite = this.priceInvite,
        authTgBot = this.authTgBot.drop(1),
        docs = this.docs,
        docsInvite = this.docsInvite,
    )
