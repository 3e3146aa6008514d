package com.ttlock.nativeapp

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Runs the main looper until [value] gives non-null (the app's threads post back to it), at most 10 s. */
fun <T> waitFor(value: () -> T?): T {
    val end = System.currentTimeMillis() + 10_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        value()?.let { return it }
        check(System.currentTimeMillis() < end) { "timed out waiting" }
        Thread.sleep(20)
    }
}

fun waitUntil(condition: () -> Boolean) = waitFor { if (condition()) true else null }

fun Activity.type(id: Int, text: String) = findViewById<EditText>(id)!!.setText(text)

fun Activity.tap(id: Int) = findViewById<View>(id)!!.performClick()

fun Activity.text(id: Int) = findViewById<TextView>(id)!!.text.toString()

fun Activity.shown(id: Int) = findViewById<View>(id)!!.isShown

/** The texts of a container's rows. */
fun Activity.rows(id: Int): List<String> =
    findViewById<LinearLayout>(id)!!.let { box -> (0 until box.childCount).map { (box.getChildAt(it) as TextView).text.toString() } }

fun waitForToast(text: String) = waitUntil { ShadowToast.getTextOfLatestToast() == text }

/** The activity that [from] started, created as the system would create it from that intent. */
inline fun <reified T : Activity> next(from: Activity): T {
    val intent = waitFor { shadowOf(from).nextStartedActivity }
    assertEquals(T::class.java.name, intent.component!!.className)
    return Robolectric.buildActivity(T::class.java, intent).setup().get()
}

/** Runs each test against a fresh backend stand-in (stubs/servers), reached as https://backend.example. */
abstract class BackendTest {
    @org.junit.Before
    fun startBackend() = com.ttlock.stubs.BackendStub.start()

    @org.junit.After
    fun stopBackend() = com.ttlock.stubs.BackendStub.stop()

    /** Opens LoginActivity as the launcher does and signs in; gives the HomeActivity it starts. */
    fun signIn(login: String, password: String): HomeActivity {
        val form = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        form.type(R.id.etLogin, login)
        form.type(R.id.etPassword, password)
        form.tap(R.id.btnLogin)
        return next(form)
    }
}
