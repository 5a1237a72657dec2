package com.cylaria.features.overlay

import android.content.Context
import android.graphics.PixelFormat
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.BaseAdapter
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import com.cylaria.features.FeaturesGraph
import com.cylaria.features.agent.apps.InstalledApp
import com.cylaria.features.voice.ChatExportData
import com.cylaria.features.voice.ListeningState
import com.cylaria.features.voice.ResponseUiState
import com.cylaria.features.voice.ThinkingState
import com.cylaria.features.voice.VoiceAgentSession
import com.cylaria.features.voice.VoiceEvent
import com.cylaria.features.voice.VoiceSessionService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * The floating "island" over other apps: a text field with a send button and waveform, a status
 * line, and an app-suggestion list for `@` mentions. Its views are built by
 * OverlayStateCollector on the first state that needs them.
 */
class VoiceOverlayPanel(
    @JvmField val voiceService: VoiceSessionService,
    @JvmField val session: VoiceAgentSession,
) {
    val context: Context get() = voiceService
    val windowManager = voiceService.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    var rootView: View? = null
    var inputField: EditText? = null
    var sendButton: ImageButton? = null
    var inputRow: LinearLayout? = null
    var waveformView: WaveformView? = null
    var statusText: TextView? = null
    var suggestionList: ListView? = null

    /** Set while code (not the user) changes the field's text. */
    var isProgrammaticUpdate = false

    /** A suggestion was just picked: the next edit hides the list instead of filtering. */
    var isAttached = false

    /** The installed-app list is loading. */
    var isPaused = false
    var appList: List<InstalledApp>? = null
    var filteredApps: List<InstalledApp> = emptyList()

    /** An `@` mention being typed at the end of the text. */
    val commandMatcher = Regex("@([\\w.]*)$")

    fun dp(value: Int): Int = (value * context.resources.displayMetrics.density).toInt()

    fun dpToPx(value: Int): Int = dp(value)

    fun layoutParams(): WindowManager.LayoutParams = WindowManager.LayoutParams(
        WindowManager.LayoutParams.MATCH_PARENT,
        WindowManager.LayoutParams.WRAP_CONTENT,
        WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
        WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
        PixelFormat.TRANSLUCENT,
    ).apply {
        gravity = Gravity.BOTTOM
        y = dp(24)
    }

    /** The installed apps offered for `@` mentions. */
    suspend fun controller(): List<InstalledApp> = FeaturesGraph.appsRepository.loadInstalledApps()

    fun filterApps(text: String) {
        val token = commandMatcher.find(text)?.groupValues?.get(1)?.lowercase().orEmpty()
        filteredApps = appList.orEmpty()
            .filter { token.isEmpty() || it.mentionToken.startsWith(token) || it.label.contains(token, ignoreCase = true) }
            .take(8)
        suggestionList?.visibility = if (filteredApps.isEmpty()) View.GONE else View.VISIBLE
        (suggestionList?.adapter as? BaseAdapter)?.notifyDataSetChanged()
    }

    /** Shows [state]: the prompt or transcript while listening, the step while working, the answer. */
    fun updateState(state: VoiceEvent) {
        session.sheetVisible = true
        val input = inputField
        val status = statusText
        when (state) {
            is ListeningState -> {
                // The field stays editable; its text is the typed prompt, the status line the hint.
                inputRow?.visibility = View.VISIBLE
                waveformView?.visibility = if (state.listening) View.VISIBLE else View.GONE
                status?.visibility = if (input?.text.isNullOrEmpty() && state.prompt.isEmpty()) View.VISIBLE else View.GONE
                status?.text = state.unavailableMessage
                if (input != null && state.prompt.isNotEmpty() && input.text.toString() != state.prompt) {
                    isProgrammaticUpdate = true
                    input.setText(state.prompt)
                    input.setSelection(state.prompt.length)
                    isProgrammaticUpdate = false
                }
            }
            is ThinkingState -> showStatus(state.text)
            is ResponseUiState -> showStatus(state.text)
            is ChatExportData -> showStatus(state.text)
            else -> {}
        }
    }

    private fun showStatus(text: String) {
        inputRow?.visibility = View.GONE
        suggestionList?.visibility = View.GONE
        statusText?.visibility = View.VISIBLE
        statusText?.text = text
        inputField?.let {
            isProgrammaticUpdate = true
            it.setText("")
            isProgrammaticUpdate = false
        }
    }

    /** Removes the island; the next state builds it again. */
    fun dismiss() {
        session.sheetVisible = false
        val root = rootView ?: return
        rootView = null
        inputField = null
        runCatching { windowManager.removeView(root) }
    }
}
