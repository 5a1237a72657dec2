package com.cylaria.terminal.utils

import android.content.Context
import android.content.SharedPreferences
import com.cylaria.terminal.ui.FontConfig

/** Colors the terminal view draws with (ARGB). */
data class TerminalColorScheme(
    val foreground: Int,
    val background: Int,
    val cursor: Int
)

/**
 * The terminal's display and shell settings: font size, font file or name, colors,
 * scrollback, shell and startup command, kept in the "terminal_font_config" preferences.
 */
class FontConfigManager private constructor(context: Context) {
    val prefs: SharedPreferences =
        context.applicationContext.getSharedPreferences("terminal_font_config", Context.MODE_PRIVATE)

    fun setFontSize(size: Float) = prefs.edit().putFloat("font_size", size).apply()

    /** The terminal view's font settings; an unset size is 42, as on the settings screen. */
    fun loadFontConfig(): FontConfig = FontConfig(prefs.getFloat("font_size", 42f), fontPath(), fontName())

    /** A font file the view draws with; null when unset. */
    fun fontPath(): String? = prefs.getString("font_path", null)

    /** A system font family name (e.g. "serif"), used when no font file is set; null when unset. */
    fun fontName(): String? = prefs.getString("font_name", null)

    /** An empty path or name removes the setting. */
    fun setFontPath(path: String) = prefs.edit().apply { if (path.isEmpty()) remove("font_path") else putString("font_path", path) }.apply()

    fun setFontName(name: String) = prefs.edit().apply { if (name.isEmpty()) remove("font_name") else putString("font_name", name) }.apply()

    fun getColors(): TerminalColorScheme = TerminalColorScheme(
        foreground = prefs.getInt("foreground_color", 0xFFE0E0E0.toInt()),
        background = prefs.getInt("background_color", 0xFF121212.toInt()),
        cursor = prefs.getInt("cursor_color", 0xFF3794FF.toInt())
    )

    fun getShellPath(): String? = prefs.getString("shell_path", null)

    fun setShellPath(path: String) = prefs.edit().putString("shell_path", path).apply()

    fun getStartupCommand(): String? = prefs.getString("startup_command", null)

    fun setStartupCommand(command: String) = prefs.edit().putString("startup_command", command).apply()

    fun getScrollbackLines(): Int = prefs.getInt("scrollback_lines", 200)

    fun setScrollbackLines(lines: Int) = prefs.edit().putInt("scrollback_lines", lines).apply()

    companion object {
        @Volatile
        private var instance: FontConfigManager? = null

        fun getInstance(context: Context): FontConfigManager =
            instance ?: synchronized(this) { instance ?: FontConfigManager(context).also { instance = it } }
    }
}
