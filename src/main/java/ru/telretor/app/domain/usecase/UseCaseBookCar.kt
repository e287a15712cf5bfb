/*
 * Books a car at the user's current position. On success it hands the returned User to
 * RepositoryUser.setUser, so callers get only Unit or the error.
 */
package ru.telretor.app.domain.usecase

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import ru.telretor.app.domain.location.LocationTracker
import ru.telretor.app.domain.model.ApiResult
import ru.telretor.app.domain.model.ApiResultError
import ru.telretor.app.domain.model.ApiResultSuccess
import ru.telretor.app.domain.repository.RepositoryCar
import ru.telretor.app.domain.repository.RepositoryUser

class UseCaseBookCar(
    private val locationTracker: LocationTracker,
    private val repositoryCar: RepositoryCar,
    private val repositoryUser: RepositoryUser,
) {
    /**
     * Runs on Dispatchers.IO, so the location lookup and the booking call stay off the caller's
     * thread.
     */
    suspend operator fun invoke(carId: Int, tariffId: Int): ApiResult<Unit> = withContext(Dispatchers.IO) {
        val point = locationTracker.getCurrentLocation()
        // With no location fix, the coordinates become 0.0, 0.0 and the booking request is still
        // sent.
        val result = repositoryCar.book(carId, tariffId, point?.lat ?: 0.0, point?.lng ?: 0.0)
        when(result) {
            is ApiResultError -> {
                ApiResultError(result.error)
            }
            is ApiResultSuccess -> {
                repositoryUser.setUser(result.data)
                ApiResultSuccess(Unit)
            }
        }
    }
}
