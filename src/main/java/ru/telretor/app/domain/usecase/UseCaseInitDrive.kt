/*
 * Starts a drive for an order by uploading the car photo, the selfie and any extra photos through
 * the car repository on the IO dispatcher, then saves the returned data via the user repository on
 * success.
 */
package ru.telretor.app.domain.usecase

import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.telretor.app.domain.model.ApiResult
import ru.telretor.app.domain.model.ApiResultError
import ru.telretor.app.domain.model.ApiResultSuccess
import ru.telretor.app.domain.repository.RepositoryCar
import ru.telretor.app.domain.repository.RepositoryUser

class UseCaseInitDrive(
    private val repositoryUser: RepositoryUser,
    private val repositoryCar: RepositoryCar
) {
    suspend operator fun invoke(
        carPhoto: File,
        selfie: File,
        optionalPhotos: List<File>,
        orderId: Int
    ): ApiResult<Unit> = withContext(Dispatchers.IO) {
        val result = repositoryCar.initDrive(orderId, carPhoto, selfie, optionalPhotos)
        // Only success triggers setUser, and it finishes before the Unit result is returned.
        if (result is ApiResultSuccess) repositoryUser.setUser(result.data)
        when (result) {
            is ApiResultSuccess -> ApiResultSuccess(Unit)
            is ApiResultError -> ApiResultError(result.error)
        }
    }
}
