/*
 * Signs a user in by turning a short login name into an email, then fetching a token and the
 * user's profile on a background thread. It stores the token, login and role in SessionStore and
 * then replaces itself with HomeActivity. A token already stored skips the form entirely.
 */
package com.ttlock.nativeapp

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.ttlock.nativeapp.databinding.ActivityLoginBinding
import kotlin.concurrent.thread

class LoginActivity : AppCompatActivity() {
    private lateinit var binding: ActivityLoginBinding
    private lateinit var session: SessionStore
    private val api = BackendApiClient()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)

        session = SessionStore(this)
        // Any non-blank token counts as signed in; the return keeps the form and its click
        // listener from being set up.
        if (session.token().isNotBlank()) {
            openHome()
            return
        }

        binding.etLogin.setText("admin")
        binding.etPassword.setText("PASSWORD_PLACEHOLDER")
        binding.btnLogin.setOnClickListener { doLogin() }
    }

    private fun doLogin() {
        // Trimmed and lowercased, so " Admin " maps like "admin"; null text becomes empty, which
        // mapLoginToEmail rejects.
        val login = binding.etLogin.text?.toString()?.trim()?.lowercase().orEmpty()
        val password = binding.etPassword.text?.toString().orEmpty()
        val email = mapLoginToEmail(login) ?: run {
            toast("Логин: admin, landlord или guest")
            return
        }

        // Stays disabled unless the request fails, so repeated taps cannot start a second login
        // thread.
        binding.btnLogin.isEnabled = false
        val backendUrl = "https://backend.example"
        // Network calls run off the main thread, and every view change is posted back through
        // runOnUiThread.
        thread {
            try {
                val token = api.login(backendUrl, email, password)
                // The role is read from the profile response, not inferred from the login name.
                val me = api.me(backendUrl, token)
                val role = me.optString("role")
                // Saving happens only after both calls succeed, so a failed profile fetch leaves
                // no token behind.
                session.save(token = token, login = login, role = role)
                runOnUiThread { openHome() }
            } catch (e: Exception) {
                runOnUiThread {
                    binding.btnLogin.isEnabled = true
                    toast("Ошибка входа: ${e.message}")
                }
            }
        }
    }

    /**
     * Any name outside these three returns null, which stops doLogin before any request.
     */
    private fun mapLoginToEmail(login: String): String? = when (login) {
        "admin" -> "admin@backend.example"
        "landlord" -> "landlord@backend.example"
        "guest" -> "guest@backend.example"
        else -> null
    }

    private fun openHome() {
        startActivity(Intent(this, HomeActivity::class.java))
        // Finishing removes this screen from the back stack, so Back from home does not return to
        // the form.
        finish()
    }

    private fun toast(text: String) = Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
}
