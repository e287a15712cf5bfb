/*
 * Calls toDrive for an order through the car repository on the IO dispatcher, saving the returned
 * User via the user repository when it succeeds.
 */
package ru.telretor.app.domain.usecase

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.telretor.app.domain.model.ApiResult
import ru.telretor.app.domain.model.ApiResultSuccess
import ru.telretor.app.domain.model.User
import ru.telretor.app.domain.repository.RepositoryCar
import ru.telretor.app.domain.repository.RepositoryUser

class UseCaseToDrive(
    private val repositoryCar: RepositoryCar,
    private val repositoryUser: RepositoryUser
) {
    suspend operator fun invoke(orderId: Int): ApiResult<User> = withContext(Dispatchers.IO) {
        val result = repositoryCar.toDrive(orderId)
        if (result is ApiResultSuccess) repositoryUser.setUser(result.data)
        // The full result, including the User, is returned as is.
        result
    }
}
