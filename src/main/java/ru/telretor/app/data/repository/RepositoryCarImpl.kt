/*
 * Bridges the network API to domain models for the car-sharing flow: each call unwraps an
 * ApiResult, maps its payload with the mapper extensions and rewraps it, while errors pass through
 * unchanged. The car list lives in a StateFlow. downloadCars fills it once, and
 * startPeriodicallyDownloadCars refreshes it in a loop on a private IO scope until
 * stopDownloadCars cancels that loop. Every published car list also updates currentViewedCar, so
 * observers see the viewed car kept, replaced by the first car, or cleared. Booking and trip-stage
 * calls return the User mapped from the response's client field, and finish and initDrive upload
 * photos as multipart forms.
 */
package ru.telretor.app.data.repository

import android.os.Build
import java.io.File
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import ru.telretor.app.BuildConfig
import ru.telretor.app.data.mapper.toCars
import ru.telretor.app.data.mapper.toUserAuth
import ru.telretor.app.data.network.NetworkApi
import ru.telretor.app.domain.model.AllGeoZones
import ru.telretor.app.domain.model.ApiResult
import ru.telretor.app.domain.model.ApiResultError
import ru.telretor.app.domain.model.ApiResultSuccess
import ru.telretor.app.domain.model.Car
import ru.telretor.app.domain.model.User
import ru.telretor.app.domain.repository.RepositoryCar

class RepositoryCarImpl(private val networkApi: NetworkApi) : RepositoryCar {

    /**
     * SupervisorJob keeps the scope usable after a child fails or is cancelled, so calling
     * stopDownloadCars and then startPeriodicallyDownloadCars launches a fresh loop in the same
     * scope.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    private val _cars = MutableStateFlow<List<Car>>(emptyList())
    override val cars: StateFlow<List<Car>> = _cars

    private val _currentViewedCar = MutableStateFlow<Car?>(null)
    override val currentViewedCar: StateFlow<Car?> = _currentViewedCar

    /**
     * Single fetch: the first when maps the DTO cars to domain Car objects, and the second
     * publishes them. On error, neither cars nor currentViewedCar changes and the error is
     * returned as is.
     */
    override suspend fun downloadCars(): ApiResult<Unit> {
        return when (val apiResult = networkApi.getAvailableCars()) {
            is ApiResultError -> ApiResultError(apiResult.error)
            is ApiResultSuccess -> ApiResultSuccess(apiResult.data.cars.toCars())
        }.let {
            when (it) {
                is ApiResultError -> ApiResultError(it.error)
                is ApiResultSuccess -> {
                    // The viewed car is updated against the new list before that list is published
                    // to cars.
                    updateViewedCar(it.data)
                    _cars.value = it.data
                    ApiResultSuccess(Unit)
                }
            }
        }
    }

    /**
     * Each call launches a separate loop in scope.
     */
    override fun startPeriodicallyDownloadCars() {
        // Refreshes the car list every 25 seconds until the scope's children are cancelled
        scope.launch {
            while (true) {
                val downloadResult = when (val apiResult = networkApi.getAvailableCars()) {
                    is ApiResultError -> ApiResultError(apiResult.error)
                    is ApiResultSuccess -> ApiResultSuccess(apiResult.data.cars.toCars())
                }

                // A failed fetch leaves the previous list in place, and the loop still waits 25
                // seconds before the next attempt.
                if (downloadResult is ApiResultSuccess) {
                    val freshCars = downloadResult.data
                    _cars.value = freshCars
                    updateViewedCar(freshCars)
                }

                delay(25.seconds)
            }
        }
    }

    override fun stopDownloadCars() {
        // Only the children are cancelled and the scope's job stays active; delay is a suspension
        // point, so a loop that is waiting ends there.
        scope.coroutineContext.cancelChildren()
    }

    override fun generateLinkForCarModelImage(carModel: Int): String {
        // Builds the image URL by appending the model number to a fixed path; no request is made
        // here.
        return "https://admin.carshare.example/api/v6/modelImage/${carModel}"
    }

    override fun setViewedCarById(id: Int) {
        // An unknown id falls back to the first car, and an empty list gives null. For example,
        // with ids [3, 7], asking for id 9 selects car 3.
        val viewedCar = cars.value.find { it.id == id } ?: cars.value.firstOrNull()
        _currentViewedCar.value = viewedCar
    }

    override suspend fun book(carId: Int, tariffId: Int, startLat: Double, startLon: Double): ApiResult<User> {
        // Along with the trip data, this sends the app version name, the platform string and the
        // device SDK level.
        return when (val apiResult = networkApi.book(carId, tariffId, startLat, startLon, BuildConfig.VERSION_NAME, "ANDROID", Build.VERSION.SDK_INT)) {
            is ApiResultError -> ApiResultError(apiResult.error)
            is ApiResultSuccess -> ApiResultSuccess(apiResult.data.client.toUserAuth())
        }
    }

