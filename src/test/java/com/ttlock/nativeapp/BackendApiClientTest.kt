/*
 * Calls BackendApiClient against BackendStub, which is started before each test and stopped after
 * it. The tests check a landlord-to-guest PIN flow and that failures surface as
 * IllegalStateException carrying the backend's message.
 */
package com.ttlock.nativeapp

import com.ttlock.stubs.BackendStub
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

class BackendApiClientTest {
    private val api = BackendApiClient()
    private val url = "https://backend.example"

    @Before
    fun start() = BackendStub.start()

    @After
    fun stop() = BackendStub.stop()

    /**
     * Fails the test unless the call throws IllegalStateException, and returns that exception's
     * message for comparison.
     */
    private fun message(call: () -> Any) = assertThrows(IllegalStateException::class.java) { call() }.message

    @Test
    fun ownerUnlocksLocksAndIssuesAPinThatTheGuestGets() {
        val owner = api.login(url, "landlord@backend.example", "CURRENT_PASSWORD_PLACEHOLDER")
        val guest = api.login(url, "guest@backend.example", "guest2026")
        // Before any temporary PIN is issued, the guest's query fails with the backend's detail.
        assertEquals("PIN для текущей брони ещё не выдан", message { api.guestPin(url, guest) })

        val opened = api.unlock(url, owner, 1)
        assertFalse(opened.getBoolean("locked"))
        // Lock 1 starts at five opens (HomeActivityTest shows "открытия=5"), so one unlock makes
        // it six.
        assertEquals(6, opened.getInt("open_count"))
        assertTrue(api.lock(url, owner, 1).getBoolean("locked"))

        val pin = api.temporaryPin(url, owner, 1).getString("pin")
        assertTrue(pin.matches(Regex("\\d{6}")))
        assertEquals(pin, api.guestPin(url, guest).getString("pin"))
    }

    @Test
    fun errorsCarryTheBackendsDetail() {
        val guest = api.login(url, "guest@backend.example", "guest2026")
        assertEquals("Нет доступа к замку #1", message { api.unlock(url, guest, 1) })
        assertEquals("Не авторизован", message { api.locks(url, "expired") })
        // An empty password is refused by the backend with status 401, and the client reports it
        // as "Login failed: HTTP 401".
        assertEquals("Login failed: HTTP 401", message { api.login(url, "admin@backend.example", "") })
    }
}
