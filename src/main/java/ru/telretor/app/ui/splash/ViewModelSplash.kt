/*
 * Runs the app's startup sequence in one coroutine: it fetches the user, then downloads the
 * config, then the car list, and opens the map screen only after all three succeed. Any failure
 * ends the sequence and publishes its ApiException through error. A TokenInvalidException from the
 * user fetch is the one failure that lets the sequence continue. clearError resets error so that a
 * later failure can be shown again.
 */
package ru.telretor.app.ui.splash

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import ru.telretor.app.domain.model.ApiException
import ru.telretor.app.domain.model.ApiResultError
import ru.telretor.app.domain.model.ApiResultSuccess
import ru.telretor.app.domain.model.TokenInvalidException
import ru.telretor.app.domain.repository.RepositoryCar
import ru.telretor.app.domain.repository.RepositoryConfig
import ru.telretor.app.domain.repository.RepositoryUser
import ru.telretor.app.ui.navigation.NavigatorApp

@HiltViewModel
class ViewModelSplash @Inject constructor(
    private val repositoryUser: RepositoryUser,
    private val repositoryConfig: RepositoryConfig,
    private val repositoryCar: RepositoryCar,
    private val navigatorApp: NavigatorApp
): ViewModel() {
    /**
     * Holds at most one pending error, and null means none.
     */
    private val _error: MutableStateFlow<ApiException?> = MutableStateFlow(null)
    val error: StateFlow<ApiException?> = _error.asStateFlow()

    fun startDownload() {
        viewModelScope.launch {
            // The steps run strictly in order because each return@launch ends the whole coroutine,
            // so config is never requested after a non-token user failure.
            when (val result = repositoryUser.getUser()) {
                is ApiResultError -> {
                    // An invalid token is not fatal here: loading continues without a user
                    if (result.error !is TokenInvalidException) {
                        setError(result.error)
                        return@launch
                    }
                }
                is ApiResultSuccess -> {}
            }

            when (val result = repositoryConfig.downloadConfig()) {
                is ApiResultError -> {
                    setError(result.error)
                    return@launch
                }
                is ApiResultSuccess -> {}
            }

            when (val result = repositoryCar.downloadCars()) {
                is ApiResultError -> {
                    setError(result.error)
                    return@launch
                }
                is ApiResultSuccess -> {}
            }

            // This line is reached only when the config and car downloads both succeeded.
            navigatorApp.goToMapScreen()
        }
    }

    private fun setError(error: ApiException) {
        // The first error wins. If two startDownload calls both fail, only the first error is kept
        // until clearError is called.
        if (_error.value != null) return
        _error.value = error
    }

    fun clearError() {
        _error.value = null
    }
}
