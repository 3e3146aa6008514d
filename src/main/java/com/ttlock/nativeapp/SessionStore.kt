/*
 * Persists the signed-in token, login name and role in a private SharedPreferences file. Each
 * getter returns an empty string when nothing is saved.
 */
package com.ttlock.nativeapp

import android.content.Context
import android.content.SharedPreferences

class SessionStore(context: Context) {
    private val prefs: SharedPreferences =
        context.getSharedPreferences("ttlock_session", Context.MODE_PRIVATE)

    fun save(token: String, login: String, role: String) {
        // All three values go in one edit; apply writes them asynchronously.
        prefs.edit()
            .putString("token", token)
            .putString("login", login)
            .putString("role", role)
            .apply()
    }

    fun token(): String = prefs.getString("token", "") ?: ""
    fun login(): String = prefs.getString("login", "") ?: ""
    fun role(): String = prefs.getString("role", "") ?: ""

    fun clear() {
        // Removes every key in this preferences file, not only the three above.
        prefs.edit().clear().apply()
    }
}
