package com.cylaria.util

import android.content.Intent
import com.cylaria.core.application.CylariaApplication
import com.cylaria.ui.error.CrashReportActivity
import java.io.PrintWriter
import java.io.StringWriter
import kotlin.system.exitProcess

/**
 * Fallback handler for uncaught exceptions.
 * Redirects the crash to a debugging activity.
 */
class CrashHandler(
    private val app: CylariaApplication
) : Thread.UncaughtExceptionHandler {

    // Variable storing default OS-level exception handler
    private val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()

    /**
     * Intercepts uncaught throwables and navigates to the crash activity.
     *
     * @param thread The running thread that triggered the exception.
     * @param ex The uncaught exception object.
     */
    override fun uncaughtException(thread: Thread, ex: Throwable) {
        // Extract stack trace logs into raw string format
        val sw = StringWriter()
        // The trace, including any cause chain, is flattened to a String so it can travel as an
        // Intent extra.
        ex.printStackTrace(PrintWriter(sw))
        val stackTrace = sw.toString()

        // Open the custom error visualization activity
        val intent = Intent(app, CrashReportActivity::class.java).apply {
            putExtra("extra_stack_trace", stackTrace)
            // Starts a new task and clears the existing one
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        }
        // Started from the Application context, which has no task of its own, so NEW_TASK above is
        // required.
        app.startActivity(intent)
        // Exits with status 1 right after the launch request.
        exitProcess(1) // Terminate app immediately
    }
}
