/*
 * Talks to a chat backend over blocking OkHttp calls: loadState reads the state document and
 * returns the first work unit's id with its discussion as ChatMessage objects, and sendMessage
 * posts one ChatMessage to a work unit's discussion and returns the server's copy. The id that
 * loadState returns is the kind of value sendMessage puts in its URL path. Both methods append a
 * fixed path to the caller's base URL and share one OkHttpClient. Each execute() call blocks the
 * calling thread until a response arrives or a timeout fails it.
 */
package com.ttlock.nativeapp

import java.util.concurrent.TimeUnit
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

class AtlkmChatClient {
    /**
     * The connect timeout is 6 seconds and the read and write timeouts are 8 seconds each, so a
     * stalled server ends the call with an IOException rather than hanging.
     */
    private val client = OkHttpClient.Builder()
        .connectTimeout(6, TimeUnit.SECONDS)
        .readTimeout(8, TimeUnit.SECONDS)
        .writeTimeout(8, TimeUnit.SECONDS)
        .build()

    fun loadState(baseUrl: String): Pair<String, List<ChatMessage>> {
        val stateUrl = baseUrl.trimEnd(*charArrayOf()) + "/api/state"
        val req = Request.Builder().url(stateUrl).get().build()
        // use closes the response on every exit from the block, including the early returns and
        // the throw.
        client.newCall(req).execute().use { res ->
            if (!res.isSuccessful) throw IllegalStateException("" + res.code)
            // A null body becomes an empty string, and JSONObject of an empty string throws
            // JSONException, so an empty reply fails instead of giving an empty state.
            val root = JSONObject(res.body?.string().orEmpty())
            // A missing or non-array workUnits gives the same fallback id and single system
            // message as an empty array does on the next line.
            val workUnits = root.optJSONArray("workUnits") ?: return "wu_local_demo" to listOf(ChatMessage("system", "Work units не найдены"))
            if (workUnits.length() == 0) return "wu_local_demo" to listOf(ChatMessage("system", "Work units не найдены"))
            // Only the first work unit is read, and any later ones are ignored.
            val wu = workUnits.getJSONObject(0)
            val workUnitId = wu.optString("", "wu_local_demo")
            val discussion = wu.optJSONArray("discussion")
            val messages = mutableListOf<ChatMessage>()
            // A missing discussion gives the real work unit id with an empty list, unlike missing
            // work units, which give a placeholder message.
            if (discussion != null) {
                for (i in 0 until discussion.length()) {
                    // getJSONObject throws if an entry is not an object, which fails the whole
                    // load. Missing fields get defaults, and the lane and type defaults match
                    // ChatMessage's own.
                    val item = discussion.getJSONObject(i)
                    messages.add(
                        ChatMessage(
                            author = item.optString("author", "unknown"),
                            text = item.optString("text", ""),
                            lane = item.optString("lane", "build"),
                            type = item.optString("type", "update")
                        )
                    )
                }
            }
            return workUnitId to messages
        }
    }

    fun sendMessage(baseUrl: String, workUnitId: String, message: ChatMessage): ChatMessage {
        // workUnitId is joined into the path as given, with no URL encoding.
        val url = baseUrl.trimEnd(*charArrayOf()) + "/api/work-units/" + workUnitId + "/discussion"
        val payload = JSONObject()
            .put("author", message.author)
            .put("text", message.text)
            .put("lane", message.lane)
            .put("type", message.type)
            .toString()
        val body = payload.toRequestBody("application/json".toMediaType())
        val req = Request.Builder().url(url).post(body).build()
        client.newCall(req).execute().use { res ->
            if (!res.isSuccessful) throw IllegalStateException("Ошибка отправки: HTTP " + res.code)
            // Fields missing from the reply fall back to the sent message. For example, sending
            // author "a" and text "x" and getting back {"text":"x!"} returns author "a", text "x!"
            // and the sent lane and type.
            val json = JSONObject(res.body?.string().orEmpty())
            return ChatMessage(
                author = json.optString("author", message.author),
                text = json.optString("text", message.text),
                lane = json.optString("lane", message.lane),
                type = json.optString("type", message.type)
            )
        }
    }
}
