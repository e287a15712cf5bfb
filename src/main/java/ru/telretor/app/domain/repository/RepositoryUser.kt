/*
 * Declares account operations: login, registration, document upload, receipts, debt payment,
 * push-token sending, logout and deletion. The current user is published as a nullable StateFlow.
 * Login, upload and payDebt return the User in ApiResult.
 */
package ru.telretor.app.domain.repository

import java.io.File

import kotlinx.coroutines.flow.StateFlow

import ru.telretor.app.domain.model.ApiResult
import ru.telretor.app.domain.model.Receipt
import ru.telretor.app.domain.model.RegistrationInfo
import ru.telretor.app.domain.model.User
import ru.telretor.app.ui.common.photo.PhotoType

interface RepositoryUser {

    val user: StateFlow<User?>

    suspend fun getUser(): ApiResult<User>

    suspend fun register(
        registrationInfo: RegistrationInfo
    ): ApiResult<Unit>

    suspend fun logIn(phone: String, code: String): ApiResult<User>

    suspend fun logout(): ApiResult<Unit>

    suspend fun uploadDocs(docs: Map<PhotoType, File>): ApiResult<User>

    suspend fun sendFirebaseToken(token: String): ApiResult<Unit>

    suspend fun downloadReceipts(): ApiResult<List<Receipt>>

    suspend fun payDebt(): ApiResult<User>

    suspend fun deleteAccount(): ApiResult<Unit>

    /**
     * Synchronous; the use cases call it with the User returned by a successful car operation.
     */
    fun setUser(user: User?)

}
