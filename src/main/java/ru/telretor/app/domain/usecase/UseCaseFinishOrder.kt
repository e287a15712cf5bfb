/*
 * Finishes an order by sending the current position and the photos to RepositoryCar.finish. On
 * success it stores the returned User through RepositoryUser.setUser, then reduces the result to
 * ApiResult<Unit>, keeping the error unchanged.
 */
package ru.telretor.app.domain.usecase

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import ru.telretor.app.domain.location.LocationTracker
import ru.telretor.app.domain.model.ApiResult
import ru.telretor.app.domain.model.ApiResultError
import ru.telretor.app.domain.model.ApiResultSuccess
import ru.telretor.app.domain.model.Point
import ru.telretor.app.domain.repository.RepositoryCar
import ru.telretor.app.domain.repository.RepositoryUser

class UseCaseFinishOrder(
    private val repositoryCar: RepositoryCar,
    private val repositoryUser: RepositoryUser,
    private val locationTracker: LocationTracker
) {
    suspend operator fun invoke(orderId: Int, photos: List<File>): ApiResult<Unit> = withContext(Dispatchers.IO) {
        // A missing location becomes Point(0.0, 0.0), so the finish request is still sent instead
        // of failing.
        val point = locationTracker.getCurrentLocation() ?: Point(0.0, 0.0)
        val result = repositoryCar.finish(orderId, point.lat, point.lng, photos)
        // The User is stored before the result is mapped, so it is already set when the caller
        // resumes with success.
        if (result is ApiResultSuccess) {
            repositoryUser.setUser(result.data)
        }
        when (result) {
            is ApiResultSuccess -> {
                ApiResultSuccess(Unit)
            }

            is ApiResultError -> {
                ApiResultError(result.error)
            }
        }
    }
}
