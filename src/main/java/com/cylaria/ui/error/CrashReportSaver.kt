/*
 * Writes a crash stack trace to a log file named by timestamp under the app's base directory, then
 * reports success or failure with a toast. The class is itself a suspend function of a
 * CoroutineScope, so it can be launched directly; invoke only calls save, which does blocking file
 * I/O on whatever dispatcher runs it. CylariaPaths.baseDir must already be set.
 */
package com.cylaria.ui.error

import kotlinx.coroutines.CoroutineScope

import android.content.Context
import android.widget.Toast
import com.cylaria.R
import com.cylaria.util.CylariaPaths
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class CrashReportSaver(
    private val context: Context,
    private val stackTrace: String,
) : suspend (CoroutineScope) -> Unit {

    /** The form the crash screen launches: [continuation] is the compiler's slot and is unused. */
    constructor(context: Context, stackTrace: String, continuation: Any?) : this(context, stackTrace)

    override suspend fun invoke(scope: CoroutineScope) = save()

    fun save() {
        try {
            // A null base directory becomes an exception, so it reaches the catch below and shows
            // the failure toast.
            val baseDir = CylariaPaths.baseDir ?: throw IllegalStateException("CylariaPaths.init(context) not called")
            val cylariaDir = File(baseDir, "Cylaria")
            if (!cylariaDir.exists()) {
                cylariaDir.mkdirs()
            }
            val errorDir = File(cylariaDir, "error")
            if (!errorDir.exists()) {
                errorDir.mkdirs()
            }

            // Names look like error-report-YYYY-MM-DD_HH-mm-ss.log, to the second. Locale.US keeps
            // the digits ASCII. A second save within the same second reuses the name, and
            // FileOutputStream truncates that file.
            val timestamp = SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US).format(Date())
            val file = File(errorDir, "error-report-$timestamp.log")
            // use closes the stream even when write throws. The trace is written as raw UTF-8
            // bytes.
            FileOutputStream(file).use { stream ->
                stream.write(stackTrace.toByteArray(Charsets.UTF_8))
            }

            Toast.makeText(
                context,
                context.getString(R.string.crash_report_export_success, file.absolutePath),
                Toast.LENGTH_LONG,
            ).show()
        } catch (e: Exception) {
            // Catches every exception from directory creation, the write or the success toast, and
            // shows the message in a long toast.
            Toast.makeText(
                context,
                context.getString(R.string.crash_report_export_failed, e.localizedMessage),
                Toast.LENGTH_LONG,
            ).show()
            e.printStackTrace()
        }
    }
}
