// Stand-in for the app's backend at https://backend.example, which can't be had here: the calls that
// BackendApiClient makes, on in-memory state loaded from backend-seed.json beside this file. Bearer
// tokens come from login; every other call without a known token gets 401. Errors carry "detail".
package com.ttlock.stubs

import com.sun.net.httpserver.HttpsServer
import java.security.SecureRandom
import java.time.LocalDate
import java.time.LocalDateTime
import java.util.UUID
import org.json.JSONArray
import org.json.JSONObject

/**
 * Serves the backend's routes from seed data held in memory, which the calls change in place, so a
 * test sees its own lock actions, messages and password changes until the next start() reloads the
 * seed and clears the tokens. start() turns each booking's start_in_days and end_in_days into
 * times relative to today (14:00 and 12:00), so a booking seeded at -1 and 1 spans yesterday 14:00
 * to tomorrow 12:00 and is current whenever the test runs. route() maps the bearer token to the
 * user object itself and then answers by method and path. What a user sees is narrowed by role
 * through locksOf and bookingsOf: admin sees all, an owner sees the locks of their properties, and
 * others see the bookings that name them as guest. Requests are handled one at a time under the
 * object's lock.
 */
object BackendStub {
    private var server: HttpsServer? = null
    private val random = SecureRandom()
    private val tokens = mutableMapOf<String, JSONObject>()
    private lateinit var users: List<JSONObject>
    private lateinit var properties: List<JSONObject>
    private lateinit var locks: MutableList<JSONObject>
    private lateinit var vendorLocks: List<JSONObject>
    private lateinit var bookings: List<JSONObject>

