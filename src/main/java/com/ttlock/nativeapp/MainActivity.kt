/*
 * Runs a single-screen offline demo. setupActions connects each button to a handler that changes
 * DemoDataStore or this activity's own role, PIN and chat fields. Most handlers finish in act,
 * which writes a result line and calls render to rebuild the lock rows and the owner and guest
 * texts from the store. doLogin chooses which role section is visible. Logout only clears role, so
 * generatedPin, sentPin, workUnitId and the chat rows carry over to the next role signed in on the
 * same activity; this is how a landlord's PIN reaches the guest. A chat send needs the work unit
 * id that loadChat stores first.
 */
package com.ttlock.nativeapp

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.ttlock.nativeapp.databinding.ActivityMainBinding

import kotlin.concurrent.thread

/**
 * Offline demo screen: sign-in by role against DemoDataStore, each role's lock actions on the same
 * demo locks, and the work chat through AtlkmChatClient. Chat calls run on background threads and
 * post results back with runOnUiThread.
 */
class MainActivity : AppCompatActivity() {

    private lateinit var binding: ActivityMainBinding

    /**
     * One client serves both loadChat and sendChat, and each call runs on its own background
     * thread.
     */
    private val chatClient = AtlkmChatClient()
    /**
     * Null while the sign-in form is showing; sendChat takes the message author from this and
     * returns silently when it is null.
     */
    private var role: UserRole? = null

    /** Null until the chat is loaded; sending needs the work unit that loadState returned. */
    private var workUnitId: String? = null
    /** The landlord's last generated PIN, and the one handed to the guest (null: none yet). */
    private var generatedPin: String? = null
    private var sentPin: String? = null

    /** The demo's current lock: the first of the store's list. */
    private val currentLock: LockInfo
        get() = DemoDataStore.locks.first()

    /**
     * setupActions runs before showForm, so every listener exists when the form appears; render is
     * first called only at sign-in, so the lock list stays empty until then.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupActions()
        showForm()
    }

    private fun setupActions() {
        binding.btnLogin.setOnClickListener { doLogin() }
        // Logout resets only role and the form, leaving the PIN fields, workUnitId and the chat
        // rows for whoever signs in next.
        binding.btnLogout.setOnClickListener {
            role = null
            showForm()
        }
        binding.btnDashboardTab.setOnClickListener { showTab(chat = false) }
        binding.btnChatTab.setOnClickListener { showTab(chat = true) }

        binding.btnAddLock.setOnClickListener {
            // A blank field is passed on as an empty string and the store picks the name.
            // MainActivityTest expects the new lock at the head of the list, which also makes it
            // currentLock.
            val lock = DemoDataStore.addLock(binding.etNewLockName.text?.toString().orEmpty())
            binding.etNewLockName.setText("")
            act("Добавлен замок: ${lock.name}")
        }
        binding.btnRefreshLocks.setOnClickListener {
            DemoDataStore.refreshStats()
            act("Статистика замков обновлена")
        }
        binding.btnOpenDoor.setOnClickListener { setOpen(true) }
        binding.btnCloseDoor.setOnClickListener { setOpen(false) }

        binding.btnLockDoor.setOnClickListener { setBlocked(true) }
        binding.btnUnlockDoor.setOnClickListener { setBlocked(false) }
        binding.btnGeneratePin.setOnClickListener {
            val pin = DemoDataStore.generateTempPin()
            // Generating again replaces generatedPin but not sentPin, so the guest keeps the older
            // PIN until Send is tapped.
            generatedPin = pin
            act("Временный PIN: $pin")
        }
        binding.btnSendPin.setOnClickListener {
            // toast returns Unit, so returning its result from the lambda both shows the message
            // and ends the handler.
            val pin = generatedPin ?: return@setOnClickListener toast("Сначала создайте PIN")
            sentPin = pin
            act("PIN $pin отправлен гостю")
        }
        binding.btnChangeOwnerPassword.setOnClickListener {
            // The field is cleared only on success, so a rejected entry stays for editing;
            // RulesTest shows five characters refused and six accepted.
            if (DemoDataStore.changeLandlordPassword(binding.etOwnerPassword.text?.toString().orEmpty())) {
                binding.etOwnerPassword.setText("")
                act("Пароль хозяина обновлен")
            } else {
                toast("Новый пароль должен быть 6+ символов")
            }
        }

        binding.btnGuestOpen.setOnClickListener { guestSetOpen(true) }
        binding.btnGuestClose.setOnClickListener { guestSetOpen(false) }
        binding.btnGuestTestPin.setOnClickListener {
            // Reads sentPin rather than generatedPin, so a PIN that was generated but never sent
            // stays hidden from the guest.
            act(sentPin?.let { "Ваш PIN: $it" } ?: "Хозяин еще не отправил PIN")
        }

        binding.btnLoadChat.setOnClickListener { loadChat() }
        binding.btnSendMessage.setOnClickListener { sendChat() }
    }

    /**
     * Login and password go to DemoDataStore.auth untrimmed, so " guest" or "Admin" fail (see
     * RulesTest). On failure only the hint changes. On success the password is cleared, exactly
     * one role section becomes visible, and showTab renders the dashboard.
     */
    private fun doLogin() {
        val login = binding.etLogin.text?.toString().orEmpty()
        val signedIn = DemoDataStore.auth(login, binding.etPassword.text?.toString().orEmpty())
        if (signedIn == null) {
            binding.tvAuthHint.text = "Неверный логин или пароль. Логины: admin, landlord, guest"
            return
        }
        role = signedIn
        binding.etPassword.setText("")
        binding.tvRoleTitle.text = signedIn.title
        binding.tvRoleSubtitle.text = signedIn.login
        // Drops the previous role's last result so it does not show under the new role.
        binding.tvRoleActionLog.text = ""
        setFormVisible(false)
        binding.panelLoggedIn.visibility = View.VISIBLE
        binding.sectionAdmin.visibility = if (signedIn == UserRole.ADMIN) View.VISIBLE else View.GONE
        binding.sectionLandlord.visibility = if (signedIn == UserRole.LANDLORD) View.VISIBLE else View.GONE
        binding.sectionGuest.visibility = if (signedIn == UserRole.GUEST) View.VISIBLE else View.GONE
        showTab(chat = false)
    }

