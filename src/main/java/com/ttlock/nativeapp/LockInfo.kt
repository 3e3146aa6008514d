/*
 * Mutable record of one lock's status, usage counts and blocked or open flags; only the id is
 * fixed.
 */
package com.ttlock.nativeapp

data class LockInfo(
    val id: Int,
    var name: String,
    var isOnline: Boolean,
    var lastSeenMinutesAgo: Int,
    var openCount: Int,
    var guestCount: Int,
    var isBlocked: Boolean = false,
    var isOpen: Boolean = false
)
