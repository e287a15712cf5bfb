/*
 * Checks two pieces of order-screen logic directly under Robolectric, advancing the main looper's
 * clock in place of waiting. BookOrderInfoHandler counts the booking timer down a second at a
 * time. When the free time runs out it asks its loader again and takes the new order status from
 * the answer. PhotoHelper keeps one slot per required photo type, ignores types it was not given,
 * numbers optional photos up to its count, and publishes whether each group is complete. Its flows
 * run in the scope passed in, so the test idles the looper before reading them and cancels the
 * scope at the end.
 */
package ru.telretor.app.ui

import android.os.Looper
import java.io.File
import java.time.Duration
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.telretor.app.domain.model.ApiResultSuccess
import ru.telretor.app.domain.model.Car
import ru.telretor.app.domain.model.CarModel
import ru.telretor.app.domain.model.Order
import ru.telretor.app.domain.model.OrderStatus
import ru.telretor.app.domain.model.User
import ru.telretor.app.domain.model.UserStatus
import ru.telretor.app.ui.book_order_car.model.BookOrderInfoHandler
import ru.telretor.app.ui.common.photo.PhotoHelper
import ru.telretor.app.ui.common.photo.PhotoType

/** The rules the order screens rest on; the main looper's clock drives the timers' 1-second delays. */
@RunWith(RobolectricTestRunner::class)
class OrderRulesTest {
    /**
     * Idling for a duration runs every main-looper task due within it, including the handlers'
     * one-second delays.
     */
    private fun idle(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /**
     * The user is ACTIVE and holds order 1000 with the given status and timer in seconds; the
     * other values are fixed test data.
     */
    private fun user(status: OrderStatus, timer: Int) = User(1, "Иван", null, null, UserStatus.ACTIVE, "79000000001",
        Order(1000, status, Car(1, 0.0, 0.0, "А123ВС116", CarModel(1, "Rio", "Kia"), 78, 520, false), 0, timer, 300),
        0, true, emptySet())

    @Test
    fun bookingTimerCountsFreeTimeDownThenAsksAgainAndCountsPaidTimeUp() {
        val answers = ArrayDeque(listOf(user(OrderStatus.BOOK, 2), user(OrderStatus.BOOK_PAID, 0)))
        // Each refresh takes the next answer from the queue, so there must be no more refreshes
        // than answers, or removeFirst throws.
        val handler = BookOrderInfoHandler(answers.first().order!!) { ApiResultSuccess(answers.removeFirst()) }
        val shown = mutableListOf<Int>()
        handler.startUpdateOrderInfo()
        // A reading is taken before each idle. Expected are 2 at start, 1 after one second, still
        // 1 after the next, and 0 after five more; then paid time counts up, to 1 and 2.
        for (seconds in listOf(1L, 1, 5, 1, 1, 0)) {
            shown += handler.orderInfo.value.time.seconds
            idle(seconds)
        }
        handler.stopAllActions()
        assertEquals(listOf(2, 1, 1, 0, 1, 2), shown)
        assertEquals(OrderStatus.BOOK_PAID, handler.orderInfo.value.status)
    }

    @Test
    fun photosNeedEveryRequiredTypeAndOptionalOnesAreNumberedUpToTheCount() {
        val scope = MainScope()
        // Selfie and Car are required, and up to 2 optional photos count.
        val helper = PhotoHelper(setOf(PhotoType.Selfie, PhotoType.Car), 2, scope)
        val (a, b, c) = listOf(File("a.jpg"), File("b.jpg"), File("c.jpg"))
        helper.putPhoto(PhotoType.Selfie, a)
        helper.putPhoto(PhotoType.Passport, a) // not asked for
        // Zero-length idling runs the scope's pending work, so the state flows reflect the puts.
        idle(0)
        assertEquals(mapOf(PhotoType.Selfie to a, PhotoType.Car to null), helper.requiredPhotos.value)
        assertFalse(helper.requiredPhotosTaken.value)
        helper.putPhoto(PhotoType.Car, b)
        idle(0)
        assertTrue(helper.requiredPhotosTaken.value)

        // Optional() takes the next free number: a becomes 1 and b becomes 2, and one of two is
        // not enough.
        helper.putPhoto(PhotoType.Optional(), a)
        assertFalse(helper.optionalPhotosTaken.value)
        helper.putPhoto(PhotoType.Optional(), b)
        // An explicit number replaces that slot, so Optional(1) now holds c.
        helper.putPhoto(PhotoType.Optional(1), c) // taken again
        assertEquals(mapOf(PhotoType.Optional(1) to c, PhotoType.Optional(2) to b), helper.optionalPhotos.toMap())
        assertTrue(helper.optionalPhotosTaken.value)
        scope.cancel()
        idle(0) // Compose's pending snapshot notice, else later tests' Compose work never runs
    }
}
