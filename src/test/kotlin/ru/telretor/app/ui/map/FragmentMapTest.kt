/*
 * Drives the map screen from ActivityMain against a StubBackend and reads ViewModelMap and
 * ViewModelViewingCars from the nav host's current fragment. It checks cars, zones and camera
 * moves, recorded by MapsEngine, along with the car-refresh loop's lifecycle and the
 * location-permission toggle. It also covers the viewing-cars sheet's booking, the main button for
 * each user state, the invite sheet, debt payment and server errors. Tests sign in through deep
 * links, act as other devices through StubClient, and stop or replace the backend to force a lost
 * session or a failed load. Since the backend can be replaced, it is a var, and the @After method
 * stops whichever one is current.
 */
package ru.telretor.app.ui.map

import android.Manifest
import android.content.pm.PackageManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.job
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import ru.telretor.app.ActivityMain
import ru.telretor.app.R
import ru.telretor.app.stub.MapsEngine
import ru.telretor.app.stub.Screen
import ru.telretor.app.stub.StubBackend
import ru.telretor.app.stub.StubClient
import ru.telretor.app.stub.opened
import ru.telretor.app.stub.signInLink
import ru.telretor.app.stub.startActivityMain
import ru.telretor.app.stub.string
import ru.telretor.app.ui.viewed_cars.MapState
import ru.telretor.app.ui.viewed_cars.ViewModelViewingCars

