package com.cylaria.features.agent

import android.content.Context
import com.cylaria.util.AppLog
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The phone agent's run log: every line goes to the app log and to `files/agent.log`. */
object AgentLog {
    @JvmField
    val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US)

    @Volatile
    private var file: File? = null

    private const val MAX_BYTES = 1_000_000L

    fun init(context: Context) {
        val f = File(context.applicationContext.filesDir, "agent.log")
        // One log of bounded size: an old log that grew too big starts over.
        if (f.length() > MAX_BYTES) f.delete()
        file = f
    }

    @JvmStatic
    fun log(tag: String, message: String) {
        AppLog.debug("Agent", "[$tag] $message")
        val f = file ?: return
        val line = synchronized(dateFormat) { dateFormat.format(Date()) } + " [$tag] $message\n"
        runCatching { synchronized(this) { f.appendText(line) } }
    }
}