    override suspend fun goToInspection(orderId: Int): ApiResult<User> {
        return when (val apiResult = networkApi.inspect(orderId)) {
            is ApiResultError -> ApiResultError(apiResult.error)
            is ApiResultSuccess -> ApiResultSuccess(apiResult.data.client.toUserAuth())
        }
    }

    override suspend fun downloadTariffId(carId: Int): ApiResult<Int> {
        // Only the id of the perminute tariff is read from the response.
        return when (val apiResult = networkApi.getTariffs(carId)) {
            is ApiResultError -> ApiResultError(apiResult.error)
            is ApiResultSuccess -> ApiResultSuccess(apiResult.data.perminute.id)
        }
    }

    /**
     * Builds a form with the finish coordinates followed by one finish_photos[] part per file. Two
     * photos give four parts, and an empty list sends only the coordinates. File contents are read
     * when the request body is written, not here.
     */
    override suspend fun finish(orderId: Int, latitude: Double, longitude: Double, photos: List<File>): ApiResult<User> {
        val multipartBodyBuilder = MultipartBody.Builder()
        multipartBodyBuilder.setType(MultipartBody.FORM)
        multipartBodyBuilder.addFormDataPart("finish_lon", longitude.toString())
        multipartBodyBuilder.addFormDataPart("finish_lat", latitude.toString())

        photos.forEach { file ->
            multipartBodyBuilder.addFormDataPart("finish_photos[]", file.name, file.asRequestBody("multipart/form-data".toMediaType()))
        }

        val requestBody = multipartBodyBuilder.build()

        return when (val apiResult = networkApi.finish(orderId, requestBody)) {
            is ApiResultError -> ApiResultError(apiResult.error)
            is ApiResultSuccess -> ApiResultSuccess(apiResult.data.client.toUserAuth())
        }
    }

    /**
     * The selfie gets its own field, while the car photo and each optional photo share the
     * damages[] key, car photo first, so they form one damages[] array in that order.
     */
    override suspend fun initDrive(orderId: Int, carPhoto: File, selfie: File, optionalPhotos: List<File>): ApiResult<User> {
        val multipartBodyBuilder = MultipartBody.Builder()
        multipartBodyBuilder.setType(MultipartBody.FORM)
        multipartBodyBuilder.addFormDataPart("", "")
        multipartBodyBuilder.addFormDataPart("selfie", selfie.name, selfie.asRequestBody("multipart/form-data".toMediaType()))
        multipartBodyBuilder.addFormDataPart("damages[]", carPhoto.name, carPhoto.asRequestBody("multipart/form-data".toMediaType()))
        optionalPhotos.forEach { file ->
            multipartBodyBuilder.addFormDataPart("damages[]", file.name, file.asRequestBody("multipart/form-data".toMediaType()))
        }
        val requestBody = multipartBodyBuilder.build()

        return when (val apiResult = networkApi.initDrive(orderId, requestBody)) {
            is ApiResultError -> ApiResultError(apiResult.error)
            is ApiResultSuccess -> ApiResultSuccess(apiResult.data.client.toUserAuth())
        }
    }

    override suspend fun toDrive(orderId: Int): ApiResult<User> {
        return when (val apiResult = networkApi.drive(orderId)) {
            is ApiResultError -> ApiResultError(apiResult.error)
            is ApiResultSuccess -> ApiResultSuccess(apiResult.data.client.toUserAuth())
        }
    }

    override suspend fun toPark(orderId: Int): ApiResult<User> {
        return when (val apiResult = networkApi.park(orderId)) {
            is ApiResultError -> ApiResultError(apiResult.error)
            is ApiResultSuccess -> ApiResultSuccess(apiResult.data.client.toUserAuth())
        }
    }

    override suspend fun downloadGeoZones(): ApiResult<AllGeoZones> {
        // The API result is returned without mapping, unlike the other calls.
        return networkApi.downloadGeoZones()
    }

    // Keeps the currently viewed car if it is still in the list, otherwise falls back to the first one
    private fun updateViewedCar(cars: List<Car>) {
        if (cars.isEmpty()) {
            _currentViewedCar.value = null
        } else {
            val candidate = _currentViewedCar.value
            // A null candidate means no car was viewed yet, so the first car is chosen. If car 7
            // is viewed, new ids [3, 7] keep car 7 and [3, 5] select car 3. The new Car object is
            // stored, so its refreshed fields reach observers.
            val viewedCar = cars.find { (candidate != null && it.id == candidate.id) } ?: cars.first()
            _currentViewedCar.value = viewedCar
        }
    }
}
