/*
 * Loads the app config from the server and keeps it in two places: SharedPref and a StateFlow.
 * downloadConfig maps the response and, only on success, writes the config to both. getConfig
 * reads SharedPref, so it can return a config saved earlier while the flow still holds null.
 */
package ru.telretor.app.data.repository

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import ru.telretor.app.data.mapper.toConfig
import ru.telretor.app.data.network.NetworkApi
import ru.telretor.app.domain.model.ApiResult
import ru.telretor.app.domain.model.ApiResultError
import ru.telretor.app.domain.model.ApiResultSuccess
import ru.telretor.app.domain.model.Config
import ru.telretor.app.domain.repository.RepositoryConfig
import ru.telretor.app.domain.shared_pref.SharedPref

class RepositoryConfigImpl(
    private val networkApi: NetworkApi,
    private val sharedPref: SharedPref
) : RepositoryConfig {

    override suspend fun downloadConfig(): ApiResult<Config> =
        when(val result = networkApi.getConfig()) {
            is ApiResultSuccess ->
                ApiResultSuccess(result.data.toConfig())
            is ApiResultError ->
                ApiResultError(error = result.error)
        }.also {
            // An error leaves both the saved config and the flow unchanged.
            if(it is ApiResultSuccess) {
                val config = it.data
                // The config is saved to SharedPref before the flow is updated, so a collector
                // reacting to the new value finds the same config through getConfig.
                sharedPref.saveConfig(config)
                _config.value = config
            }
        }

    /**
     * Holds null until the first successful downloadConfig.
     */
    private val _config = MutableStateFlow<Config?>(null)
    override val config: StateFlow<Config?>
        get() = _config

    /**
     * This reads SharedPref, not _config, so it never waits for a download.
     */
    override fun getConfig(): Config {
        return sharedPref.getConfig()
    }
}
