/*
 * Drives the demo screen through its buttons, one activity per test, for each role. Expected
 * values are read from DemoDataStore at assert time, because the store outlives every test. The
 * landlord's password is kept in the companion for the same reason. AtlkmStub serves the chat
 * during each test and is stopped afterwards.
 */
package com.ttlock.nativeapp

import com.ttlock.stubs.AtlkmStub
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** The demo screen; DemoDataStore keeps its state across these tests, so they read it rather than assume it. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * Kept in the companion because JUnit builds a new test class instance for each test while the
     * store's password change persists.
     */
    companion object {
        /** The landlord's demo password, as the password test leaves it. */
        var landlordPassword = ""
    }

    private val sections = mapOf(UserRole.ADMIN to R.id.sectionAdmin, UserRole.LANDLORD to R.id.sectionLandlord, UserRole.GUEST to R.id.sectionGuest)
    /**
     * A getter rather than a stored value, because adding a lock changes which lock is first.
     */
    private val lock get() = DemoDataStore.locks.first()

    @Before
    fun startChat() = AtlkmStub.start()

    @After
    fun stopChat() = AtlkmStub.stop()

    /**
     * Only the landlord types a stored password; the others type an empty one. The title assert
     * fails the test at the sign-in step when sign-in did not succeed.
     */
    private fun MainActivity.signIn(role: UserRole): MainActivity {
        type(R.id.etLogin, role.login)
        type(R.id.etPassword, if (role == UserRole.LANDLORD) landlordPassword else "")
        tap(R.id.btnLogin)
        assertEquals(role.title, text(R.id.tvRoleTitle))
        return this
    }

    private fun open(role: UserRole) = Robolectric.buildActivity(MainActivity::class.java).setup().get().signIn(role)

    private fun MainActivity.log() = text(R.id.tvRoleActionLog)

    @Test
    fun signInShowsOnlyTheRolesSectionAndWrongPasswordAHint() {
        val demo = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        demo.type(R.id.etLogin, "admin")
        demo.type(R.id.etPassword, "wrong")
        demo.tap(R.id.btnLogin)
        assertEquals("Неверный логин или пароль. Логины: admin, landlord, guest", demo.text(R.id.tvAuthHint))
        assertFalse(demo.shown(R.id.panelLoggedIn))
        // One activity signs in and out of every role in turn, checking that only the signed-in
        // role's section is shown each time.
        for (role in UserRole.entries) {
            demo.signIn(role)
            assertEquals(role.login, demo.text(R.id.tvRoleSubtitle))
            assertFalse(demo.shown(R.id.btnLogin))
            sections.forEach { (r, id) -> assertEquals(r == role, demo.shown(id)) }
            demo.tap(R.id.btnLogout)
            assertTrue(demo.shown(R.id.btnLogin))
            assertFalse(demo.shown(R.id.panelLoggedIn))
        }
    }

    @Test
    fun adminAddsRefreshesAndOpensTheCurrentLock() {
        val demo = open(UserRole.ADMIN)
        demo.type(R.id.etNewLockName, "Баня / Дверь")
        demo.tap(R.id.btnAddLock)
        assertEquals("Добавлен замок: Баня / Дверь", demo.log())
        // The new lock heads the list: online, zero counters, door closed.
        assertEquals("Баня / Дверь | в сети | открытия=0 | гости=0 | закрыта", demo.rows(R.id.locksContainer)[0])
        demo.tap(R.id.btnAddLock)
        // With an empty name the store numbers the lock by its id; that second new lock is now the
        // current one.
        assertEquals("Добавлен замок: Новый замок #${lock.id}", demo.log())
        assertEquals(DemoDataStore.locks.size, demo.rows(R.id.locksContainer).size)

        demo.tap(R.id.btnOpenDoor)
        assertTrue(lock.isOpen)
        assertTrue(demo.rows(R.id.locksContainer)[0].endsWith("| открыта"))
        demo.tap(R.id.btnCloseDoor)
        assertFalse(lock.isOpen)

        demo.tap(R.id.btnRefreshLocks)
        assertEquals("Статистика замков обновлена", demo.log())
        // After a refresh, the first offline lock's row must show its minutes and counters as the
        // store now holds them.
        val offline = DemoDataStore.locks.first { !it.isOnline }
        assertTrue(demo.rows(R.id.locksContainer).any {
            it.startsWith("${offline.name} | не в сети ${offline.lastSeenMinutesAgo} мин | открытия=${offline.openCount} | гости=${offline.guestCount} |")
        })
    }

    @Test
    fun landlordBlocksTheDoorAndHandsAPinToTheGuest() {
        val demo = open(UserRole.LANDLORD)
        // The counts are compared with sums over the store, not fixed numbers, because earlier
        // tests may have added locks.
        assertEquals("Гостей: ${DemoDataStore.locks.sumOf { it.guestCount }}", demo.text(R.id.tvOwnerGuests))
        assertEquals("Брони: ${DemoDataStore.locks.count { it.guestCount > 0 }}", demo.text(R.id.tvOwnerBookings))
        demo.tap(R.id.btnSendPin)
        assertEquals("Сначала создайте PIN", ShadowToast.getTextOfLatestToast())
        demo.tap(R.id.btnGeneratePin)
        // The PIN is read back from the log line and must be six digits.
        val pin = demo.log().removePrefix("Временный PIN: ")
        assertTrue(pin.matches(Regex("\\d{6}")))
        demo.tap(R.id.btnSendPin)
        assertEquals("PIN $pin отправлен гостю", demo.log())
        demo.tap(R.id.btnLockDoor)
        assertTrue(lock.isBlocked)
        assertEquals("Текущая бронь: ${lock.name} | закрыта, заблокирована", demo.text(R.id.tvOwnerCurrentBooking))

        demo.tap(R.id.btnLogout)
        // Same activity after logout, so the sent PIN is still held and shown to the guest.
        demo.signIn(UserRole.GUEST).tap(R.id.btnGuestTestPin)
        assertEquals("Ваш PIN: $pin", demo.log())
        demo.tap(R.id.btnGuestOpen)
        assertEquals("Замок заблокирован хозяином", ShadowToast.getTextOfLatestToast())
        assertFalse(lock.isOpen)
        demo.tap(R.id.btnLogout)
        // Unblocking here means a full run of this test leaves the lock unblocked.
        demo.signIn(UserRole.LANDLORD).tap(R.id.btnUnlockDoor)
        assertFalse(lock.isBlocked)
    }

    @Test
    fun guestOpensAndClosesTheDoor() {
        // Test order is not fixed, so the block is cleared here rather than relying on how another
        // test ended.
        lock.isBlocked = false
        val demo = open(UserRole.GUEST)
        assertEquals("Ваша бронь: ${lock.name}", demo.text(R.id.tvGuestBooking))
        demo.tap(R.id.btnGuestTestPin)
        assertEquals("Хозяин еще не отправил PIN", demo.log())
        demo.tap(R.id.btnGuestOpen)
        assertEquals("Дверь: открыта", demo.text(R.id.tvGuestStatus))
        demo.tap(R.id.btnGuestClose)
        assertEquals("Дверь: закрыта", demo.text(R.id.tvGuestStatus))
    }

    @Test
    fun landlordChangesPassword() {
        val demo = open(UserRole.LANDLORD)
        demo.type(R.id.etOwnerPassword, "12345")
        demo.tap(R.id.btnChangeOwnerPassword)
        assertEquals("Новый пароль должен быть 6+ символов", ShadowToast.getTextOfLatestToast())
        val old = landlordPassword
        // The new password is built from the old one, so it always differs from it and has at
        // least six characters.
        demo.type(R.id.etOwnerPassword, "sauna-$old-2026")
        demo.tap(R.id.btnChangeOwnerPassword)
        // Updated right after the tap so later tests sign in with the password the store now
        // holds.
        landlordPassword = "sauna-$old-2026"
        assertEquals("Пароль хозяина обновлен", demo.log())
        demo.tap(R.id.btnLogout)
        // The old password stops working once it is replaced.
        assertEquals(null, DemoDataStore.auth("landlord", old))
        demo.signIn(UserRole.LANDLORD)
    }

    @Test
    fun workChatLoadsAndSends() {
        val demo = open(UserRole.ADMIN)
        demo.tap(R.id.btnChatTab)
        assertTrue(demo.shown(R.id.panelChat))
        assertFalse(demo.shown(R.id.panelDashboard))
        // Sending before any load is refused, since no work unit id is stored yet.
        demo.tap(R.id.btnSendMessage)
        assertEquals("Сначала загрузите чат", ShadowToast.getTextOfLatestToast())
        demo.tap(R.id.btnLoadChat)
        waitUntil { demo.rows(R.id.chatContainer).size == 2 }
        assertEquals("admin: Проверил шлюзы: оба замка в сети", demo.rows(R.id.chatContainer)[0])
        demo.tap(R.id.btnSendMessage)
        assertEquals("Введите сообщение", ShadowToast.getTextOfLatestToast())
        demo.type(R.id.etChatMessage, "Шлюз на террасе перезагружен")
        demo.tap(R.id.btnSendMessage)
        waitUntil { demo.rows(R.id.chatContainer).last() == "admin: Шлюз на террасе перезагружен" }

        // With the stub stopped, the load fails and its error arrives as the "Ошибка чата: "
        // toast.
        AtlkmStub.stop()
        demo.tap(R.id.btnLoadChat)
        waitUntil { ShadowToast.getTextOfLatestToast()?.startsWith("Ошибка чата: ") == true }
    }
}