/** The map with its sheets (viewing cars, invite), from ActivityMain against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class FragmentMapTest {
    /**
     * Replaced by restartBackend and by the empty-cars test, so it is a var.
     */
    private var backend = StubBackend.start(0)
    private val screen = Screen()
    private val app = RuntimeEnvironment.getApplication()

    /** Starts the app (signed in by a deep link when [phone] is given) and waits for the viewing-cars sheet. */
    private fun start(phone: String? = null, code: String = ""): ActivityController<ActivityMain> =
        startActivityMain(backend.url(), phone, code).also { c ->
            screen.expect { it.size > 2 && c.get().findNavController(R.id.nav_host_fragment).currentDestination?.id == R.id.fragmentMap }
        }

    /**
     * The ViewModel comes from the nav host's primary navigation fragment, so it is the same
     * instance the screen uses. The !! calls throw if the fragment is not there yet.
     */
    private inline fun <reified T : ViewModel> ActivityController<ActivityMain>.vm(): T = ViewModelProvider(
        get().supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment!!
    )[T::class.java]

    /**
     * Reads the target of the last camera update MapsEngine recorded; its first argument must be a
     * CameraPosition. It throws if there are no updates.
     */
    private fun camera() = (MapsEngine.updates.last().second!![0] as CameraPosition).target

    /**
     * The same port keeps the app's base URL valid, while the new backend holds no sessions.
     */
    private fun restartBackend() {
        val port = backend.port()
        backend.stop()
        backend = StubBackend.start(port)
    }

    /**
     * Polls until done accepts the texts. Until then it taps to_book whenever the button shows and
     * the sheet isn't loading, and returns false so that expect keeps waiting.
     */
    private fun book(cars: ViewModelViewingCars, done: (List<String>) -> Boolean) = screen.expect {
        // The button books only once the shown car's tariff has arrived, so it is tapped until then.
        done(it) || false.also { _ -> if (string(R.string.to_book) in it && !cars.loading.value) screen.click(string(R.string.to_book)) }
    }

    @After
    fun stop() = backend.stop()

    @Test
    fun mapShowsOrderCarAndGeozonesAndFollowsOrderCar() {
        StubClient(backend.url(), "79000000001", "1111").post("api/v7/order/book", "carId=2&tariffId=1&start_lat=0&start_lon=0")
        val c = start("79000000001", "1111")
        screen.expect { it.contains(string(R.string.to_inspection)) }
        val map = c.vm<ViewModelMap>()
        // Car 2 is booked, so the free cars listed are 1, 3 and 4.
        assertEquals(listOf(1, 3, 4), map.cars.value.map { it.id })
        assertEquals(2, map.user.value!!.order!!.car.id)
        // Zones arrive after the cars, so they are waited for rather than read at once.
        screen.expect { map.zones.value.map { it.id } == listOf(1, 2) }
        // The camera follows the order's car.
        assertEquals(LatLng(55.7887, 49.1221), camera())
    }

    @Test
    fun carsRefreshOnlyWhileMapIsStarted() {
        val c = start()
        val map = c.vm<ViewModelMap>()
        val repo = ViewModelMap::class.java.getDeclaredField("repositoryCar").apply { isAccessible = true }.get(map)
        // Reflection reaches the private repositoryCar and its scope. The active child jobs of
        // that scope are counted as running refresh loops.
        val scope = repo.javaClass.getDeclaredField("scope").apply { isAccessible = true }.get(repo) as CoroutineScope
        fun loops() = scope.coroutineContext.job.children.count { it.isActive }
        assertEquals(1, loops())
        c.pause().stop()
        // Stopping the activity must cancel the refresh loop.
        assertEquals(0, loops())
        // While the map is stopped, car 1 is booked from StubClient; the restarted loop must pick
        // this up.
        StubClient(backend.url(), "79000000001", "1111").post("api/v7/order/book", "carId=1&tariffId=1&start_lat=0&start_lon=0")
        c.restart().resume()
        assertEquals(1, loops())
        // After restart, a single loop runs again and the list drops car 1.
        screen.expect { map.cars.value.map { it.id } == listOf(2, 3, 4) }
    }

    @Test
    fun locationPermissionIsAskedAndLetsSheetToggleMapState() {
        val c = start()
        val cars = c.vm<ViewModelViewingCars>()
        val info = string(R.string.info_about_car, 1, 78, 7)
        // Before the location permission is granted, only CarLocation is allowed.
        assertEquals(setOf(MapState.CarLocation), cars.allowedMapStates.value)
        // Old updates are cleared so that camera() reads only the move caused by the tap below.
        MapsEngine.updates.clear()
        screen.clickBeside(info)
        assertEquals(MapState.CarLocation, cars.mapState.value)
        assertEquals(LatLng(55.7963, 49.1088), camera())
        // The permission result is delivered by hand after granting, as the dialog would do.
        val request = shadowOf(c.get()).lastRequestedPermission
        assertTrue(Manifest.permission.ACCESS_FINE_LOCATION in request.requestedPermissions)
        shadowOf(app).grantPermissions(*request.requestedPermissions)
        c.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        // With location granted, UserLocation becomes allowed, and each tap beside the info then
        // switches between the two states.
        screen.expect { MapState.UserLocation in cars.allowedMapStates.value }
        screen.clickBeside(info)
        assertEquals(MapState.UserLocation, cars.mapState.value)
        screen.clickBeside(info)
        assertEquals(MapState.CarLocation, cars.mapState.value)
    }

    @Test
    fun viewingCarsSheetShowsTappedCarBooksWithItsTariffAndOpensGroup() {
        val c = start("79000000001", "1111")
        // The first car shown is a Kia Rio with its tariff; the booking button is waited for too.
        screen.expect { "Kia Rio\n12 ₽/мин" in it && string(R.string.to_book) in it }
        Thread.sleep(300) // lets the first car's tariff arrive: arriving after the next car's request, it would be taken for that car
        c.vm<ViewModelMap>().setViewingCarById(3)
        screen.expect { "Skoda Octavia\n12 ₽/мин" in it }
        // Selecting car 3 moves the camera to it.
        assertEquals(LatLng(55.8030, 49.1300), camera())
        screen.click(string(R.string.kitchen_project))
        assertEquals("https://t.me/telretor_group", opened().dataString)
        book(c.vm()) { string(R.string.to_inspection) in it }
        // The booked order's price is expected to be 400.
        assertEquals(400, c.vm<ViewModelMap>().user.value!!.order!!.currentPrice)
    }

    @Test
    fun noCarsScreenWhenBackendHasNoFreeCars() {
        backend.stop()
        val data = File.createTempFile("data", ".json").apply { deleteOnExit() }
        // The stub data is copied with its cars array emptied, so the new backend has no free
        // cars.
        data.writeText(JsonParser.parseString(File("stubs/data.json").readText()).asJsonObject.apply { add("cars", JsonArray()) }.toString())
        backend = StubBackend.start(0, data.toPath())
        val c = start()
        assertTrue(screen.texts().toString(), string(R.string.no_available_cars) in screen.texts())
        // With no cars, no map state is allowed.
        assertEquals(emptySet<MapState>(), c.vm<ViewModelViewingCars>().allowedMapStates.value)
        screen.click(string(R.string.follow_in_group))
        assertEquals("https://t.me/telretor_group", opened().dataString)
    }

    @Test
    fun mainButtonFollowsUserState() {
        val c = start("79000000003", "3333")
        listOf(
            "3" to string(R.string.to_register), "2" to string(R.string.open_access),
            "4" to string(R.string.upload_docs), "6" to string(R.string.account_is_checked),
            "7" to string(R.string.account_is_blocked), "5" to string(R.string.pay_debt, 350), "1" to string(R.string.to_book),
        ).forEach { (n, text) ->
            if (n != "3") c.newIntent(signInLink("7900000000$n", n.repeat(4)))
            screen.expect { text in it }
            // The button is enabled for every state except 6 and 7, which are checked and blocked.
            assertEquals(text, n != "6" && n != "7", screen.enabled(text))
            // A new backend forgets the session: the sheet, started again, loads no user.
            restartBackend()
            c.pause().stop().restart().resume()
            screen.expect { string(R.string.sign_in_through_tg) in it }
        }
        screen.click(string(R.string.sign_in_through_tg))
        // Signed out, the sheet's button opens the sign-in bot's link.
        assertEquals("https://t.me/telretor_auth_bot", opened().dataString)
    }

    @Test
    fun inviteSheetOpensItsLinks() {
        start("79000000002", "2222")
        screen.expect { string(R.string.open_access) in it }
        screen.click(string(R.string.open_access))
        // The invite sheet shows its price of 990.
        screen.expect { string(R.string.buy_invite, 990) in it }
        screen.click(string(R.string.buy_invite, 990))
        assertEquals("https://admin.app-host.example/api/cp_bind_card?client_id=2", opened().dataString)
        screen.click(string(R.string.about_project))
        assertEquals("https://t.me/telretor_channel", opened().dataString)
        // Tapping beside the warning opens the invite documents' link.
        screen.clickBeside(string(R.string.invite_warning))
        assertEquals("https://example.org/docs/invite", opened().dataString)
    }

    @Test
    fun payDebtPaysOnBackendAndButtonTurnsToBook() {
        start("79000000005", "5555")
        screen.expect { string(R.string.pay_debt, 350) in it }
        screen.click(string(R.string.pay_debt, 350))
        screen.expect { string(R.string.to_book) in it }
        // Once the debt is paid, the pay button is gone.
        assertFalse(screen.texts().contains(string(R.string.pay_debt, 350)))
    }

    @Test
    fun errorsShowServerMessageThenExpiredSession() {
        val c = start("79000000001", "1111")
        screen.expect { string(R.string.to_book) in it }
        StubClient(backend.url(), "79000000005", "5555").run {
            // User 5 pays its debts and books car 1 first, so user 1's booking of the same car is
            // refused.
            post("api/v7/tryPayDebts")
            post("api/v7/order/book", "carId=1&tariffId=1&start_lat=0&start_lon=0")
        }
        // The refusal shows the server's message, which OK closes.
        book(c.vm()) { "Автомобиль уже забронирован" in it }
        screen.click("OK")
        restartBackend()
        screen.click(string(R.string.to_book))
        // The new backend no longer knows the session, so the next booking reports an invalid
        // token.
        screen.expect { string(R.string.invalid_token_exception) in it }
    }
}
