/*
 * Checks how RepositoryUserImpl names the user's documents for the backend, with no network
 * involved. toPhotoTypes turns server document codes into a set of PhotoType values. A reflective
 * proxy stands for NetworkApi and records the multipart part names that register and uploadDocs
 * build before each call fails.
 */
package ru.telretor.app.data

import java.io.File
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import okhttp3.MultipartBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.telretor.app.data.mapper.toPhotoTypes
import ru.telretor.app.data.network.NetworkApi
import ru.telretor.app.data.repository.RepositoryUserImpl
import ru.telretor.app.domain.model.RegistrationInfo
import ru.telretor.app.ui.common.photo.PhotoType

/** The user's documents as the backend names them: its document codes and the registration's and upload's fields. */
@RunWith(RobolectricTestRunner::class)
class UserDataRulesTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun serverDocumentCodesMapToPhotoTypes() {
        // Duplicates collapse into the set, and "INN" maps to no photo type, so five types remain
        // from seven codes.
        assertEquals(setOf(PhotoType.Selfie, PhotoType.Passport, PhotoType.Registration, PhotoType.DriverLicenseMain,
            PhotoType.DriverLicenseSecond), listOf("SELFIE", "PASSPORT_1", "PASSPORT_2", "DL_1", "DL_2", "INN", "DL_2").toPhotoTypes())
    }

    @Test
    fun registrationAndUploadUseTheBackendsFieldNames() {
        val sent = mutableListOf<List<String?>>()
        // Every NetworkApi method records the name from each part's Content-Disposition in the
        // first argument. It then throws, so each repository call ends there and runCatching
        // absorbs the failure.
        val api = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(NetworkApi::class.java)) { _, _, args ->
            sent += (args[0] as MultipartBody).parts.map { it.headers?.get("Content-Disposition")?.substringAfter("name=\"")?.substringBefore('"') }
            throw IllegalStateException()
        } as NetworkApi
        // The same 8-byte file in the cache directory serves as every photo.
        val f = File(app.cacheDir, "p.jpg").apply { writeBytes(ByteArray(8)) }
        val repository = RepositoryUserImpl(api)
        runCatching { runBlocking { repository.register(RegistrationInfo(f, f, f, f, f)) } }
        val types = listOf(PhotoType.Selfie, PhotoType.Passport, PhotoType.Registration, PhotoType.DriverLicenseMain,
            PhotoType.DriverLicenseSecond, PhotoType.Car, PhotoType.Optional(1))
        // Car and Optional(1) photos are passed as well, but the expected names list only five, so
        // the upload sends document types only.
        runCatching { runBlocking { repository.uploadDocs(types.associateWith { f }) } }
        val names = listOf("selfie", "passport1", "passport2", "dl1", "dl2")
        // Both calls must send the same five names in the same order.
        assertEquals(listOf(names, names), sent)
    }
}
