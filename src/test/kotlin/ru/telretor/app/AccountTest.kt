package ru.telretor.app

import android.Manifest
import android.content.Intent
import android.net.Uri
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import java.io.File
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import okhttp3.FormBody
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.telretor.app.data.mapper.toPhotoTypes
import ru.telretor.app.data.network.NetworkApi
import ru.telretor.app.data.repository.RepositoryUserImpl
import ru.telretor.app.domain.model.RegistrationInfo
import ru.telretor.app.stub.Screen
import ru.telretor.app.stub.StubBackend
import ru.telretor.app.ui.common.photo.PhotoType

/** Registration, document upload, push token and the user account, from ActivityMain against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class AccountTest {
    private val backend = StubBackend.start(0)
    private val screen = Screen()
    private val app = RuntimeEnvironment.getApplication()
    private fun string(id: Int) = app.getString(id)
    private fun opened() = generateSequence { shadowOf(app).nextStartedActivity }.first { it.action == Intent.ACTION_VIEW }.data.toString()

    private fun openAccount() {
        screen.clickIcon()
        screen.expect { it.contains(string(R.string.logout)) }
    }

    private fun tap(text: String, then: String) {
        screen.click(text)
        screen.expect { it.any { t -> t.contains(then) } }
    }

    @After
    fun stop() = backend.stop()

    private fun signIn(phone: String, code: String, button: Int): ActivityMain {
        System.setProperty("ru.telretor.app.baseUrl", backend.url())
        val link = Uri.parse("https://admin.rental.example/?phone=$phone&code=$code")
        val activity = Robolectric.buildActivity(ActivityMain::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        screen.expect { it.contains(string(button)) }
        return activity
    }

    /** Another device of the same user: signs in on the backend and posts there. */
    private fun otherDevice(phone: String, code: String, path: String, body: RequestBody? = null): Int {
        val http = OkHttpClient()
        val form = FormBody.Builder().add("phone", phone).add("sms_code", code).build()
        http.newCall(Request.Builder().url(backend.url() + "api/v7/login").post(form).build()).execute().use { login ->
            if (body == null) return login.code
            val cookie = login.header("Set-Cookie")!!.substringBefore(';')
            http.newCall(Request.Builder().url(backend.url() + path).header("Cookie", cookie).post(body).build()).execute().use { return it.code }
        }
    }

    @Test
    fun registrationSendsTheFiveDocumentPhotos() {
        val activity = signIn("79000000003", "3333", R.string.to_register)
        tap(string(R.string.to_register), string(R.string.create_account))
        screen.clickBeside(string(R.string.agreement_when_registration))
        assertEquals("https://example.org/docs", opened())
        screen.click(string(R.string.cancel))
        screen.expect { !it.contains(string(R.string.create_account)) && it.contains(string(R.string.to_register)) }
        tap(string(R.string.to_register), string(R.string.create_account))
        for (id in listOf(R.string.selfie, R.string.passport, R.string.passport_registration,
                R.string.driver_license_main, R.string.driver_license_second)) {
            screen.click(string(id))
            screen.takePicture(activity)
        }
        screen.click(string(R.string.create_account))
        screen.expect { it.contains(string(R.string.account_is_checked)) && !it.contains(string(R.string.create_account)) }
    }

    @Test
    fun uploadDocumentsSendsThePhotosTheUserOwes() {
        val activity = signIn("79000000004", "4444", R.string.upload_docs)
        tap(string(R.string.upload_docs), string(R.string.docs))
        val chips = listOf(R.string.selfie, R.string.passport, R.string.passport_registration,
            R.string.driver_license_main, R.string.driver_license_second).map(::string).filter(screen.texts()::contains)
        assertEquals(listOf(string(R.string.selfie), string(R.string.driver_license_second)), chips)
        screen.clickBeside(string(R.string.agreement_when_registration))
        assertEquals("https://example.org/docs", opened())
        screen.click(string(R.string.cancel))
        screen.expect { !it.contains(string(R.string.upload)) }
        tap(string(R.string.upload_docs), string(R.string.docs))
        chips.forEach { screen.click(it); screen.takePicture(activity) }
        screen.click(string(R.string.upload))
        screen.expect { it.contains(string(R.string.account_is_checked)) && !it.contains(string(R.string.upload)) }
    }

    @Test
    fun uploadRefusedByBackendShowsItsMessage() {
        val activity = signIn("79000000004", "4444", R.string.upload_docs)
        tap(string(R.string.upload_docs), string(R.string.docs))
        listOf(R.string.selfie, R.string.driver_license_second).forEach { screen.click(string(it)); screen.takePicture(activity) }
        val photo = ByteArray(8).toRequestBody()
        val docs = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("selfie", "s.jpg", photo).addFormDataPart("dl2", "d.jpg", photo).build()
        assertEquals(200, otherDevice("79000000004", "4444", "api/v7/uploadDocs", docs))
        screen.click(string(R.string.upload))
        screen.expect { it.contains("Документы не запрошены") && it.contains(string(R.string.upload)) }
    }

    @Test
    fun pushTokenNeedsGoogleServersWhileSignInAndLogoutWork() {
        signIn("79000000001", "1111", R.string.to_book)
        val options = FirebaseApp.getInstance().options
        assertEquals(listOf(string(R.string.google_app_id), string(R.string.google_api_key), string(R.string.project_id)),
            listOf(options.applicationId, options.apiKey, options.projectId))
        assertNotNull(FirebaseMessaging.getInstance())
        openAccount()
        tap(string(R.string.logout), string(R.string.sign_in_through_tg))
        screen.expect { !it.contains(string(R.string.logout)) }
    }

    @Test
    fun userAccountShowsPhoneReceiptsAndCardsAndDeletesTheAccount() {
        signIn("79000000001", "1111", R.string.to_book)
        openAccount()
        screen.expect { it.containsAll(listOf("+79000000001", "*4276", "*0587")) && it.indexOf("№102") in 0 until it.indexOf("№101") }
        screen.click("№102")
        assertEquals(backend.url() + "receipt/102", opened())
        tap("*0587", string(R.string.make_card_main))
        screen.click(string(R.string.make_card_main))
        screen.expect { string(R.string.delete_card) !in it }
        tap("*4276", string(R.string.make_card_main))
        screen.click(string(R.string.delete_card))
        screen.expect { !it.contains("*4276") }
        screen.click(string(R.string.add_card))
        assertEquals("https://admin.service.example/api/cp_bind_card?client_id=1", opened())
        screen.click(string(R.string.support))
        assertEquals("https://t.me/telretor_support", opened())
        screen.click(string(R.string.legal_information))
        assertEquals("https://example.org/docs", opened())
        screen.clickIcon()
        screen.expect { !it.contains(string(R.string.support)) }
        openAccount()
        screen.clickBeside(string(R.string.info_about_user).substringBefore('('))
        tap(string(R.string.alert_dialog_dismiss), string(R.string.support))
        screen.expect { !it.contains(string(R.string.warning_delete_account)) }
        screen.clickBeside(string(R.string.info_about_user).substringBefore('('))
        screen.expect { it.contains(string(R.string.warning_delete_account)) }
        screen.click(string(R.string.delete))
        screen.expect { it.contains(string(R.string.sign_in_through_tg)) }
        assertEquals(422, otherDevice("79000000001", "1111", ""))
    }

    @Test
    fun serverDocumentCodesMapToPhotoTypes() {
        assertEquals(setOf(PhotoType.Selfie, PhotoType.Passport, PhotoType.Registration, PhotoType.DriverLicenseMain,
            PhotoType.DriverLicenseSecond), listOf("SELFIE", "PASSPORT_1", "PASSPORT_2", "DL_1", "DL_2", "INN", "DL_2").toPhotoTypes())
    }

    @Test
    fun registrationAndUploadUseTheBackendsFieldNames() {
        val sent = mutableListOf<List<String?>>()
        val api = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(NetworkApi::class.java)) { _, _, args ->
            sent += (args[0] as MultipartBody).parts.map { it.headers?.get("Content-Disposition")?.substringAfter("name=\"")?.substringBefore('"') }
            throw IllegalStateException()
        } as NetworkApi
        val f = File(app.cacheDir, "p.jpg").apply { writeBytes(ByteArray(8)) }
        val repository = RepositoryUserImpl(api)
        runCatching { runBlocking { repository.register(RegistrationInfo(f, f, f, f, f)) } }
        val types = listOf(PhotoType.Selfie, PhotoType.Passport, PhotoType.Registration, PhotoType.DriverLicenseMain,
            PhotoType.DriverLicenseSecond, PhotoType.Car, PhotoType.Optional(1))
        runCatching { runBlocking { repository.uploadDocs(types.associateWith { f }) } }
        val names = listOf("selfie", "passport1", "passport2", "dl1", "dl2")
        assertEquals(listOf(names, names), sent)
    }
}
