/*
 * Submits registration data through the user repository on the IO dispatcher and returns the
 * repository's result unchanged, with no mapping or side effects of its own.
 */
package ru.telretor.app.domain.usecase

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.telretor.app.domain.model.ApiResult
import ru.telretor.app.domain.model.RegistrationInfo
import ru.telretor.app.domain.repository.RepositoryUser

class UseCaseRegister(
    private val repositoryUser: RepositoryUser
) {
    suspend operator fun invoke(registrationInfo: RegistrationInfo): ApiResult<Unit> {
        return withContext(Dispatchers.IO) {
            repositoryUser.register(registrationInfo)
        }
    }
}
