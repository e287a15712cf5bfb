/*
 * Holds a shared error slot and a loading flag for screens, each exposed as a read-only StateFlow
 * and changed only through the methods below.
 */
package ru.telretor.app.ui.common

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import ru.telretor.app.domain.model.ApiException

@HiltViewModel
open class ViewModelBase @Inject constructor() : ViewModel() {

    private val _error = MutableStateFlow<ApiException?>(null)
    val error: StateFlow<ApiException?> = _error.asStateFlow()

    private val _loading = MutableStateFlow(false)
    val loading: StateFlow<Boolean> = _loading.asStateFlow()

    // Keeps the first error until it is cleared
    fun setError(error: ApiException) {
        if (_error.value != null) return

        _error.value = error
    }

    fun clearError() {
        _error.value = null
    }

    fun startLoading() {
        _loading.value = true
    }
    /**
     * The flag is not counted, so one stopLoading clears it even if several startLoading calls
     * overlapped.
     */
    fun stopLoading() {
        _loading.value = false
    }
}
