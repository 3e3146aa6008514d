/*
 * Wraps the app's REST backend in blocking calls. login trades email and password for an access
 * token, and every other public method sends that token as a Bearer header through getRaw or
 * postJson and returns parsed JSON. Failed responses become IllegalStateException, with the
 * message taken from the server's detail field or built from the HTTP code by extractMessage. Lock
 * ids, thread ids and hours are put into the path or query as given.
 */
package com.ttlock.nativeapp

import java.util.concurrent.TimeUnit
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject

class BackendApiClient {
    /**
     * The connect timeout is 8 seconds and the read and write timeouts are 15 seconds each.
     */
    private val client = OkHttpClient.Builder()
        .connectTimeout(8, TimeUnit.SECONDS)
        .readTimeout(15, TimeUnit.SECONDS)
        .writeTimeout(15, TimeUnit.SECONDS)
        .build()

    private fun api(baseUrl: String, path: String): String = baseUrl.trimEnd(*charArrayOf()) + path

    fun login(baseUrl: String, email: String, password: String): String {
        val payload = JSONObject().put("email", email).put("password", password)
        val request = Request.Builder()
            .url(api(baseUrl, "/api/auth/login"))
            .post(payload.toString().toRequestBody("application/json".toMediaType()))
            .build()

        // login checks the status without extractMessage, so a failed login reports only the code
        // and never the server's detail.
        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw IllegalStateException("Login failed: HTTP ${response.code}")
            val body = response.body?.string().orEmpty()
            // A 2xx reply without access_token returns an empty string rather than throwing, and a
            // body that is not JSON throws JSONException.
            return JSONObject(body).optString("access_token")
        }
    }

    fun me(baseUrl: String, token: String): JSONObject =
        getJson(api(baseUrl, "/api/auth/me"), token)

    /**
     * An empty JSON object is sent as the body, because postJson always posts a body.
     */
    fun syncLocks(baseUrl: String, token: String): JSONObject =
        postJson(api(baseUrl, "/api/admin/sync-locks"), token, JSONObject())

    fun dashboard(baseUrl: String, token: String): JSONObject =
        getJson(api(baseUrl, "/api/mobile/dashboard"), token)

    /**
     * The body must be a JSON array; an object or an empty body makes JSONArray throw
     * JSONException.
     */
    fun bookings(baseUrl: String, token: String): JSONArray =
        JSONArray(getRaw(api(baseUrl, "/api/bookings"), token))

    fun locks(baseUrl: String, token: String): JSONArray =
        JSONArray(getRaw(api(baseUrl, "/api/locks"), token))

    fun unlock(baseUrl: String, token: String, lockId: Int): JSONObject =
        postJson(api(baseUrl, "/api/locks/$lockId/unlock"), token, JSONObject())

    fun lock(baseUrl: String, token: String, lockId: Int): JSONObject =
        postJson(api(baseUrl, "/api/locks/$lockId/lock"), token, JSONObject())

    /**
     * hours defaults to 8 and goes in the query string, while the body stays an empty object.
     */
    fun temporaryPin(baseUrl: String, token: String, lockId: Int, hours: Int = 8): JSONObject =
        postJson(api(baseUrl, "/api/locks/$lockId/temporary-pin?hours=$hours"), token, JSONObject())

    fun guestPin(baseUrl: String, token: String): JSONObject =
        getJson(api(baseUrl, "/api/mobile/guest-pin"), token)

    fun guestExtras(baseUrl: String, token: String): JSONObject =
        getJson(api(baseUrl, "/api/mobile/guest-extras"), token)

    fun chatThreads(baseUrl: String, token: String): JSONArray =
        JSONArray(getRaw(api(baseUrl, "/api/chat/threads"), token))

    fun chatMessages(baseUrl: String, token: String, threadId: Int): JSONArray =
        JSONArray(getRaw(api(baseUrl, "/api/chat/threads/$threadId/messages"), token))

    fun sendChatMessage(baseUrl: String, token: String, threadId: Int, text: String): JSONObject {
        val payload = JSONObject().put("text", text)
        return postJson(api(baseUrl, "/api/chat/threads/$threadId/messages"), token, payload)
    }

    fun changePassword(baseUrl: String, token: String, oldPassword: String, newPassword: String): JSONObject {
        val payload = JSONObject()
            .put("old_password", oldPassword)
            .put("new_password", newPassword)
        return postJson(api(baseUrl, "/api/auth/change-password"), token, payload)
    }

    /**
     * The response must be a JSON object, and a blank 2xx body throws here, unlike in postJson.
     */
    private fun getJson(url: String, token: String): JSONObject = JSONObject(getRaw(url, token))

    private fun getRaw(url: String, token: String): String {
        val request = Request.Builder()
            .url(url)
            .get()
            .addHeader("Authorization", "Bearer $token")
            .build()
        client.newCall(request).execute().use { response ->
            val body = response.body?.string().orEmpty()
            if (!response.isSuccessful) {
                val msg = extractMessage(body, response.code)
                throw IllegalStateException(msg)
            }
            return body
        }
    }

    private fun postJson(url: String, token: String, bodyObject: JSONObject): JSONObject {
        val request = Request.Builder()
            .url(url)
            .post(bodyObject.toString().toRequestBody("application/json".toMediaType()))
            .addHeader("Authorization", "Bearer $token")
            .build()

        client.newCall(request).execute().use { response ->
            val body = response.body?.string().orEmpty()
            if (!response.isSuccessful) {
                val msg = extractMessage(body, response.code)
                throw IllegalStateException(msg)
            }
            // A blank 2xx body becomes an empty object, so POST endpoints that return no content
            // still succeed.
            return if (body.isBlank()) JSONObject() else JSONObject(body)
        }
    }

    /**
     * For example, a 409 with {"detail":"Lock offline"} gives "Lock offline", while a blank detail
     * or a body that is not JSON with a 500 gives "HTTP 500".
     */
    private fun extractMessage(raw: String, code: Int): String {
        return try {
            JSONObject(raw).optString("detail", "").ifBlank { "HTTP $code" }
        } catch (e: Exception) {
            "HTTP $code"
        }
    }
}
