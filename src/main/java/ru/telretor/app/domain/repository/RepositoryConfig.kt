/*
 * Exposes the config as a nullable StateFlow, with a suspend download and a synchronous getter
 * that returns non-null.
 */
package ru.telretor.app.domain.repository

import kotlinx.coroutines.flow.StateFlow

import ru.telretor.app.domain.model.ApiResult
import ru.telretor.app.domain.model.Config

interface RepositoryConfig {

    val config: StateFlow<Config?>

    suspend fun downloadConfig(): ApiResult<Config>

    fun getConfig(): Config

}
