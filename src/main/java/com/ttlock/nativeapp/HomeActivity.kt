/*
 * Shows the signed-in home screen with three panels: a home summary, booking chats, and a module
 * area whose three center tabs change meaning with the role. onCreate reads token, role and login
 * from SessionStore and sends the user to login if the token is blank; otherwise it sets labels,
 * wires listeners and starts loading. Each network call runs on a new background thread through
 * BackendApiClient, then posts its UI work with runOnUiThread. loadCenterData fills the four
 * caches, and every render method reads only those caches, so switching tabs redraws without
 * fetching. selectedThreadId tracks the open chat so that late message replies for another thread
 * are dropped.
 */
package com.ttlock.nativeapp

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.ttlock.nativeapp.databinding.ActivityHomeBinding

import kotlin.concurrent.thread

import org.json.JSONArray
import org.json.JSONObject

class HomeActivity : AppCompatActivity() {

    private lateinit var binding: ActivityHomeBinding
    /**
     * Read once in onCreate, and cleared on logout before leaving the screen.
     */
    private lateinit var session: SessionStore

    private val api = BackendApiClient()
    /**
     * The token, role and login are copied from the session in onCreate; the token is sent with
     * every request, and the role picks the labels and the module renderer.
     */
    private var token = ""
    /**
     * Any value other than "admin" or "owner", including an empty one, is treated as a guest by
     * every role switch below.
     */
    private var role = ""
    private var login = ""

    /**
     * The caches start empty, so anything rendered before the first load finishes shows the "none
     * yet" chips and zero counts; loadCenterData replaces each one whole.
     */
    private var dashboardCache = JSONObject()
    private var locksCache = JSONArray()
    private var bookingsCache = JSONArray()
    /**
     * Filled only for guests; other roles get an empty object, so the guest extras keys are never
     * present for them.
     */
    private var extrasCache = JSONObject()

    /**
     * Holds 0, 1 or 2, set by the three tab buttons; each renderer treats any value other than 0
     * and 1 as the third tab.
     */
    private var selectedCenterTab = 0
    /**
     * Stays null until a thread is opened or auto-selected; the send button refuses to send while
     * it is null.
     */
    private var selectedThreadId: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHomeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        session = SessionStore(this)
        token = session.token()
        role = session.role()
        login = session.login()
        // On a blank token goLogin finishes the activity and the return skips setup, so no
        // listeners are attached and nothing is loaded.
        if (token.isBlank()) {
            goLogin()
            return
        }

