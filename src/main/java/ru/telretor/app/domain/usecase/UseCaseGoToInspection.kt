/*
 * Moves an order to inspection through the car repository on the IO dispatcher. On success it
 * saves the returned data via the user repository, and it reports only success or the error.
 */
package ru.telretor.app.domain.usecase

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.telretor.app.domain.model.ApiResult
import ru.telretor.app.domain.model.ApiResultError
import ru.telretor.app.domain.model.ApiResultSuccess
import ru.telretor.app.domain.repository.RepositoryCar
import ru.telretor.app.domain.repository.RepositoryUser

class UseCaseGoToInspection(
    private val repositoryCar: RepositoryCar,
    private val repositoryUser: RepositoryUser
) {
    suspend operator fun invoke(orderId: Int): ApiResult<Unit> {
        return withContext(Dispatchers.IO) {
            val result = repositoryCar.goToInspection(orderId)
            if (result is ApiResultSuccess) repositoryUser.setUser(result.data)
            // The success data is dropped after saving, so callers get Unit, while errors keep
            // their original error value.
            when (result) {
                is ApiResultSuccess -> ApiResultSuccess(Unit)
                is ApiResultError -> ApiResultError(result.error)
            }
        }
    }
}
