/*
 * Drives ActivityMain under Robolectric against a StubBackend to check the account side of the
 * app: registration with five document photos, upload of the documents a user still owes, a
 * refused upload, push-token setup with sign-out, and the account sheet with receipts, cards and
 * deletion. Each test signs in with a phone and code through signIn, then taps texts through the
 * shared Screen and waits on what it shows with expect. Intents the app fires are read back with
 * opened(). StubClient acts on the same backend as a second device, and stop() ends the backend
 * after every test.
 */
package ru.telretor.app

import android.Manifest
import android.os.Bundle
import android.os.Parcel
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import ru.telretor.app.stub.Screen
import ru.telretor.app.stub.StubBackend
import ru.telretor.app.stub.StubClient
import ru.telretor.app.stub.opened
import ru.telretor.app.stub.startActivityMain
import ru.telretor.app.stub.string

/** Registration, document upload, push token and the user account, from ActivityMain against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class AccountTest {
    private val backend = StubBackend.start(0)
    private val screen = Screen()
    private val app = RuntimeEnvironment.getApplication()

    /**
     * The account sheet opens from the toolbar icon, and the test waits for the logout entry so
     * that later taps find the sheet's items.
     */
    private fun openAccount() {
        screen.clickIcon()
        screen.expect { it.contains(string(R.string.logout)) }
    }

    /**
     * The click is followed by a wait until some shown text contains then. This is a substring
     * match, unlike the exact list membership that openAccount checks.
     */
    private fun tap(text: String, then: String) {
        screen.click(text)
        screen.expect { it.any { t -> t.contains(then) } }
    }

    @After
    fun stop() = backend.stop()

    /**
     * Starts ActivityMain signed in by phone and code, and grants the camera permission so that
     * photo steps don't stop on a request. It then waits for the main button whose string id is
     * button. The controller is returned so that a test can recreate the activity.
     */
    private fun signIn(phone: String, code: String, button: Int): ActivityController<ActivityMain> {
        val activity = startActivityMain(backend.url(), phone, code)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        screen.expect { it.contains(string(button)) }
        return activity
    }

    @Test
    fun registrationSendsTheFiveDocumentPhotos() {
        // With this phone and code, the main button offers registration.
        var activity = signIn("79000000003", "3333", R.string.to_register)
        tap(string(R.string.to_register), string(R.string.create_account))
        screen.clickBeside(string(R.string.agreement_when_registration))
        // Tapping beside the agreement text opens the documents link rather than the sheet's own
        // action.
        assertEquals("https://example.org/docs", opened().dataString)
        screen.click(string(R.string.cancel))
        // Cancel closes the registration sheet and leaves the main button to open it again.
        screen.expect { !it.contains(string(R.string.create_account)) && it.contains(string(R.string.to_register)) }
        tap(string(R.string.to_register), string(R.string.create_account))
        for (id in listOf(R.string.selfie, R.string.passport, R.string.passport_registration,
                R.string.driver_license_main, R.string.driver_license_second)) {
            screen.click(string(id))
            if (id == R.string.selfie) {
                // The activity is reclaimed while the camera takes the selfie, and recreated from the state that the system keeps parcelled.
                val state = Bundle()
                activity.pause().stop().saveInstanceState(state)
                val kept = Parcel.obtain().apply { writeBundle(state); setDataPosition(0) }
                activity.destroy()
                activity = Robolectric.buildActivity(ActivityMain::class.java).setup(kept.readBundle(javaClass.classLoader))
            }
            // The picture goes to activity.get(), which after the selfie is the recreated
            // activity, so the photo must land in the restored sheet.
            screen.takePicture(activity.get())
        }
        screen.click(string(R.string.create_account))
        // Account creation succeeds only once all five photos are held, and the button then gives
        // way to the account-checked state.
        screen.expect { it.contains(string(R.string.account_is_checked)) && !it.contains(string(R.string.create_account)) }
    }

    @Test
    fun uploadDocumentsSendsThePhotosTheUserOwes() {
        val activity = signIn("79000000004", "4444", R.string.upload_docs).get()
        tap(string(R.string.upload_docs), string(R.string.docs))
        // The filter keeps, in list order, only the document chips the sheet shows, that is the
        // ones the user still owes.
        val chips = listOf(R.string.selfie, R.string.passport, R.string.passport_registration,
            R.string.driver_license_main, R.string.driver_license_second).map(::string).filter(screen.texts()::contains)
        assertEquals(listOf(string(R.string.selfie), string(R.string.driver_license_second)), chips)
        screen.clickBeside(string(R.string.agreement_when_registration))
        assertEquals("https://example.org/docs", opened().dataString)
        screen.click(string(R.string.cancel))
        screen.expect { !it.contains(string(R.string.upload)) }
        tap(string(R.string.upload_docs), string(R.string.docs))
        // Only the owed chips are photographed, so the upload carries exactly these documents.
        chips.forEach { screen.click(it); screen.takePicture(activity) }
        screen.click(string(R.string.upload))
        screen.expect { it.contains(string(R.string.account_is_checked)) && !it.contains(string(R.string.upload)) }
    }

    @Test
    fun uploadRefusedByBackendShowsItsMessage() {
        val activity = signIn("79000000004", "4444", R.string.upload_docs).get()
        tap(string(R.string.upload_docs), string(R.string.docs))
        listOf(R.string.selfie, R.string.driver_license_second).forEach { screen.click(string(it)); screen.takePicture(activity) }
        // The same user sends the documents from another device.
        assertEquals(200, StubClient(backend.url(), "79000000004", "4444").post("api/v7/uploadDocs", "selfie=s&dl2=d"))
        screen.click(string(R.string.upload))
        // The refusal shows the backend's message, and the upload button stays so the user can try
        // again.
        screen.expect { it.contains("Документы не запрошены") && it.contains(string(R.string.upload)) }
    }

    @Test
    fun pushTokenNeedsGoogleServersWhileSignInAndLogoutWork() {
        signIn("79000000001", "1111", R.string.to_book)
        val options = FirebaseApp.getInstance().options
        // Firebase's options are expected to come from the app's string resources.
        assertEquals(listOf(string(R.string.google_app_id), string(R.string.google_api_key), string(R.string.project_id)),
            listOf(options.applicationId, options.apiKey, options.projectId))
        // A messaging instance is created, even though no token can arrive in the test; sign-out
        // must still work.
        assertNotNull(FirebaseMessaging.getInstance())
        openAccount()
        tap(string(R.string.logout), string(R.string.sign_in_through_tg))
        screen.expect { !it.contains(string(R.string.logout)) }
    }

    @Test
    fun userAccountShowsPhoneReceiptsAndCardsAndDeletesTheAccount() {
        signIn("79000000001", "1111", R.string.to_book)
        openAccount()
        // Both receipts must show, with №102 before №101. For example, if №102 is at index 3 and
        // №101 at 5, then 3 is in 0 until 5; a missing №102 gives -1 and fails.
        screen.expect { it.containsAll(listOf("+79000000001", "*4276", "*0587")) && it.indexOf("№102") in 0 until it.indexOf("№101") }
        screen.click("№102")
        // Each receipt opens under the backend's own URL, at receipt/<number>.
        assertEquals(backend.url() + "receipt/102", opened().dataString)
        tap("*0587", string(R.string.make_card_main))
        screen.click(string(R.string.make_card_main))
        // Once *0587 is the main card, its sheet no longer offers deletion.
        screen.expect { string(R.string.delete_card) !in it }
        tap("*4276", string(R.string.make_card_main))
        screen.click(string(R.string.delete_card))
        // The other card can still be deleted, and it then disappears from the list.
        screen.expect { !it.contains("*4276") }
        screen.click(string(R.string.add_card))
        assertEquals("https://admin.service.example/api/cp_bind_card?client_id=1", opened().dataString)
        screen.click(string(R.string.support))
        assertEquals("https://t.me/telretor_support", opened().dataString)
        screen.click(string(R.string.legal_information))
        assertEquals("https://example.org/docs", opened().dataString)
        screen.clickIcon()
        // Tapping the icon again closes the account sheet.
        screen.expect { !it.contains(string(R.string.support)) }
        openAccount()
        // The tap lands beside the part of the user-info text before '(', which opens the
        // delete-account warning.
        screen.clickBeside(string(R.string.info_about_user).substringBefore('('))
        // Dismissing the warning returns to the account sheet.
        tap(string(R.string.alert_dialog_dismiss), string(R.string.support))
        screen.expect { !it.contains(string(R.string.warning_delete_account)) }
        screen.clickBeside(string(R.string.info_about_user).substringBefore('('))
        screen.expect { it.contains(string(R.string.warning_delete_account)) }
        screen.click(string(R.string.delete))
        screen.expect { it.contains(string(R.string.sign_in_through_tg)) }
        // After deletion, signing in again with the same phone and code gets 422 from the backend.
        assertEquals(422, StubClient(backend.url(), "79000000001", "1111").login)
    }
}
