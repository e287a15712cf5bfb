/*
 * Declares the car side of the domain layer. The car list and the viewed car are exposed as
 * StateFlows. Suspend calls download cars, geo-zones and tariffs, and run the order operations:
 * book, inspection, drive init, finish, park and drive. Order operations return the User in
 * ApiResult, and the use cases pass it on to RepositoryUser.setUser.
 */
package ru.telretor.app.domain.repository

import java.io.File

import kotlinx.coroutines.flow.StateFlow

import ru.telretor.app.domain.model.AllGeoZones
import ru.telretor.app.domain.model.ApiResult
import ru.telretor.app.domain.model.Car
import ru.telretor.app.domain.model.User

interface RepositoryCar {

    val cars: StateFlow<List<Car>>

    /**
     * Holds null until a car list is downloaded, and when the list is empty.
     */
    val currentViewedCar: StateFlow<Car?>

    suspend fun downloadGeoZones(): ApiResult<AllGeoZones>

    suspend fun downloadCars(): ApiResult<Unit>

    fun startPeriodicallyDownloadCars()

    fun stopDownloadCars()

    fun setViewedCarById(id: Int)

    suspend fun downloadTariffId(carId: Int): ApiResult<Int>

    /**
     * UseCaseBookCar passes 0.0 for startLat and startLon when no location is known.
     */
    suspend fun book(
        carId: Int,
        tariffId: Int,
        startLat: Double,
        startLon: Double
    ): ApiResult<User>

    fun generateLinkForCarModelImage(carModel: Int): String

    suspend fun goToInspection(orderId: Int): ApiResult<User>

    suspend fun initDrive(
        orderId: Int,
        carPhoto: File,
        selfie: File,
        optionalPhotos: List<File>
    ): ApiResult<User>

    suspend fun finish(
        orderId: Int,
        latitude: Double,
        longitude: Double,
        photos: List<File>
    ): ApiResult<User>

    suspend fun toPark(orderId: Int): ApiResult<User>

    suspend fun toDrive(orderId: Int): ApiResult<User>
}
