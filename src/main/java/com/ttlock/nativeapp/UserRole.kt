/*
 * Ties each login name to a role and display title; fromLogin matches names exactly, otherwise
 * null.
 */
package com.ttlock.nativeapp

enum class UserRole(val login: String, val title: String) {
    ADMIN("admin", "Администратор"),
    LANDLORD("landlord", "Хозяин"),
    GUEST("guest", "Гость");

    companion object {
        fun fromLogin(login: String): UserRole? = entries.firstOrNull { it.login == login }
    }
}
