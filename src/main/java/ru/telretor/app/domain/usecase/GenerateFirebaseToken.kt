/*
 * Fetches the Firebase Cloud Messaging registration token and turns its callback Task into a
 * suspending ApiResult.
 */
package ru.telretor.app.domain.usecase

import com.google.firebase.messaging.FirebaseMessaging

import kotlin.coroutines.resume

import kotlinx.coroutines.suspendCancellableCoroutine

import ru.telretor.app.domain.model.ApiException
import ru.telretor.app.domain.model.ApiResult
import ru.telretor.app.domain.model.ApiResultError
import ru.telretor.app.domain.model.ApiResultSuccess

internal class GenerateFirebaseToken {

    suspend fun generate(): ApiResult<String> = suspendCancellableCoroutine { continuation ->
        FirebaseMessaging.getInstance().token.addOnSuccessListener { token ->
            continuation.resume(ApiResultSuccess(token))
        }.addOnFailureListener {
            // The failure's exception is not passed on; callers see only a plain ApiException.
            continuation.resume(ApiResultError(ApiException()))
        }
    }

}
