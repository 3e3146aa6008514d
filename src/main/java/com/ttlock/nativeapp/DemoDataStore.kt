/*
 * Holds in-memory demo state in a process-wide singleton: a mutable list of locks, a counter for
 * new lock ids, and the landlord password. auth checks a login's role against that role's
 * password, addLock puts new locks at the front of the list, refreshStats randomly shifts each
 * lock's activity numbers, and generateTempPin makes a random six-digit code. Nothing here is
 * synchronized, and all state is lost when the process ends.
 */
package com.ttlock.nativeapp

import java.security.SecureRandom
import kotlin.random.Random

object DemoDataStore {

    private val mutableLocks = mutableListOf(
        LockInfo(1, "Дом #1 / Главная дверь", true, 2, 184, 23, false, false),
        LockInfo(2, "Дом #2 / Коттедж А", false, 68, 97, 11, true, false)
    )

    private var nextLockId = 3
    private var landlordPassword = ""

    /**
     * Returns the backing list itself, so callers can change it without going through addLock.
     */
    val locks: MutableList<LockInfo>
        get() = mutableLocks

    /**
     * Returns null when the login maps to no role or the password does not match that role's
     * password.
     */
    fun auth(login: String, password: String): UserRole? {
        val role = UserRole.fromLogin(login) ?: return null
        return when (role) {
            UserRole.ADMIN -> if (password == "") role else null
            UserRole.LANDLORD -> if (password == landlordPassword) role else null
            UserRole.GUEST -> if (password == "") role else null
        }
    }

    fun changeLandlordPassword(newPassword: String): Boolean {
        // A password shorter than 6 characters is rejected, and the stored password stays the
        // same.
        if (newPassword.length < 6) return false
        landlordPassword = newPassword
        return true
    }

    fun addLock(name: String): LockInfo {
        val normalized = if (name.isBlank()) "Новый замок #$nextLockId" else name
        // The id is read before the counter increments, so with locks 1 and 2 seeded, the first
        // added lock gets id 3 and the next gets 4.
        val lock = LockInfo(nextLockId++, normalized, true, 0, 0, 0, false, false)
        mutableLocks.add(0, lock)
        return lock
    }

    fun refreshStats() {
        mutableLocks.forEach { lock ->
            lock.lastSeenMinutesAgo = if (lock.isOnline) Random.nextInt(0, 8) else Random.nextInt(20, 140)
            if (lock.isOnline && Random.nextBoolean()) {
                // An online lock gains 0 to 2 opens on about half of the refreshes.
                lock.openCount += Random.nextInt(0, 3)
            }
            // The guest count moves by -1, 0 or +1 and never goes below zero.
            lock.guestCount = (lock.guestCount + Random.nextInt(-1, 2)).coerceAtLeast(0)
        }
    }

    /**
     * 100000 plus a value from 0 to 899999 gives 100000 to 999999, so the PIN always has six
     * digits and never starts with zero.
     */
    fun generateTempPin(): String = (100000 + SecureRandom().nextInt(900000)).toString()
}
