/*
 * Keeps the signed-in user in memory and wraps the network calls that change it. Each method calls
 * NetworkApi, maps a successful response's client through toUserAuth into a User, publishes it on
 * the user state flow, and returns an ApiResult re-typed for the domain layer. Logout and account
 * deletion clear the flow to null and delete the Firebase messaging token in a detached coroutine,
 * and getUser clears it when the error is TokenInvalidException. Registration and document upload
 * build multipart form bodies from image files under fixed part names.
 */
package ru.telretor.app.data.repository

import com.google.firebase.messaging.FirebaseMessaging
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import ru.telretor.app.data.mapper.toUserAuth
import ru.telretor.app.data.network.NetworkApi
import ru.telretor.app.domain.model.ApiResult
import ru.telretor.app.domain.model.ApiResultError
import ru.telretor.app.domain.model.ApiResultSuccess
import ru.telretor.app.domain.model.Receipt
import ru.telretor.app.domain.model.RegistrationInfo
import ru.telretor.app.domain.model.TokenInvalidException
import ru.telretor.app.domain.model.User
import ru.telretor.app.domain.repository.RepositoryUser
import ru.telretor.app.ui.common.photo.PhotoType

class RepositoryUserImpl(
    private val networkApi: NetworkApi,
) : RepositoryUser {

    /**
     * Holds null until a successful call or setUser stores a user; each write replaces the
     * previous value, and collectors of user only ever see the latest one.
     */
    private val _user = MutableStateFlow<User?>(null)
    /**
     * A read-only view of the same flow, so outside code can change the user only through setUser
     * or the network methods.
     */
    override val user: StateFlow<User?>
        get() = _user

    /**
     * Works in two passes: the first converts the network response into ApiResult<User>, and the
     * second applies side effects to the cached user.
     */
    override suspend fun getUser(): ApiResult<User> {
        return when (val result = networkApi.getUserInfo()) {
            is ApiResultError -> ApiResultError(result.error)
            is ApiResultSuccess -> ApiResultSuccess(result.data.client.toUserAuth())
        }.let { result ->
            when (result) {
                is ApiResultError -> {
                    // An invalid token means the session is gone
                    if (result.error is TokenInvalidException) {
                        // Only a TokenInvalidException clears the user; any other error leaves the
                        // cached user as it was.
                        _user.value = null
                    }
                    ApiResultError(result.error)
                }
                is ApiResultSuccess -> {
                    _user.value = result.data
                    result
                }
            }
        }
    }

    override suspend fun logIn(phone: String, code: String): ApiResult<User> {
        val result = networkApi.logIn(phone, code, "application/json")
        if (result is ApiResultSuccess) {
            // The flow is updated before this method returns, so collectors can see the new user
            // before the caller gets the result.
            _user.value = result.data.client.toUserAuth()
        }
        // The client is mapped a second time for the returned value instead of reusing the User
        // just published.
        return when (result) {
            is ApiResultError -> ApiResultError(result.error)
            is ApiResultSuccess -> ApiResultSuccess(result.data.client.toUserAuth())
        }
    }

    override suspend fun logout(): ApiResult<Unit> {
        val result = networkApi.logout()
        // A failed logout keeps the local user, so the app stays signed in on this device.
        if (result is ApiResultSuccess) {

            _user.value = null
            // Runs outside the caller's scope, so logout returns without waiting for token
            // deletion, and a failure there does not change the returned result.
            GlobalScope.launch {
                FirebaseMessaging.getInstance().deleteToken()
            }
        }
        return when (result) {
            is ApiResultError -> ApiResultError(result.error)
            is ApiResultSuccess -> ApiResultSuccess(Unit)
        }
    }

    /**
     * Writes the flow directly with no network call; passing null signs out locally but leaves the
     * Firebase token in place.
     */
    override fun setUser(user: User?) {
        _user.value = user
    }

    override suspend fun register(registrationInfo: RegistrationInfo): ApiResult<Unit> {
        // All five files are required and go under fixed part names; the registration photo is
        // sent as passport2. asRequestBody streams each file when the body is written rather than
        // reading it now.
        val requestBody: MultipartBody = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart(
                "selfie",
                registrationInfo.selfie.name,
                registrationInfo.selfie
                    .asRequestBody("multipart/form-data".toMediaTypeOrNull())
            )
            .addFormDataPart(
                "passport1",
                registrationInfo.passport.name,
                registrationInfo.passport
                    .asRequestBody("multipart/form-data".toMediaTypeOrNull())
            )
            .addFormDataPart(
                "passport2",
                registrationInfo.registration.name,
                registrationInfo.registration
                    .asRequestBody("multipart/form-data".toMediaTypeOrNull())
            )
            .addFormDataPart(
                "dl1",
                registrationInfo.driverLicenseMain.name,
                registrationInfo.driverLicenseMain
                    .asRequestBody("multipart/form-data".toMediaTypeOrNull())
            )
            .addFormDataPart(
                "dl2",
                registrationInfo.driverLicenseSecond.name,
                registrationInfo.driverLicenseSecond
                    .asRequestBody("multipart/form-data".toMediaTypeOrNull())
            )
            .build()
        val result = networkApi.registration(requestBody)
        if (result is ApiResultSuccess) {
            // The result exposes only Unit, but the returned client is still cached as the current
            // user.
            _user.value = result.data.client.toUserAuth()
        }
        return when (result) {
            is ApiResultError -> ApiResultError(result.error)
            is ApiResultSuccess -> ApiResultSuccess(Unit)
        }
    }

    override suspend fun deleteAccount(): ApiResult<Unit> {
        val result = networkApi.deleteAccount()
        if (result is ApiResultSuccess) {
            _user.value = null
            GlobalScope.launch {
                FirebaseMessaging.getInstance().deleteToken()
            }
        }
        // The network result already has the right type, so it is returned unchanged.
        return result
    }

    override suspend fun payDebt(): ApiResult<User> {
        val result = networkApi.payDebt()
        if (result is ApiResultSuccess) {
            // The client returned after payment replaces the cached user, so the new state is
            // visible to collectors.
            _user.value = result.data.client.toUserAuth()
        }
        return when (result) {
            is ApiResultError -> ApiResultError(result.error)
            is ApiResultSuccess -> ApiResultSuccess(result.data.client.toUserAuth())
        }
    }

    override suspend fun uploadDocs(docs: Map<PhotoType, File>): ApiResult<User> {
        // Runs on the IO dispatcher, so the request body, including the files it streams, is built
        // and sent off the caller's thread.
        return withContext(Dispatchers.IO) {
            val builder = MultipartBody.Builder()

            builder.setType(MultipartBody.FORM)

            // Map keys are unique, so each part name is added at most once. Car and Optional
            // entries are skipped; for example, {Selfie to a.jpg, Car to b.jpg} sends only a
            // selfie part.
            docs.forEach { entry ->
                when (entry.key) {
                    PhotoType.Car -> {}
                    PhotoType.DriverLicenseMain -> {
                        builder.addFormDataPart(
                            "dl1",
                            entry.value.name,
                            entry.value
                                .asRequestBody("multipart/form-data".toMediaTypeOrNull())
                        )
                    }
                    PhotoType.DriverLicenseSecond -> {
                        builder.addFormDataPart(
                            "dl2",
                            entry.value.name,
                            entry.value
                                .asRequestBody("multipart/form-data".toMediaTypeOrNull())
                        )
                    }
                    is PhotoType.Optional -> {}
                    PhotoType.Passport -> {
                        builder.addFormDataPart(
                            "passport1",
                            entry.value.name,
                            entry.value
                                .asRequestBody("multipart/form-data".toMediaTypeOrNull())
                        )
                    }
                    PhotoType.Registration -> {
                        builder.addFormDataPart(
                            "passport2",
                            entry.value.name,
                            entry.value
                                .asRequestBody("multipart/form-data".toMediaTypeOrNull())
                        )
                    }
                    PhotoType.Selfie -> {
                        builder.addFormDataPart(
                            "selfie",
                            entry.value.name,
                            entry.value
                                .asRequestBody("multipart/form-data".toMediaTypeOrNull())
                        )
                    }
                }
            }

            // OkHttp's build throws IllegalStateException when no part was added, which happens
            // with an empty map or one holding only Car or Optional entries.
            val requestBody: MultipartBody = builder.build()

            val result = networkApi.uploadDocs(requestBody)

            if (result is ApiResultSuccess) {
                _user.value = result.data.client.toUserAuth()
            }
            // As the last expression of the withContext block, this when expression becomes the
            // value uploadDocs returns.
            when (result) {
                is ApiResultError -> ApiResultError(result.error)
                is ApiResultSuccess -> ApiResultSuccess(result.data.client.toUserAuth())
            }
        }
    }

    override suspend fun downloadReceipts(): ApiResult<List<Receipt>> {
        // Receipts are returned newest id first and are not cached; for example, ids 3, 7 and 5
        // come back as 7, 5 and 3.
        return when (val result = networkApi.downloadReceipts()) {
            is ApiResultError -> ApiResultError(result.error)
            is ApiResultSuccess -> ApiResultSuccess(result.data.receipts.sortedByDescending { it.id })
        }
    }

    /**
     * Sends the token and keeps only success or failure, dropping the response body.
     */
    override suspend fun sendFirebaseToken(token: String): ApiResult<Unit> =
        when (val result = networkApi.sendFirebaseToken(token)) {
            is ApiResultError -> ApiResultError(result.error)
            is ApiResultSuccess -> ApiResultSuccess(Unit)
        }
}
