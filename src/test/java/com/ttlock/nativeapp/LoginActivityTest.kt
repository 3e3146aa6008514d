/*
 * Runs LoginActivity against the backend stub. The tests cover the prefilled admin fields,
 * trimming and lowercasing of the login, the role the backend returns, refusal of unknown logins
 * before any request, and the button disabled while a request is in flight. They also check the
 * redirects between the form and HomeActivity that depend on whether SessionStore holds a session.
 */
package com.ttlock.nativeapp

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest : BackendTest() {

    @Test
    fun prefilledAdminSignsInAndStoresTheBackendsRole() {
        val form = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        assertEquals("admin", form.text(R.id.etLogin))
        assertEquals("PASSWORD_PLACEHOLDER", form.text(R.id.etPassword))
        form.tap(R.id.btnLogin)
        val home = next<HomeActivity>(form)
        assertTrue(form.isFinishing)
        assertEquals("Администратор", home.text(R.id.tvRoleTitle))
        assertEquals("Профиль: admin", home.text(R.id.tvSubtitle))
        // The stored role is the backend's name for it; for the landlord that is "owner", as the
        // next test shows.
        assertEquals("admin", SessionStore(form).role())
    }

    @Test
    fun landlordLoginIsTrimmedLowercasedAndGetsTheOwnerRole() {
        // " Landlord " is stored as "landlord" after trimming and lowercasing, while the role
        // comes back as "owner".
        val home = signIn(" Landlord ", "CURRENT_PASSWORD_PLACEHOLDER")
        assertEquals("Хозяин", home.text(R.id.tvRoleTitle))
        assertEquals("owner", SessionStore(home).role())
        assertEquals("landlord", SessionStore(home).login())
    }

    @Test
    fun unknownLoginIsRefusedWithoutARequest() {
        val form = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        form.type(R.id.etLogin, "root")
        form.tap(R.id.btnLogin)
        // The refusal comes before any request: the button stays enabled and no activity is
        // started.
        assertEquals("Логин: admin, landlord или guest", ShadowToast.getTextOfLatestToast())
        assertTrue(form.findViewById<android.view.View>(R.id.btnLogin)!!.isEnabled)
        assertNull(shadowOf(form).nextStartedActivity)
    }

    @Test
    fun refusedPasswordShowsTheErrorAndGivesTheButtonBack() {
        val form = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        form.type(R.id.etPassword, "wrong")
        form.tap(R.id.btnLogin)
        // The button is disabled as soon as the request starts, enabled again once the failure
        // toast shows, and no token is saved.
        assertFalse(form.findViewById<android.view.View>(R.id.btnLogin)!!.isEnabled)
        waitForToast("Ошибка входа: Login failed: HTTP 401")
        assertTrue(form.findViewById<android.view.View>(R.id.btnLogin)!!.isEnabled)
        assertEquals("", SessionStore(form).token())
    }

    @Test
    fun storedSessionSkipsTheForm() {
        // A saved session makes the form open HomeActivity at once and finish itself.
        SessionStore(RuntimeEnvironment.getApplication()).save("token", "guest", "guest")
        val form = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        next<HomeActivity>(form)
        assertTrue(form.isFinishing)
    }

    @Test
    fun homeWithoutSessionGoesToSignIn() {
        // With no saved session, HomeActivity sends the user to sign-in and finishes.
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        next<LoginActivity>(home)
        assertTrue(home.isFinishing)
    }
}