    private fun showForm() {
        setFormVisible(true)
        // Clears any failed-login hint; the login field keeps its text.
        binding.tvAuthHint.text = ""
        binding.panelLoggedIn.visibility = View.GONE
    }

    private fun setFormVisible(visible: Boolean) {
        val v = if (visible) View.VISIBLE else View.GONE
        listOf(binding.etLogin, binding.etPassword, binding.btnLogin, binding.tvAuthHint).forEach { it.visibility = v }
    }

    /**
     * render runs even when switching to chat, so the dashboard is already current when the user
     * switches back.
     */
    private fun showTab(chat: Boolean) {
        binding.panelDashboard.visibility = if (chat) View.GONE else View.VISIBLE
        binding.panelChat.visibility = if (chat) View.VISIBLE else View.GONE
        render()
    }

    /**
     * There is no block check here. Admin and landlord buttons call this directly; only the guest
     * path checks isBlocked first, in guestSetOpen.
     */
    private fun setOpen(open: Boolean) {
        currentLock.isOpen = open
        act("${currentLock.name}: ${if (open) "дверь открыта" else "дверь закрыта"}")
    }

    /**
     * Blocking leaves isOpen unchanged, so a door can be open and blocked at once.
     */
    private fun setBlocked(blocked: Boolean) {
        currentLock.isBlocked = blocked
        act("${currentLock.name}: ${if (blocked) "замок заблокирован" else "замок разблокирован"}")
    }

    private fun guestSetOpen(open: Boolean) {
        // A lock blocked by the landlord can't be opened or closed by the guest.
        if (currentLock.isBlocked) {
            toast("Замок заблокирован хозяином")
            return
        }
        setOpen(open)
    }

    /** Shows the result of an action and redraws the role's section from the store. */
    private fun act(result: String) {
        binding.tvRoleActionLog.text = result
        render()
    }

