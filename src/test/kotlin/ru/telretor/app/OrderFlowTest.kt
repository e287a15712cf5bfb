package ru.telretor.app

import android.Manifest
import android.content.Intent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import ru.telretor.app.stub.Screen
import ru.telretor.app.stub.StubBackend
import ru.telretor.app.stub.StubClient
import ru.telretor.app.stub.opened
import ru.telretor.app.stub.startActivityMain
import ru.telretor.app.stub.string

/** The order flow from ActivityMain against the stand-in backend: book, booking, inspection, active order, finish. */
@RunWith(RobolectricTestRunner::class)
class OrderFlowTest {
    private val backend = StubBackend.start(0)
    private val screen = Screen()
    private lateinit var app: ActivityController<ActivityMain>
    private val activity get() = app.get()
    private val user = listOf("Смирнов Иван Петрович", "Kia Rio", "А123ВС116") // user 1 and car 1 of stubs/data.json

    private fun shows(vararg texts: String) = screen.expect { t -> texts.all { s -> t.any { it.contains(s) } } }

    private fun showsNot(text: String) = screen.expect { t -> t.none { it.contains(text) } }

    /** The mm:ss in the text made from [id] counts down (the screen's refresh from the stub may set it again). */
    private fun assertCountsDown(id: Int) {
        fun shown(texts: List<String>): Int {
            val text = texts.first { it.startsWith(string(id).substringBefore('%')) }
            val (m, s) = Regex("(\\d+):(\\d+)").find(text)!!.destructured
            return m.toInt() * 60 + s.toInt()
        }
        val left = shown(screen.texts())
        screen.expect { shown(it) <= left - 3 }
    }

    /** Ends the app with its timers: a Compose frame left pending would stall the next test's app. */
    @After
    fun stop() {
        app.pause().stop().destroy()
        screen.idle()
        backend.stop()
    }

    /** Signs in as user 1 (ACTIVE, with a card) by the deep link and books the car the sheet shows. */
    private fun book() {
        app = startActivityMain(backend.url(), "79000000001", "1111")
        toBook()
    }

    private fun toBook() {
        shows(string(R.string.to_book))
        screen.waitFor(1) { false } // the shown car's tariff loads
        screen.click(string(R.string.to_book))
        shows(string(R.string.to_inspection))
    }

    private fun photo(type: Int) {
        screen.click(string(type))
        screen.takePicture(activity)
    }

    /** Books, goes to the inspection, takes the required photos and starts the order. */
    private fun startOrder() {
        book()
        screen.click(string(R.string.to_inspection))
        shows(string(R.string.start_order))
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        photo(R.string.selfie)
        photo(R.string.car_photo)
        screen.click(string(R.string.start_order))
        shows(string(R.string.to_park))
    }

    @Test
    fun bookingCountsDownOffersMapsAppsOpensAccountAndCancels() {
        book()
        shows(string(R.string.book_order_info, 1000, user[2]))
        assertCountsDown(R.string.free_book_time)

        screen.click("Баумана") // the car's address chip
        shows(string(R.string.open_google_map), string(R.string.open_yandex_map), string(R.string.open_yandex_navigator))
        screen.click(string(R.string.open_yandex_map))
        val intent = opened()
        assertEquals(Intent.ACTION_VIEW to "ru.yandex.yandexmaps", intent.action to intent.`package`)
        showsNot(string(R.string.open_google_map))

        screen.clickIcon(0) // the account button
        shows(string(R.string.logout))
        activity.onBackPressedDispatcher.onBackPressed()
        shows(string(R.string.cancel_order))
        screen.click(string(R.string.cancel_order))
        shows(string(R.string.to_book))
    }

    @Test
    fun inspectionTakesPhotosShowsAgreementStartsOrCancels() {
        book()
        screen.click(string(R.string.to_inspection))
        shows(string(R.string.free_inspection_time, "07:00"))
        screen.click(string(R.string.cancel_inspection))
        toBook()
        screen.click(string(R.string.to_inspection))
        shows(string(R.string.start_order))
        assertCountsDown(R.string.free_inspection_time)

        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        photo(R.string.selfie)
        screen.click(string(R.string.start_order)) // the car photo is still missing
        assertFalse(screen.waitFor(2) { it.contains(string(R.string.to_park)) })
        photo(R.string.car_photo)
        photo(R.string.add_photo)
        shows(string(R.string.optional_photo))

        screen.clickIcon(1) // the agreement's icon
        shows(*user.toTypedArray())
        screen.clickIcon(2) // outside the sheet
        showsNot(user[0])
        screen.click(string(R.string.start_order))
        shows(string(R.string.to_park))
    }

    @Test
    fun activeOrderTicksParksDrivesAndShowsAgreement() {
        startOrder()
        shows(string(R.string.active_order_info, "00:00", 12))
        screen.idle(59_000)
        shows(string(R.string.active_order_info, "01:00", 24))

        screen.click(string(R.string.to_park))
        shows(string(R.string.to_drive))
        screen.click(string(R.string.to_drive))
        shows(string(R.string.to_park))

        screen.clickIcon(1)
        shows(*user.toTypedArray())
        screen.clickIcon(2)
        showsNot(user[0])

        // The backend can't be reached when the app returns from the background: the refresh fails.
        app.pause().stop()
        backend.stop()
        app.start().resume()
        shows(string(R.string.common_exdception))
    }

    @Test
    fun finishNeedsCarPhotoSendsPhotosAndReturnsToSheet() {
        startOrder()
        screen.click(string(R.string.finish_order))
        shows(string(R.string.finishing))
        screen.click(string(R.string.back))
        shows(string(R.string.to_park))
        screen.click(string(R.string.finish_order))
        shows(string(R.string.finishing))
        screen.click(string(R.string.finish_order)) // no car photo yet
        assertFalse(screen.waitFor(2) { it.contains(string(R.string.to_book)) })

        photo(R.string.car_photo)
        photo(R.string.add_photo)
        shows(string(R.string.optional_photo))
        screen.click(string(R.string.finish_order))
        shows(string(R.string.to_book))
        showsNot(string(R.string.finishing))
    }

    @Test
    fun refusedOrderStepShowsTheServerMessage() {
        book()
        // The same user moves the order on from another device.
        val otherDevice = StubClient(backend.url(), "79000000001", "1111")
        assertEquals(200, otherDevice.login)
        assertEquals(200, otherDevice.post("api/v7/order/1000/inspect"))
        screen.click(string(R.string.to_inspection))
        shows("INSPECT")
        screen.click("OK")
        showsNot("INSPECT")
        assertTrue(screen.texts().contains(string(R.string.to_inspection)))
    }
}
