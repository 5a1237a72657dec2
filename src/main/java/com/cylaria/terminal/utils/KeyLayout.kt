package com.cylaria.terminal.utils

import android.content.Context
import org.json.JSONArray
import org.json.JSONObject

/** What an extra key does: send its value as text, or toggle a modifier. */
enum class InputAction {
    SEND_TEXT,
    CTRL,
    ALT
}

/** One key of the extra-keys row; [text] may hold escapes such as "\e[A". */
data class KeyEntry(
    val label: String,
    val text: String,
    val action: InputAction = InputAction.SEND_TEXT
)

/** The extra-keys row. */
data class KeyLayout(val keys: List<KeyEntry>) {
    companion object {
        val DEFAULT = KeyLayout(
            listOf(
                KeyEntry("ESC", "\\e"),
                KeyEntry("TAB", "\\t"),
                KeyEntry("/", "/"),
                KeyEntry("-", "-"),
                KeyEntry("↑", "\\e[A"),
                KeyEntry("↓", "\\e[B"),
                KeyEntry("←", "\\e[D"),
                KeyEntry("→", "\\e[C"),
            )
        )

        /**
         * A layout from key names, as the settings' key-name lists hold them (UiCallback): a name of
         * a default key takes that key, any other name sends itself.
         */
        operator fun invoke(names: List<String>): KeyLayout =
            KeyLayout(names.map { name -> DEFAULT.keys.firstOrNull { it.label == name } ?: KeyEntry(name, name) })
    }

    /** The keys' names, as the key-name lists of the settings hold them. */
    @JvmField
    val items: List<String> = keys.map { it.label }
}

/** Keeps the extra-keys layout in preferences. */
class KeyLayoutStore private constructor(context: Context) {
    private val prefs = context.applicationContext.getSharedPreferences("terminal_key_layout", Context.MODE_PRIVATE)

    fun load(): KeyLayout {
        val json = prefs.getString(KEY, null) ?: return KeyLayout.DEFAULT
        return try {
            val array = JSONArray(json)
            KeyLayout((0 until array.length()).map { i ->
                val o = array.getJSONObject(i)
                KeyEntry(o.getString("label"), o.getString("value"), InputAction.valueOf(o.optString("action", "SEND_TEXT")))
            })
        } catch (e: Exception) {
            KeyLayout.DEFAULT
        }
    }

    fun save(layout: KeyLayout) {
        val array = JSONArray()
        layout.keys.forEach { array.put(JSONObject().put("label", it.label).put("value", it.text).put("action", it.action.name)) }
        prefs.edit().putString(KEY, array.toString()).apply()
    }

    companion object {
        /** Preference key of the layout; KeyboardLayoutListener watches it. */
        const val KEY = "virtual_keyboard_layout_v2"

        @Volatile
        private var instance: KeyLayoutStore? = null

        fun getInstance(context: Context): KeyLayoutStore =
            instance ?: synchronized(this) { instance ?: KeyLayoutStore(context).also { instance = it } }
    }
}
