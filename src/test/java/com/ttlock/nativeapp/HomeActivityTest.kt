/*
 * Signs in as each role through the BackendTest helpers and checks HomeActivity against the stub's
 * data. Covered are the home counts, the three centre tabs whose labels and rows differ by role,
 * password change, the map intent from a place row, threads and sending in chat, toasts for a
 * refused token, and logout. Data arrives after the UI is built, so row checks go through
 * waitUntil. Booking dates are built from today, so the expected rows move with the day the test
 * runs.
 */
package com.ttlock.nativeapp

import android.content.Intent
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class HomeActivityTest : BackendTest() {
    private val backend = "https://backend.example"
    private val content = R.id.moduleContentContainer

    /**
     * The tap is inside the retried condition, so the tab is tapped again on each attempt until
     * the loaded rows equal the expected ones in order.
     */
    private fun HomeActivity.open(tab: Int, vararg expected: String) =
        waitUntil { tap(tab) && rows(content) == expected.toList() }

    private fun day(offset: Long) = LocalDate.now().plusDays(offset)

    @Test
    fun homePanelShowsRoleAndCountsOfTheLoadedData() {
        val home = signIn("landlord", "CURRENT_PASSWORD_PLACEHOLDER")
        assertTrue(home.shown(R.id.panelHome))
        assertTrue(home.shown(R.id.layoutChangePassword))
        assertEquals(listOf("Роль: owner", "Backend: https://backend.example"), home.rows(R.id.homeContentContainer).take(2))
        // The counts follow the loads with no tap.
        waitUntil { home.rows(R.id.homeContentContainer).last() == "Замки: 2 | Брони: 2" }
    }

    @Test
    fun adminSeesDashboardAndLockList() {
        val home = signIn("admin", "PASSWORD_PLACEHOLDER")
        // Admin tabs are dashboard, new and locks, and admin gets no password-change block.
        assertEquals(listOf("Даш", "Новый", "Замки"), listOf(R.id.btnCenterTab1, R.id.btnCenterTab2, R.id.btnCenterTab3).map(home::text))
        assertFalse(home.shown(R.id.layoutChangePassword))
        home.open(R.id.btnCenterTab1,
            "Дом у озера / Входная дверь | сеть=true | открытия=5 | гости=1",
            "Коттедж в лесу / Калитка | сеть=false | открытия=1 | гости=1")
        assertTrue(home.shown(R.id.panelModule))
        // The dashboard tab hides the action row; tab 2 shows it with its sync and refresh
        // buttons.
        assertFalse(home.shown(R.id.moduleActionRow))
        home.open(R.id.btnCenterTab3,
            "Lock #1 ttlock=500101 gateway=9001 remote=true",
            "Lock #2 ttlock=500102 gateway=null remote=false")
    }

    @Test
    fun adminSyncsNewLocksAndRefreshes() {
        val home = signIn("admin", "PASSWORD_PLACEHOLDER")
        home.tap(R.id.btnCenterTab2)
        assertTrue(home.shown(R.id.moduleActionRow))
        assertEquals("Sync замков", home.text(R.id.btnPrimaryAction))
        home.tap(R.id.btnPrimaryAction)
        waitForToast("Синхронизация замков завершена")
        // After the sync the lock tab lists four locks, and the fourth row is checked exactly.
        waitUntil { home.tap(R.id.btnCenterTab3) && home.rows(content).size == 4 }
        assertEquals("Lock #4 ttlock=500104 gateway=null remote=false", home.rows(content)[3])

        // A door opened elsewhere shows in the dashboard after Refresh.
        BackendApiClient().unlock(backend, SessionStore(home).token(), 1)
        home.tap(R.id.btnCenterTab2)
        home.tap(R.id.btnSecondaryAction)
        waitUntil { home.tap(R.id.btnCenterTab1) && home.rows(content)[0].contains("открытия=6") }
    }

    @Test
    fun ownerSeesDashboardLocksAndCalendar() {
        val home = signIn("landlord", "CURRENT_PASSWORD_PLACEHOLDER")
        home.open(R.id.btnCenterTab1, "Брони: 2", "Гостей: 1", "Текущая бронь: #1")
        home.open(R.id.btnCenterTab2, "Lock #1 | TTLock=500101 | gateway=9001", "Lock #2 | TTLock=500102 | gateway=null")
        home.open(R.id.btnCenterTab3,
            "Бронь #1 | ${day(-2)}T14:00 -> ${day(3)}T12:00",
            "Бронь #2 | ${day(10)}T14:00 -> ${day(14)}T12:00")
        assertEquals("Хозяин: календарь бронирований", home.text(R.id.tvModuleTitle))
    }

    @Test
    fun ownerChangesPassword() {
        val home = signIn("landlord", "CURRENT_PASSWORD_PLACEHOLDER")
        // Seven characters with the spaces, but still refused, so the length check counts the text
        // after trimming: "abcde" is five.
        home.type(R.id.etNewPassword, " abcde ")
        home.tap(R.id.btnChangePassword)
        assertEquals("Новый пароль должен быть 6+ символов", ShadowToast.getTextOfLatestToast())
        home.type(R.id.etNewPassword, "lake-house-7")
        home.tap(R.id.btnChangePassword)
        waitForToast("Пароль обновлен")
        assertEquals("", home.text(R.id.etNewPassword))
        // The new password then works for a fresh login against the same stub.
        assertTrue(BackendApiClient().login(backend, "landlord@backend.example", "lake-house-7").isNotBlank())
    }

    @Test
    fun guestSeesBookingsPlacesAndFoodAndOpensAMap() {
        val home = signIn("guest", "guest2026")
        assertEquals(listOf("Брони", "Места", "Еда"), listOf(R.id.btnCenterTab1, R.id.btnCenterTab2, R.id.btnCenterTab3).map(home::text))
        home.open(R.id.btnCenterTab1,
            "Бронь #1 | ${day(-2)}T14:00 -> ${day(3)}T12:00",
            "Бронь #2 | ${day(10)}T14:00 -> ${day(14)}T12:00")
        home.open(R.id.btnCenterTab3, "Пекарня у моста (выпечка)", "Рыбный двор (ресторан)")
        home.open(R.id.btnCenterTab2, "Набережная (прогулка)", "Музей истории края (музей)")
        // Child 1 is the museum row; clicking it starts an ACTION_VIEW intent for that place.
        home.findViewById<android.view.ViewGroup>(content)!!.getChildAt(1).performClick()
        val map = shadowOf(home).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, map.action)
        assertEquals("https://maps.example/?q=muzey", map.dataString)
    }

    @Test
    fun chatsListOpenAndSend() {
        val home = signIn("guest", "guest2026")
        home.tap(R.id.navLeftIsland)
        assertTrue(home.shown(R.id.panelChat))
        // The first thread's two messages load without a tap after the chat panel opens.
        waitUntil { home.rows(R.id.chatMessagesContainer).size == 2 }
        assertEquals(listOf("Чат #1 | Дом у озера | Спасибо, будем к 15:00", "Чат #2 | Коттедж в лесу | "), home.rows(R.id.chatThreadsContainer))
        assertEquals("owner: Добро пожаловать! PIN пришлю в день заезда", home.rows(R.id.chatMessagesContainer)[0])

        // An empty send is refused at once with a toast, so no wait is needed before the assert.
        home.tap(R.id.btnSendChat)
        assertEquals("Введите сообщение", ShadowToast.getTextOfLatestToast())
        home.findViewById<android.view.ViewGroup>(R.id.chatThreadsContainer)!!.getChildAt(1).performClick()
        waitUntil { home.rows(R.id.chatMessagesContainer) == listOf("Пока нет сообщений") }
        // The surrounding spaces are trimmed from the sent message, and the field is emptied after
        // the send.
        home.type(R.id.etChatMessage, "  Где ключ от калитки? ")
        home.tap(R.id.btnSendChat)
        waitUntil { home.rows(R.id.chatMessagesContainer) == listOf("guest: Где ключ от калитки?") }
        assertEquals("", home.text(R.id.etChatMessage))
    }

    @Test
    fun refusedTokenShowsErrorsAndSendingNeedsAChat() {
        // The stub refuses the saved "expired" token, so both the chat and the data loads fail
        // with its "Не авторизован" detail; a send then fails for lack of a selected chat.
        SessionStore(RuntimeEnvironment.getApplication()).save("expired", "guest", "guest")
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        waitUntil { ShadowToast.showedToast("Ошибка чатов: Не авторизован") && ShadowToast.showedToast("Ошибка загрузки: Не авторизован") }
        home.type(R.id.etChatMessage, "Привет")
        home.tap(R.id.btnSendChat)
        assertEquals("Выберите чат бронирования", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun logoutClearsTheSessionAndReturnsToSignIn() {
        val home = signIn("admin", "PASSWORD_PLACEHOLDER")
        // Logout empties the stored token, finishes Home and starts the sign-in form.
        home.tap(R.id.btnLogout)
        val form = next<LoginActivity>(home)
        assertTrue(home.isFinishing)
        assertEquals("", SessionStore(form).token())
        assertTrue(form.shown(R.id.btnLogin))
    }
}
