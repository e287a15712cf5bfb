/*
 * Starts the whole app through ActivityMain and reads its navigation destination to check the
 * splash screen, its error dialog and sign-in by deep link against a StubBackend. The splash loads
 * data and then moves to fragmentMap. If the backend is unreachable it stays on fragmentSplash and
 * offers a retry, and with a host that cannot be resolved it shows the no-internet message. A
 * sign-in link delivered with newIntent signs the user in only with the right code, and the
 * session outlives the activity.
 */
package ru.telretor.app

import androidx.navigation.findNavController
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.telretor.app.stub.Screen
import ru.telretor.app.stub.StubBackend
import ru.telretor.app.stub.StubClient
import ru.telretor.app.stub.signInLink
import ru.telretor.app.stub.startActivityMain
import ru.telretor.app.stub.string

/** The app from its start, ActivityMain through App and Hilt's component, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class ActivityMainTest {
    /**
     * This is a var so that a test can stop it and start a new one on the same port.
     */
    private var backend = StubBackend.start(0)
    private val screen = Screen()

    private fun start(): ActivityMain = startActivityMain(backend.url()).get()

    /**
     * This is the id of the nav host's current destination, or null before the graph has one.
     */
    private fun ActivityMain.destination() = findNavController(R.id.nav_host_fragment).currentDestination?.id

    @After
    fun stop() = backend.stop()

    @Test
    fun splashLoadsUserConfigAndCarsThenOpensMap() {
        val activity = start()
        // Only the splash_version text before its format placeholder is compared, since the
        // version filled in varies.
        screen.expect { it.any { t -> t.startsWith(string(R.string.splash_version).substringBefore('%')) } }
        screen.expect { activity.destination() == R.id.fragmentMap && it.any { t -> t.contains("Rio") } }
        // Without a sign-in, the map offers the sign-in button.
        assertTrue(screen.texts().toString(), screen.texts().contains(string(R.string.sign_in_through_tg)))
    }

    @Test
    fun splashOffersRetryWhenBackendIsDown() {
        // The port is kept so that the restarted backend answers at the URL the app already holds.
        val port = backend.port()
        backend.stop()
        val activity = start()
        screen.expect { it.contains(string(R.string.common_exdception)) }
        assertEquals(R.id.fragmentSplash, activity.destination())
        backend = StubBackend.start(port)
        // Confirming the dialog retries the load, which now reaches the new backend.
        screen.click(string(R.string.alert_dialog_confirm))
        screen.expect { activity.destination() == R.id.fragmentMap }
    }

    @Test
    fun splashDialogShowsNoInternetAndItsLeftButtonClosesIt() {
        val activity = startActivityMain("http://telretor.invalid/").get()
        screen.expect { it.contains(string(R.string.no_internet_exception)) }
        screen.click(string(R.string.alert_dialog_dismiss))
        assertFalse(screen.texts().contains(string(R.string.no_internet_exception)))
        assertEquals(R.id.fragmentSplash, activity.destination())
    }

    @Test
    fun deepLinkSignsInKeepsSessionAndOpensOrderScreen() {
        // User 1 books car 2 from another client first, so the signed-in app must find an existing
        // order.
        StubClient(backend.url(), "79000000001", "1111").post("api/v7/order/book", "carId=2&tariffId=1&start_lat=0&start_lon=0")
        val controller = startActivityMain(backend.url())
        screen.expect { controller.get().destination() == R.id.fragmentMap && it.contains(string(R.string.sign_in_through_tg)) }
        controller.newIntent(signInLink("79000000001", "0000"))
        // With a wrong code, the sign-in button stays for the whole second.
        assertFalse(screen.waitFor(1) { !it.contains(string(R.string.sign_in_through_tg)) })
        controller.newIntent(signInLink("79000000001", "1111"))
        screen.expect { it.contains(string(R.string.to_inspection)) }
        // The activity is destroyed and a new one started; the order screen must return, so the
        // session is kept.
        controller.pause().stop().destroy()
        val activity = start()
        screen.expect { activity.destination() == R.id.fragmentMap && it.contains(string(R.string.to_inspection)) }
    }
}
