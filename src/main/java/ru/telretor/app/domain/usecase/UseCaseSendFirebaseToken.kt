/*
 * Obtains a Firebase token and sends it through the user repository, returning the generation
 * error instead when obtaining the token fails.
 */
package ru.telretor.app.domain.usecase

import ru.telretor.app.domain.model.ApiResult
import ru.telretor.app.domain.model.ApiResultError
import ru.telretor.app.domain.model.ApiResultSuccess
import ru.telretor.app.domain.repository.RepositoryUser

class UseCaseSendFirebaseToken(
    private val repositoryUser: RepositoryUser
) {
    suspend operator fun invoke(): ApiResult<Unit> {
        // Both steps run on the caller's dispatcher, since no withContext is used here.
        return when (val result = GenerateFirebaseToken().generate()) {
            is ApiResultError -> ApiResultError(result.error)
            is ApiResultSuccess -> repositoryUser.sendFirebaseToken(result.data)
        }
    }
}