    /** Starts on 127.0.0.1:443 with the seed data as it is in the file. */
    fun start() {
        val data = seed("backend-seed.json")
        users = data.getJSONArray("users").objects()
        properties = data.getJSONArray("properties").objects()
        locks = data.getJSONArray("locks").objects().toMutableList()
        vendorLocks = data.getJSONArray("vendor_account_locks").objects()
        val today = LocalDate.now()
        bookings = data.getJSONArray("bookings").objects().onEach {
            it.put("start_time", today.plusDays(it.getLong("start_in_days")).atTime(14, 0).toString())
            it.put("end_time", today.plusDays(it.getLong("end_in_days")).atTime(12, 0).toString())
        }
        tokens.clear()
        server = startHttps("127.0.0.1", "/") { call -> synchronized(this) { route(call) } }
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    private fun route(call: Call): Any {
        if (call.method == "POST" && call.path == "/api/auth/login") return login(call.body)
        val me = tokens[call.token] ?: throw HttpError(401, "Не авторизован")
        val get = call.method == "GET"
        val lockAction = Regex("/api/locks/(\\d+)/(unlock|lock|temporary-pin)").matchEntire(call.path)
        val messages = Regex("/api/chat/threads/(\\d+)/messages").matchEntire(call.path)
        return when {
            get && call.path == "/api/auth/me" -> JSONObject().put("email", me["email"]).put("role", me["role"])
            !get && call.path == "/api/auth/change-password" -> changePassword(me, call.body)
            get && call.path == "/api/mobile/dashboard" -> dashboard(me)
            get && call.path == "/api/locks" -> JSONArray(locksOf(me).map(::lockJson))
            !get && call.path == "/api/admin/sync-locks" -> syncLocks(me)
            get && call.path == "/api/bookings" -> JSONArray(bookingsOf(me).map(::bookingJson))
            !get && lockAction != null -> lockAction(me, lockAction.groupValues[1].toInt(), lockAction.groupValues[2], call)
            get && call.path == "/api/mobile/guest-pin" -> guestPin(me)
            get && call.path == "/api/mobile/guest-extras" -> guestExtras(me)
            get && call.path == "/api/chat/threads" -> JSONArray(bookingsOf(me).map(::threadJson))
            messages != null -> chat(me, messages.groupValues[1].toInt(), get, call.body)
            else -> throw HttpError(404, "Не найдено")
        }
    }

    private fun login(body: JSONObject): JSONObject {
        val user = users.firstOrNull { it["email"] == body.optString("email") && it["password"] == body.optString("password") }
            ?: throw HttpError(401, "Неверный email или пароль")
        val token = UUID.randomUUID().toString()
        tokens[token] = user
        return JSONObject().put("access_token", token).put("token_type", "bearer")
    }

    private fun changePassword(me: JSONObject, body: JSONObject): JSONObject {
        if (me["password"] != body.optString("old_password")) throw HttpError(400, "Неверный текущий пароль")
        me.put("password", body.optString("new_password"))
        return JSONObject().put("detail", "Пароль изменён")
    }

    private fun dashboard(me: JSONObject): JSONObject {
        val current = currentBooking(me)?.let(::bookingJson)
        return when (me["role"]) {
            "admin" -> JSONObject().put("locks", JSONArray(locks.map {
                JSONObject().put("name", it["name"]).put("in_network", !it.isNull("gateway_id"))
                    .put("open_count", it["open_count"]).put("guest_count", guestsOf(bookings.filter { b -> b["lock_id"] == it["id"] }))
            }))
            "owner" -> bookingsOf(me).let {
                JSONObject().put("bookings_count", it.size).put("guest_count", guestsOf(it)).putOpt("current_booking", current)
            }
            else -> JSONObject().putOpt("current_booking", current)
        }
    }

    private fun syncLocks(me: JSONObject): JSONObject {
        if (me["role"] != "admin") throw HttpError(403, "Только для администратора")
        val known = locks.map { it["ttlock_lock_id"] }.toSet()
        val added = vendorLocks.filter { it["ttlock_lock_id"] !in known }.map {
            JSONObject(it.toString()).put("id", locks.maxOf { l -> l.getInt("id") } + 1)
                .put("remote_unlock_enabled", !it.isNull("gateway_id")).put("locked", true).put("open_count", 0)
                .also(locks::add)
        }
        return JSONObject().put("added", added.size).put("total", locks.size)
    }

    private fun lockAction(me: JSONObject, id: Int, action: String, call: Call): JSONObject {
        val lock = locks.firstOrNull { it["id"] == id } ?: throw HttpError(404, "Замок #$id не найден")
        if (me["role"] != "admin" && ownerOf(lock) != me["id"]) throw HttpError(403, "Нет доступа к замку #$id")
        if (action == "temporary-pin") {
            val hours = call.query["hours"]?.toIntOrNull() ?: 8
            if (hours <= 0) throw HttpError(400, "Срок PIN должен быть больше нуля")
            val pin = (100000 + random.nextInt(900000)).toString()
            val until = LocalDateTime.now().plusHours(hours.toLong()).withNano(0).toString()
            lock.put("pin", pin).put("pin_valid_until", until)
            return JSONObject().put("lock_id", id).put("pin", pin).put("valid_until", until)
        }
        if (!lock.getBoolean("remote_unlock_enabled")) throw HttpError(409, "Удалённое управление замком #$id выключено")
        lock.put("locked", action == "lock")
        if (action == "unlock") lock.put("open_count", lock.getInt("open_count") + 1)
        return lockJson(lock)
    }

    private fun guestPin(me: JSONObject): JSONObject {
        val booking = currentBooking(me) ?: throw HttpError(404, "Нет текущей брони")
        val lock = lockOf(booking)
        val until = lock.optString("pin_valid_until")
        if (until.isEmpty() || LocalDateTime.parse(until) < LocalDateTime.now()) throw HttpError(404, "PIN для текущей брони ещё не выдан")
        return JSONObject().put("booking_id", booking["id"]).put("lock_id", lock["id"]).put("pin", lock["pin"]).put("valid_until", until)
    }

    private fun guestExtras(me: JSONObject): JSONObject {
        if (me["role"] != "guest") throw HttpError(403, "Только для гостя")
        val home = (currentBooking(me) ?: bookingsOf(me).firstOrNull())?.let { propertyOf(lockOf(it)) }
        return JSONObject().put("attractions", home?.getJSONArray("attractions") ?: JSONArray())
            .put("food", home?.getJSONArray("food") ?: JSONArray())
    }

    private fun chat(me: JSONObject, id: Int, get: Boolean, body: JSONObject): Any {
        val booking = bookingsOf(me).firstOrNull { it["id"] == id } ?: throw HttpError(404, "Чат #$id не найден")
        val messages = booking.getJSONArray("messages")
        if (get) return messages
        val text = body.optString("text").trim()
        if (text.isEmpty()) throw HttpError(400, "Пустое сообщение")
        val message = JSONObject().put("sender_role", me["role"]).put("text", text)
        messages.put(message)
        return message
    }

    private fun locksOf(me: JSONObject): List<JSONObject> = when (me["role"]) {
        "admin" -> locks
        "owner" -> locks.filter { ownerOf(it) == me["id"] }
        else -> bookingsOf(me).map(::lockOf).distinct()
    }

    private fun bookingsOf(me: JSONObject): List<JSONObject> = when (me["role"]) {
        "admin" -> bookings
        "owner" -> bookings.filter { ownerOf(lockOf(it)) == me["id"] }
        else -> bookings.filter { it["guest_id"] == me["id"] }
    }

    private fun currentBooking(me: JSONObject): JSONObject? {
        val now = LocalDateTime.now().toString()
        return bookingsOf(me).firstOrNull { it.getString("start_time") <= now && now < it.getString("end_time") }
    }

    private fun guestsOf(bookings: List<JSONObject>) = bookings.map { it["guest_id"] }.distinct().size
    private fun lockOf(booking: JSONObject) = locks.first { it["id"] == booking["lock_id"] }
    private fun propertyOf(lock: JSONObject) = properties.first { it["id"] == lock["property_id"] }
    private fun ownerOf(lock: JSONObject) = propertyOf(lock)["owner_id"]

    private fun lockJson(lock: JSONObject) = JSONObject().put("id", lock["id"]).put("ttlock_lock_id", lock["ttlock_lock_id"])
        .put("name", lock["name"]).put("gateway_id", lock["gateway_id"]).put("remote_unlock_enabled", lock["remote_unlock_enabled"])
        .put("locked", lock["locked"]).put("open_count", lock["open_count"])

    private fun bookingJson(b: JSONObject) = JSONObject().put("id", b["id"]).put("lock_id", b["lock_id"])
        .put("property_name", propertyOf(lockOf(b))["name"]).put("start_time", b["start_time"]).put("end_time", b["end_time"])

    private fun threadJson(b: JSONObject) = JSONObject().put("id", b["id"]).put("property_name", propertyOf(lockOf(b))["name"])
        .put("last_message", b.getJSONArray("messages").let { if (it.length() == 0) "" else it.getJSONObject(it.length() - 1).getString("text") })
}

internal fun JSONArray.objects(): List<JSONObject> = (0 until length()).map { getJSONObject(it) }
