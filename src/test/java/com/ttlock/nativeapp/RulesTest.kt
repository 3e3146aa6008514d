/*
 * Calls DemoDataStore, UserRole and AtlkmChatClient directly, without any activity. The tests
 * check exact-match logins, the six-character minimum for the landlord's password, and the counter
 * ranges after each stats refresh. They also check the error messages the chat client raises for
 * refused requests.
 */
package com.ttlock.nativeapp

import com.ttlock.stubs.AtlkmStub
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

/** The rules under the demo screen's jobs: DemoDataStore, UserRole and AtlkmChatClient's errors. */
class RulesTest {

    @Test
    fun demoLoginsAreExactAndLandlordPasswordsNeedSixCharacters() {
        // Logins are matched exactly: a capital letter or a leading space is refused.
        assertNull(DemoDataStore.auth("Admin", ""))
        assertNull(DemoDataStore.auth(" guest", ""))
        assertEquals(UserRole.GUEST, DemoDataStore.auth("guest", ""))
        // Five characters are refused and the old password is kept; six are accepted and at once
        // work for auth.
        assertFalse(DemoDataStore.changeLandlordPassword("12345"))
        assertNull(DemoDataStore.auth("landlord", "12345"))
        assertTrue(DemoDataStore.changeLandlordPassword("123456"))
        assertEquals(UserRole.LANDLORD, DemoDataStore.auth("landlord", "123456"))
    }

    @Test
    fun refreshKeepsEachCounterInItsRange() {
        // Fifty rounds, each checking every lock. Online locks report 0–7 minutes and gain 0–2
        // opens; offline locks report 20–139 minutes and gain none. For example, an online lock at
        // 5 opens may show 5, 6 or 7 next.
        repeat(50) {
            val before = DemoDataStore.locks.associate { it.id to it.openCount }
            DemoDataStore.refreshStats()
            for (lock in DemoDataStore.locks) {
                assertTrue(lock.lastSeenMinutesAgo in (if (lock.isOnline) 0..7 else 20..139))
                assertTrue(lock.guestCount >= 0)
                assertTrue(lock.openCount - before.getValue(lock.id) in (if (lock.isOnline) 0..2 else 0..0))
            }
        }
    }

    @Test
    fun chatClientReportsTheServersRefusals() {
        AtlkmStub.start()
        try {
            val client = AtlkmChatClient()
            val sent = assertThrows(IllegalStateException::class.java) {
                client.sendMessage(BuildConfig.ATLKM_BASE_URL, "wu_missing", ChatMessage("admin", "Привет"))
            }
            // A failed send reports "Ошибка отправки: HTTP" and the status, while a failed load
            // reports only the status code.
            assertEquals("Ошибка отправки: HTTP 404", sent.message)
            val load = assertThrows(IllegalStateException::class.java) { client.loadState(BuildConfig.ATLKM_BASE_URL + "/missing") }
            assertEquals("404", load.message)
        } finally {
            AtlkmStub.stop()
        }
    }
}
