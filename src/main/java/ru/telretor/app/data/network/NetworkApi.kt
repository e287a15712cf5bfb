/*
 * Declares the Retrofit endpoints of the backend: account and login, user info, cars and tariffs,
 * the order steps, debts, bank cards, geozones, config and receipts. Every call is a suspend
 * function returning an ApiResult wrapper, so callers branch on ApiResultSuccess or ApiResultError
 * instead of reading raw responses. The order endpoints after booking put the order id in the URL
 * path.
 */
package ru.telretor.app.data.network

import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import ru.telretor.app.data.model.ConfigDTO
import ru.telretor.app.data.model.response.ResponseBankCards
import ru.telretor.app.data.model.response.ResponseCars
import ru.telretor.app.data.model.response.ResponseFinishOrder
import ru.telretor.app.data.model.response.ResponseReceipts
import ru.telretor.app.data.model.response.ResponseTariffs
import ru.telretor.app.data.model.response.ResponseUser
import ru.telretor.app.domain.model.AllGeoZones
import ru.telretor.app.domain.model.ApiResult

interface NetworkApi {

    @POST("/api/v7/registration")
    suspend fun registration(@Body body: MultipartBody) : ApiResult<ResponseUser>

    /**
     * Retrofit requires FormUrlEncoded on any method with Field parameters, so removing it while
     * keeping the fields breaks the interface.
     */
    @FormUrlEncoded
    @POST("/api/v7/login")
    suspend fun logIn(
        @Field("phone") number: String,
        @Field("sms_code") code: String,
        @Header("Accept") acceptHeader: String
    ): ApiResult<ResponseUser>

    @POST("/api/v7/logout")
    suspend fun logout(): ApiResult<ResponseUser>

    @POST("/api/client/delete")
    suspend fun deleteAccount(): ApiResult<Unit>

    /**
     * The token is sent as a form field, so this method also needs FormUrlEncoded.
     */
    @FormUrlEncoded
    @POST("/api/v6/renewFirebaseTokenAndroid")
    suspend fun sendFirebaseToken(@Field("token") token: String): ApiResult<ResponseBody>

    @GET("/api/v7/clientInfo")
    suspend fun getUserInfo(): ApiResult<ResponseUser>

    @GET("/api/v7/avaliableCars")
    suspend fun getAvailableCars(): ApiResult<ResponseCars>

    /**
     * carId goes in the query string, as in ?carId=5.
     */
    @GET("/api/v7/getPerminute")
    suspend fun getTariffs(@Query("carId") carId: Int): ApiResult<ResponseTariffs>

    @POST("/api/v7/uploadDocs")
    suspend fun uploadDocs(@Body body: MultipartBody): ApiResult<ResponseUser>

    /**
     * Booking sends the car, tariff, start coordinates and app and OS details as form fields, and
     * returns the user response.
     */
    @FormUrlEncoded
    @POST("/api/v7/order/book")
    suspend fun book(
        @Field("carId") carId: Int,
        @Field("tariffId") tariffId: Int,
        @Field("start_lat") startLatitude: Double,
        @Field("start_lon") startLongitude: Double,
        @Field("app_ver") appVersion: String,
        @Field("os_type") osType: String,
        @Field("os_ver") osVersion: Int
    ): ApiResult<ResponseUser>

    @POST("/api/v7/order/{id}/inspect")
    suspend fun inspect(@Path("id") orderId: Int): ApiResult<ResponseUser>

    @POST("/api/v7/order/{id}/park")
    suspend fun park(@Path("id") orderId: Int): ApiResult<ResponseUser>

    /**
     * Unlike the other order steps, initDrive and finish also send a multipart body.
     */
    @POST("/api/v7/order/{id}/initdrive")
    suspend fun initDrive(
        @Path("id") orderId: Int,
        @Body body: MultipartBody
    ): ApiResult<ResponseUser>

    @POST("/api/v7/order/{id}/drive")
    suspend fun drive(@Path("id") orderId: Int): ApiResult<ResponseUser>

    /**
     * Finishing is the only order step that returns ResponseFinishOrder rather than ResponseUser.
     */
    @POST("/api/v7/order/{id}/finish")
    suspend fun finish(
        @Path("id") orderId: Int,
        @Body body: MultipartBody
    ): ApiResult<ResponseFinishOrder>

    @POST("/api/v7/tryPayDebts")
    suspend fun payDebt(): ApiResult<ResponseUser>

    @GET("/api/v7/geozones")
    suspend fun downloadGeoZones(): ApiResult<AllGeoZones>

    @GET("/api/v7/bankcards")
    suspend fun getBankCards(): ApiResult<ResponseBankCards>

    /**
     * Deleting a card and setting the main card both return ResponseBankCards, the same type as
     * the card list.
     */
    @DELETE("/api/v7/bankcards/{id}")
    suspend fun deleteCard(@Path("id") cardId: Int): ApiResult<ResponseBankCards>

    @POST("/api/v7/bankcards/{id}/setmain")
    suspend fun setMainCard(@Path("id") cardId: Int): ApiResult<ResponseBankCards>

    @GET("/api/v7/config.json")
    suspend fun getConfig(): ApiResult<ConfigDTO>

    @GET("/api/v7/getReceipts")
    suspend fun downloadReceipts(): ApiResult<ResponseReceipts>
}