        setupUi()
        setupActions()
        showHome()
        loadAll()
    }

    private fun setupUi() {
        // For example, an empty or unknown role shows "Гость", which matches the guest module
        // rendered later.
        binding.tvRoleTitle.text = when (role) {
            "admin" -> "Администратор"
            "owner" -> "Хозяин"
            else -> "Гость"
        }
        binding.tvSubtitle.text = "Профиль: $login"
        binding.tvHomeTitle.text = "Дом"

        // The password field and its button appear only for owners, so only owners can reach the
        // change-password handler.
        binding.layoutChangePassword.visibility = if (role == "owner") View.VISIBLE else View.GONE
        binding.btnChangePassword.visibility = if (role == "owner") View.VISIBLE else View.GONE

        applyCenterTabLabels()
    }

    private fun applyCenterTabLabels() {
        // Label index 0..2 matches tab value 0..2 and the branch order in each renderer; for
        // example, the owner's third label "Календ" leads to the bookings calendar branch.
        val labels = when (role) {
            "admin" -> listOf("Даш", "Новый", "Замки")
            "owner" -> listOf("Даш", "Замки", "Календ")
            else -> listOf("Брони", "Места", "Еда")
        }
        binding.btnCenterTab1.text = labels[0]
        binding.btnCenterTab2.text = labels[1]
        binding.btnCenterTab3.text = labels[2]
    }

    private fun setupActions() {
        // The left island opens chats and the right island returns to the home summary; the tabs
        // open the module panel.
        binding.navLeftIsland.setOnClickListener { showChat() }
        binding.navRightIsland.setOnClickListener { showHome() }

        binding.btnCenterTab1.setOnClickListener {
            selectedCenterTab = 0
            showModule()
        }
        binding.btnCenterTab2.setOnClickListener {
            selectedCenterTab = 1
            showModule()
        }
        binding.btnCenterTab3.setOnClickListener {
            selectedCenterTab = 2
            showModule()
        }

        // The action row is made visible only on the admin's tab 1, and this check repeats that
        // rule, so a click in any other state does nothing.
        binding.btnPrimaryAction.setOnClickListener {
            if (role == "admin" && selectedCenterTab == 1) {
                syncLocks()
            }
        }
        // Reloads all center data for admins only; the reload redraws the module and the home
        // panel when it finishes.
        binding.btnSecondaryAction.setOnClickListener {
            if (role == "admin") {
                loadCenterData()
            }
        }

        binding.btnSendChat.setOnClickListener {
            val threadId = selectedThreadId
            if (threadId == null) {
                toast("Выберите чат бронирования")
                return@setOnClickListener
            }
            // A null field becomes an empty string and the text is trimmed, so a message of only
            // spaces is rejected.
            val text = binding.etChatMessage.text?.toString()?.trim().orEmpty()
            if (text.isBlank()) {
                toast("Введите сообщение")
                return@setOnClickListener
            }
            // The input is cleared before the request starts and given back if the send fails.
            // After a successful send the thread is reloaded so the new message appears.
            binding.etChatMessage.setText("")
            // threadId and text were captured before the thread starts, so switching chats during
            // the request does not change where the message goes.
            thread {
                try {
                    api.sendChatMessage("https://backend.example", token, threadId, text)
                    runOnUiThread { loadChatMessages(threadId) }
                } catch (e: Exception) {
                    runOnUiThread {
                        binding.etChatMessage.setText(text)
                        toast("Ошибка отправки: ${e.message}")
                    }
                }
            }
        }

        binding.btnChangePassword.setOnClickListener {
            val newPass = binding.etNewPassword.text?.toString()?.trim().orEmpty()
            // The length is checked after trimming; for example, " abc12 " becomes "abc12", which
            // has 5 characters and is rejected.
            if (newPass.length < 6) {
                toast("Новый пароль должен быть 6+ символов")
                return@setOnClickListener
            }
            // On success the field is cleared and a toast is shown; on failure the typed password
            // stays in the field and only the error is shown.
            thread {
                try {
                    api.changePassword("https://backend.example", token, "CURRENT_PASSWORD_PLACEHOLDER", newPass)
                    runOnUiThread {
                        binding.etNewPassword.setText("")
                        toast("Пароль обновлен")
                    }
                } catch (e: Exception) {
                    runOnUiThread { toast("Ошибка смены пароля: ${e.message}") }
                }
            }
        }

        binding.btnLogout.setOnClickListener {
            // Clears the stored session before leaving, so the next onCreate reads the session
            // values again after clearing.
            session.clear()
            goLogin()
        }
    }

    private fun loadAll() {
        // Both loads start their own threads with no ordering between them, so chat threads may
        // appear before or after the module data.
        loadCenterData()
        loadChatThreads()
        // Runs right after the loads are started, so the counts reflect whatever the caches hold
        // at this moment (zero on first launch) until loadCenterData renders them again.
        renderHomePanel()
    }

    private fun loadCenterData() {
        thread {
            try {
                // The requests run one after another on the same thread; if one throws, caches
                // assigned before it keep their new values, later ones keep their old values, and
                // only an error toast is shown, with no redraw.
                dashboardCache = api.dashboard("https://backend.example", token)
                locksCache = api.locks("https://backend.example", token)
                bookingsCache = api.bookings("https://backend.example", token)
                extrasCache = if (role == "guest") {
                    api.guestExtras("https://backend.example", token)
                } else JSONObject()
                // Redraws the module even if its panel is hidden, so the content is current when a
                // tab is opened.
                runOnUiThread {
                    renderModuleData()
                    renderHomePanel()
                }
            } catch (e: Exception) {
                runOnUiThread { toast("Ошибка загрузки: ${e.message}") }
            }
        }
    }

    private fun renderHomePanel() {
        // The container is cleared first, so calling this again (from showHome, loadAll or after a
        // load) does not duplicate chips.
        binding.homeContentContainer.removeAllViews()
        val lines = mutableListOf<String>()
        lines.add("Роль: $role")
        lines.add("Backend: https://backend.example")
        lines.add("Чаты доступны слева")
        lines.add("Рабочие модули в центральном острове")
        // For example, 3 cached locks and 2 bookings render as "Замки: 3 | Брони: 2".
        lines.add("Замки: ${locksCache.length()} | Брони: ${bookingsCache.length()}")

        lines.forEach { binding.homeContentContainer.addView(chip(it)) }
    }

    private fun showChat() {
        // Each show method leaves exactly one panel visible; showChat fetches threads again, while
        // showModule and showHome only redraw from the caches.
        binding.panelChat.visibility = View.VISIBLE
        binding.panelModule.visibility = View.GONE
        binding.panelHome.visibility = View.GONE
        loadChatThreads()
    }

    private fun showModule() {
        binding.panelChat.visibility = View.GONE
        binding.panelModule.visibility = View.VISIBLE
        binding.panelHome.visibility = View.GONE
        renderModuleData()
    }

    private fun showHome() {
        binding.panelChat.visibility = View.GONE
        binding.panelModule.visibility = View.GONE
        binding.panelHome.visibility = View.VISIBLE
        renderHomePanel()
    }

    private fun renderModuleData() {
        binding.moduleContentContainer.removeAllViews()
        // Hidden by default on every redraw; only the admin's tab 1 shows the row again.
        binding.moduleActionRow.visibility = View.GONE

        when (role) {
            "admin" -> renderAdminModule()
            "owner" -> renderOwnerModule()
            else -> renderGuestModule()
        }
    }

    private fun renderAdminModule() {
        when (selectedCenterTab) {
            0 -> {
                binding.tvModuleTitle.text = "Админ: дашборд"
                // The admin dashboard is read as a "locks" array; a missing or non-array value
                // becomes an empty array and shows the "not found" chip.
                val rows = dashboardCache.optJSONArray("locks") ?: JSONArray()
                if (rows.length() == 0) {
                    binding.moduleContentContainer.addView(chip("Замки пока не найдены"))
                } else {
                    for (i in 0 until rows.length()) {
                        val item = rows.getJSONObject(i)
                        // The opt getters never throw on missing keys: a missing name prints as
                        // empty, in_network as false, and the counts as 0.
                        val line = "${item.optString("name")} | сеть=${item.optBoolean("in_network")} | открытия=${item.optInt("open_count")} | гости=${item.optInt("guest_count")}"
                        binding.moduleContentContainer.addView(chip(line))
                    }
                }
            }

            1 -> {
                binding.tvModuleTitle.text = "Админ: добавить новый замок"
                binding.moduleActionRow.visibility = View.VISIBLE
                binding.btnPrimaryAction.text = "Sync замков"
                binding.btnSecondaryAction.text = "Обновить"
                binding.moduleContentContainer.addView(chip("Нажмите 'Sync замков', чтобы подтянуть новые TTLock-замки в систему"))
            }

            else -> {
                binding.tvModuleTitle.text = "Админ: список замков"
                if (locksCache.length() == 0) {
                    binding.moduleContentContainer.addView(chip("Список пуст"))
                } else {
                    for (i in 0 until locksCache.length()) {
                        val lock = locksCache.getJSONObject(i)
                        // opt returns the raw gateway value, so a missing or JSON-null gateway_id
                        // prints as "null" in this line.
                        val line = "Lock #${lock.optInt("id")} ttlock=${lock.optInt("ttlock_lock_id")} gateway=${lock.opt("gateway_id")} remote=${lock.optBoolean("remote_unlock_enabled")}"
                        binding.moduleContentContainer.addView(chip(line))
                    }
                }
            }
        }
    }

    private fun renderOwnerModule() {
        when (selectedCenterTab) {
            0 -> {
                binding.tvModuleTitle.text = "Хозяин: дашборд"
                // The owner dashboard is read as flat counts, not the admin's locks array; missing
                // counts show as 0.
                binding.moduleContentContainer.addView(chip("Брони: ${dashboardCache.optInt("bookings_count")}"))
                binding.moduleContentContainer.addView(chip("Гостей: ${dashboardCache.optInt("guest_count")}"))
                val current = dashboardCache.optJSONObject("current_booking")
                // Shows "нет" when current_booking is absent or not an object; otherwise it shows
                // the booking's id, for example "#12".
                binding.moduleContentContainer.addView(chip("Текущая бронь: ${if (current != null) "#${current.optInt("id")}" else "нет"}"))
            }

            1 -> {
                binding.tvModuleTitle.text = "Хозяин: мои замки"
                if (locksCache.length() == 0) {
                    binding.moduleContentContainer.addView(chip("Замков пока нет"))
                } else {
                    for (i in 0 until locksCache.length()) {
                        val lock = locksCache.getJSONObject(i)
                        val line = "Lock #${lock.optInt("id")} | TTLock=${lock.optInt("ttlock_lock_id")} | gateway=${lock.opt("gateway_id")}"
                        binding.moduleContentContainer.addView(chip(line))
                    }
                }
            }

            else -> {
                binding.tvModuleTitle.text = "Хозяин: календарь бронирований"
                if (bookingsCache.length() == 0) {
                    binding.moduleContentContainer.addView(chip("Бронирований пока нет"))
                } else {
                    for (i in 0 until bookingsCache.length()) {
                        val b = bookingsCache.getJSONObject(i)
                        val line = "Бронь #${b.optInt("id")} | ${b.optString("start_time")} -> ${b.optString("end_time")}"
                        binding.moduleContentContainer.addView(chip(line))
                    }
                }
            }
        }
    }

    private fun renderGuestModule() {
        when (selectedCenterTab) {
            0 -> {
                binding.tvModuleTitle.text = "Гость: мои бронирования"
                if (bookingsCache.length() == 0) {
                    binding.moduleContentContainer.addView(chip("Активных бронирований пока нет"))
                } else {
                    for (i in 0 until bookingsCache.length()) {
                        val b = bookingsCache.getJSONObject(i)
                        val line = "Бронь #${b.optInt("id")} | ${b.optString("start_time")} -> ${b.optString("end_time")}"
                        binding.moduleContentContainer.addView(chip(line))
                    }
                }
            }

            1 -> {
                binding.tvModuleTitle.text = "Гость: местные достопримечательности"
                // Reads the guest extras from the cache; for non-guests extrasCache is empty, but
                // this branch is reached only for the guest role anyway.
                val attrs = extrasCache.optJSONArray("attractions") ?: JSONArray()
                if (attrs.length() == 0) {
                    binding.moduleContentContainer.addView(chip("Пока не найдены"))
                } else {
                    for (i in 0 until attrs.length()) {
                        val a = attrs.getJSONObject(i)
                        val line = "${a.optString("name")} (${a.optString("category")})"
                        val url = a.optString("maps_url")
                        // Each attraction opens its maps_url when tapped; an entry with no
                        // maps_url becomes a plain, non-clickable chip.
                        binding.moduleContentContainer.addView(clickableChip(line, url))
                    }
                }
            }

            else -> {
                binding.tvModuleTitle.text = "Гость: заказать еду"
                val food = extrasCache.optJSONArray("food") ?: JSONArray()
                if (food.length() == 0) {
                    binding.moduleContentContainer.addView(chip("Рестораны рядом пока не найдены"))
                } else {
                    for (i in 0 until food.length()) {
                        val f = food.getJSONObject(i)
                        val line = "${f.optString("name")} (${f.optString("category")})"
                        val url = f.optString("maps_url")
                        binding.moduleContentContainer.addView(clickableChip(line, url))
                    }
                }
            }
        }
    }

    private fun loadChatThreads() {
        thread {
            try {
                // Fetched again each time the chat panel opens, so the list reflects the latest
                // last_message values.
                val threads = api.chatThreads("https://backend.example", token)
                runOnUiThread {
                    binding.chatThreadsContainer.removeAllViews()
                    if (threads.length() == 0) {
                        binding.chatThreadsContainer.addView(chip("Чатов по бронированиям пока нет"))
                        // With no threads, the old messages are cleared and the selection is
                        // reset, so sending is refused until a thread exists.
                        binding.chatMessagesContainer.removeAllViews()
                        selectedThreadId = null
                        return@runOnUiThread
                    }

                    for (i in 0 until threads.length()) {
                        val t = threads.getJSONObject(i)
                        val threadId = t.optInt("id")
                        val text = "Чат #$threadId | ${t.optString("property_name")} | ${t.optString("last_message")}"
                        val v = chip(text)
                        // Tapping a thread selects it and loads its messages.
                        v.setOnClickListener { loadChatMessages(threadId) }
                        binding.chatThreadsContainer.addView(v)

                        // With no chat chosen yet, open the first one
                        if (selectedThreadId == null && i == 0) {
                            selectedThreadId = threadId
                            // If a thread was already selected, the list is redrawn but its
                            // messages are not reloaded, and that id stays selected even if it is
                            // no longer listed.
                            loadChatMessages(threadId)
                        }
                    }
                }
            } catch (e: Exception) {
                runOnUiThread { toast("Ошибка чатов: ${e.message}") }
            }
        }
    }

    private fun loadChatMessages(threadId: Int) {
        // The selection is set before the request, so only the latest call passes the check below;
        // for example, tap thread 5 then thread 7, and the reply for 5 arrives while 7 is
        // selected, so it is dropped.
        selectedThreadId = threadId
        thread {
            try {
                val messages = api.chatMessages("https://backend.example", token, threadId)
                runOnUiThread {
                    // A reply for a thread that is no longer selected is dropped.
                    if (selectedThreadId != threadId) return@runOnUiThread
                    binding.chatMessagesContainer.removeAllViews()
                    if (messages.length() == 0) {
                        binding.chatMessagesContainer.addView(chip("Пока нет сообщений"))
                        return@runOnUiThread
                    }
                    for (i in 0 until messages.length()) {
                        val msg = messages.getJSONObject(i)
                        // Each message is rendered as "sender_role: text"; missing fields print as
                        // empty strings.
                        binding.chatMessagesContainer.addView(chip("${msg.optString("sender_role")}: ${msg.optString("text")}"))
                    }
                }
            } catch (e: Exception) {
                runOnUiThread { toast("Ошибка сообщений: ${e.message}") }
            }
        }
    }

    private fun syncLocks() {
        thread {
            try {
                // When the sync completes, the center data is reloaded so the new locks reach the
                // caches and the admin views.
                api.syncLocks("https://backend.example", token)
                runOnUiThread {
                    toast("Синхронизация замков завершена")
                    loadCenterData()
                }
            } catch (e: Exception) {
                runOnUiThread { toast("Sync ошибка: ${e.message}") }
            }
        }
    }

    private fun chip(text: String): TextView {
        // Every list row uses this view: full width, wrapped height, a 6dp bottom gap and
        // 12dp/10dp padding, all converted with dp.
        return TextView(this).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).also { it.bottomMargin = dp(6) }
            this.text = text
            setPadding(dp(12), dp(10), dp(12), dp(10))
            setBackgroundColor(0xFFEFF4F1.toInt())
        }
    }

    private fun clickableChip(text: String, url: String): TextView {
        val v = chip(text)
        // A blank URL adds no click listener, so the chip is inert.
        if (url.isNotBlank()) {
            v.setOnClickListener {
                // Hands the parsed URL to any app that handles ACTION_VIEW, such as a browser or
                // maps app.
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            }
        }
        return v
    }

    /**
     * Multiplies by the screen density and truncates; for example, density 2.75 turns dp(6) = 16.5
     * into 16 pixels.
     */
    private fun dp(v: Int): Int = (v * resources.displayMetrics.density).toInt()

    private fun goLogin() {
        startActivity(Intent(this, LoginActivity::class.java))
        // Finishing removes this screen from the back stack, so Back from login does not return to
        // it.
        finish()
    }

    /**
     * Every caller is a click handler or a runOnUiThread block, so toasts are always created on
     * the UI thread.
     */
    private fun toast(msg: String) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
    }
}