    /**
     * Fills the owner and guest texts for every role, since the hidden sections cost nothing. For
     * example, guest counts 1, 0 and 2 give "Брони: 2" and "Гостей: 3".
     */
    private fun render() {
        val lock = currentLock
        // The rows are rebuilt from scratch on each call; without this removal every render would
        // append a duplicate list.
        binding.locksContainer.removeAllViews()
        DemoDataStore.locks.forEach { binding.locksContainer.addView(row(lockLine(it))) }

        val locks = DemoDataStore.locks
        binding.tvOwnerBookings.text = "Брони: ${locks.count { it.guestCount > 0 }}"
        binding.tvOwnerGuests.text = "Гостей: ${locks.sumOf { it.guestCount }}"
        binding.tvOwnerCurrentBooking.text = "Текущая бронь: ${lock.name} | ${doorState(lock)}"

        binding.tvGuestBooking.text = "Ваша бронь: ${lock.name}"
        binding.tvGuestStatus.text = "Дверь: ${doorState(lock)}"
    }

    private fun lockLine(lock: LockInfo): String {
        // Only offline locks show their age, e.g. lastSeenMinutesAgo 45 gives "не в сети 45 мин".
        val network = if (lock.isOnline) "в сети" else "не в сети ${lock.lastSeenMinutesAgo} мин"
        return "${lock.name} | $network | открытия=${lock.openCount} | гости=${lock.guestCount} | ${doorState(lock)}"
    }

    /**
     * A closed, blocked lock gives "закрыта, заблокирована", which the landlord test checks.
     */
    private fun doorState(lock: LockInfo): String =
        (if (lock.isOpen) "открыта" else "закрыта") + if (lock.isBlocked) ", заблокирована" else ""

    private fun loadChat() {
        // The request runs off the main thread; workUnitId and the views are set only inside
        // runOnUiThread. A load replaces all earlier rows.
        thread {
            try {
                val (unitId, messages) = chatClient.loadState(BuildConfig.ATLKM_BASE_URL)
                runOnUiThread {
                    workUnitId = unitId
                    binding.chatContainer.removeAllViews()
                    messages.forEach { binding.chatContainer.addView(row("${it.author}: ${it.text}")) }
                }
            } catch (e: Exception) {
                // Any exception, network or server, ends as a toast carrying its message, and
                // workUnitId keeps its earlier value.
                runOnUiThread { toast("Ошибка чата: ${e.message}") }
            }
        }
    }

    private fun sendChat() {
        // Sending is refused until a load has stored the work unit id.
        val unitId = workUnitId ?: return toast("Сначала загрузите чат")
        // The text is trimmed before the blank check, so input made only of spaces counts as
        // empty.
        val text = binding.etChatMessage.text?.toString()?.trim().orEmpty()
        if (text.isBlank()) {
            toast("Введите сообщение")
            return
        }
        val author = role?.login ?: return
        // The field is cleared before the request and restored in the catch block, so a failed
        // send does not lose the text.
        binding.etChatMessage.setText("")
        thread {
            try {
                val sent = chatClient.sendMessage(BuildConfig.ATLKM_BASE_URL, unitId, ChatMessage(author = author, text = text))
                // Appends the message the server returned, not the local text.
                runOnUiThread { binding.chatContainer.addView(row("${sent.author}: ${sent.text}")) }
            } catch (e: Exception) {
                runOnUiThread {
                    binding.etChatMessage.setText(text)
                    toast("Ошибка отправки: ${e.message}")
                }
            }
        }
    }

    /**
     * Margin and padding are given in dp and scaled by density: at xhdpi (2.0), 6 and 10 become 12
     * and 20 pixels.
     */
    private fun row(text: String): TextView {
        val density = resources.displayMetrics.density
        return TextView(this).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).also { it.bottomMargin = (6 * density).toInt() }
            this.text = text
            val pad = (10 * density).toInt()
            setPadding(pad, pad, pad, pad)
            setBackgroundColor(0xFFEFF4F1.toInt())
        }
    }

    private fun toast(msg: String) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
    }
}
