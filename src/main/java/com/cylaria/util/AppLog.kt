/*
 * Every level method hands the entry to writeToFile first and then to android.util.Log, and
 * returns Log's result, so the file and Logcat get the same text. The alias methods at the end
 * only forward to the short-named ones. The file target is found once, from the application
 * instance or else appContext, and kept in logFile. Until either is available, entries reach
 * Logcat only, and setting enabled to false stops only the file copy.
 */
package com.cylaria.util

import android.content.Context
import android.util.Log
import com.cylaria.core.application.CylariaApplication
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Logs to Logcat and also appends each entry to logs/cylaria.log in the app's files directory.
 */
object AppLog {

    /**
     * Kept after the first successful resolution; while it stays null, every write tries to
     * resolve it again.
     */
    @Volatile
    var logFile: File? = null

    /**
     * Fallback context used when the application instance is not available
     */
    @Volatile
    var appContext: Context? = null

    /**
     * SimpleDateFormat is not thread-safe, so its use in writeToFile is wrapped in synchronized on
     * this instance.
     */
    val timestampFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US)

    /**
     * Whether entries are also written to the log file
     */
    @Volatile
    var enabled: Boolean = true

    /**
     * Appends one line, plus the stack trace when tr is given, as "<timestamp> <level>/<tag>:
     * <msg>"; a null tag is written as the text null.
     */
    fun writeToFile(priority: Int, tag: String?, msg: String, tr: Throwable?) {
        if (!enabled) return

        // Resolve the log file lazily on first use
        if (logFile == null) {
            // If getInstance throws or gives a null context, the catch takes appContext; if that
            // is null too, the entry is left out of the file and resolution is tried again on the
            // next call.
            val ctx = try {
                CylariaApplication.getInstance().applicationContext!!
            } catch (e: Throwable) {
                appContext ?: return
            }
            try {
                // Exceptions here are swallowed, and mkdirs returning false is not checked, so
                // logFile is still set when the directory could not be made.
                val dir = File(ctx.filesDir, "logs").apply { if (!exists()) mkdirs() }
                logFile = File(dir, "cylaria.log")
            } catch (e: Throwable) {
            }
        }

        val file = logFile ?: return
        val now = synchronized(timestampFormat) { timestampFormat.format(Date()) }
        // Maps android.util.Log priorities to one letter; any other value prints ?.
        val levelChar = when (priority) {
            Log.VERBOSE -> 'V'
            Log.DEBUG -> 'D'
            Log.INFO -> 'I'
            Log.WARN -> 'W'
            Log.ERROR -> 'E'
            Log.ASSERT -> 'A'
            else -> '?'
        }
        val sb = StringBuilder()
        sb.append(now).append(" ").append(levelChar).append("/").append(tag).append(": ").append(msg)
        if (tr != null) {
            sb.append("\n").append(Log.getStackTraceString(tr))
        }
        sb.append('\n')
        try {
        // Opens the file in append mode and closes it for each entry; an IOException is ignored,
        // so a failed file write does not reach the caller.
        FileWriter(file, true).use { writer -> writer.write(sb.toString()) }
        } catch (e: IOException) {}
    }

    /**
     * The file line is written before the Logcat call, and the Int returned is Log's own result.
     */
    fun d(tag: String, msg: String): Int {
        writeToFile(Log.DEBUG, tag, msg, null)
        return Log.d(tag, msg)
    }

    fun i(tag: String?, msg: String): Int {
        writeToFile(Log.INFO, tag, msg, null)
        return Log.i(tag, msg)
    }

    fun w(tag: String?, msg: String): Int {
        writeToFile(Log.WARN, tag, msg, null)
        return Log.w(tag, msg)
    }

    fun e(tag: String, msg: String): Int {
        writeToFile(Log.ERROR, tag, msg, null)
        return Log.e(tag, msg)
    }

    fun w(tag: String, msg: String, throwable: Throwable): Int {
        writeToFile(Log.WARN, tag, msg, throwable)
        return Log.w(tag, msg, throwable)
    }

    fun e(tag: String, msg: String, throwable: Throwable): Int {
        writeToFile(Log.ERROR, tag, msg, throwable)
        return Log.e(tag, msg, throwable)
    }
    fun v(tag: String, msg: String): Int {
        writeToFile(Log.VERBOSE, tag, msg, null)
        return Log.v(tag, msg)
    }

    // The longer names the callers use for the same levels.
    @JvmStatic
    fun debug(tag: String, msg: String): Int = d(tag, msg)

    fun log(tag: String, msg: String): Int = d(tag, msg)

    @JvmStatic
    fun info(tag: String?, msg: String): Int = i(tag, msg)

    fun warn(tag: String?, msg: String): Int = w(tag, msg)

    fun warn(tag: String, msg: String, throwable: Throwable): Int = w(tag, msg, throwable)

    fun warnWithThrowable(tag: String, msg: String, throwable: Throwable): Int = w(tag, msg, throwable)

    fun error(tag: String, msg: String): Int = e(tag, msg)

    fun error(tag: String, msg: String, throwable: Throwable): Int = e(tag, msg, throwable)

    fun errorWithThrowable(tag: String, msg: String, throwable: Throwable): Int = e(tag, msg, throwable)

    fun errorWithCause(tag: String, msg: String, throwable: Throwable): Int = e(tag, msg, throwable)

    fun exception(tag: String, msg: String, throwable: Throwable): Int = e(tag, msg, throwable)
}
