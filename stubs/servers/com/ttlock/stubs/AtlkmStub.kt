// Stand-in for the work-chat server at https://api.example/atlkm-api, which can't be had here: the
// two calls that AtlkmChatClient makes, on in-memory work units loaded from atlkm-seed.json beside
// this file (its first work unit is the local demo one that the client falls back to).
package com.ttlock.stubs

import com.sun.net.httpserver.HttpsServer
import org.json.JSONObject

object AtlkmStub {
    private var server: HttpsServer? = null
    private lateinit var state: JSONObject

    /** Starts on 127.0.0.2:443 under /atlkm-api with the seed data as it is in the file. */
    fun start() {
        state = seed("atlkm-seed.json")
        server = startHttps("127.0.0.2", "/atlkm-api") { call -> synchronized(this) { route(call) } }
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    private fun route(call: Call): Any {
        val discussion = Regex("/api/work-units/([^/]+)/discussion").matchEntire(call.path)
        return when {
            call.method == "GET" && call.path == "/api/state" -> state
            call.method == "POST" && discussion != null -> post(discussion.groupValues[1], call.body)
            else -> throw HttpError(404, "Не найдено")
        }
    }

    private fun post(id: String, body: JSONObject): JSONObject {
        val unit = state.getJSONArray("workUnits").objects().firstOrNull { it["id"] == id }
            ?: throw HttpError(404, "Work unit $id не найден")
        val text = body.optString("text").trim()
        if (text.isEmpty()) throw HttpError(400, "Пустое сообщение")
        val message = JSONObject().put("author", body.optString("author", "unknown")).put("text", text)
            .put("lane", body.optString("lane", "build")).put("type", body.optString("type", "update"))
        unit.getJSONArray("discussion").put(message)
        return message
    }
}
