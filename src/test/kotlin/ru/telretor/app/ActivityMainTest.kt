package ru.telretor.app

import android.content.Intent
import android.net.Uri
import androidx.navigation.findNavController
import org.robolectric.RuntimeEnvironment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ru.telretor.app.stub.Screen
import ru.telretor.app.stub.StubBackend

/** The app from its start, ActivityMain through App and Hilt's component, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class ActivityMainTest {
    private var backend: StubBackend? = StubBackend.start(0)
    private val screen = Screen()
    private fun string(id: Int) = RuntimeEnvironment.getApplication().getString(id)

    private fun start(intent: Intent? = null): ActivityMain {
        System.setProperty("ru.telretor.app.baseUrl", backend!!.url())
        return Robolectric.buildActivity(ActivityMain::class.java, intent).setup().get()
    }

    private fun ActivityMain.destination() = findNavController(R.id.nav_host_fragment).currentDestination?.id

    @After
    fun stop() {
        backend?.stop()
    }

    @Test
    fun splashLoadsUserConfigAndCarsThenOpensMap() {
        val activity = start()
        screen.expect { it.any { t -> t.startsWith(string(R.string.splash_version).substringBefore('%')) } }
        screen.expect { activity.destination() == R.id.fragmentMap && it.any { t -> t.contains("Rio") } }
        assertTrue(screen.texts().toString(), screen.texts().contains(string(R.string.sign_in_through_tg)))
    }

    @Test
    fun splashOffersRetryWhenBackendIsDown() {
        val port = backend!!.url().substringAfterLast(':').trimEnd('/').toInt()
        backend!!.stop()
        val activity = start()
        screen.expect { it.contains(string(R.string.common_exdception)) }
        assertEquals(R.id.fragmentSplash, activity.destination())
        backend = StubBackend.start(port)
        screen.click(string(R.string.alert_dialog_confirm))
        screen.expect { activity.destination() == R.id.fragmentMap }
    }
}
