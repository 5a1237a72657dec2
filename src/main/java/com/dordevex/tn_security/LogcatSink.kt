/*
 * Turns each TnEvent into one line of text and writes it to Android logcat under a tag built from
 * the prefix and the event's module slug. Log events keep their own level, errors and crashes go
 * out at error level, and cancellations at info. Optional parts such as op id, tag, hint and
 * source location are added only when present.
 */
package com.dordevex.tn_security

import android.util.Log

// ───────────────────────────────────────────────────────────
// Built-in sinks
// ───────────────────────────────────────────────────────────

/**
 * Forward events to `android.util.Log`. Tag = `<prefix>:<module.slug>`.
 */
public class LogcatSink(
    private val tagPrefix: String = "tn",
) : TnSink {
    override fun onEvent(event: TnEvent) {
        // With the default prefix and a module slug of "net", the tag is "tn:net".
        val tag = "$tagPrefix:${event.module.slug}"
        when (event) {
            is TnEvent.Log -> {
                val sb = StringBuilder()
                event.opId?.let { sb.append("[op=").append(it).append("] ") }
                event.tag?.let { sb.append("[").append(it).append("] ") }
                sb.append(event.message)
                // The location is added only when a file is known and the line is positive, so a
                // line of 0 leaves it out.
                if (event.file != null && event.line > 0) {
                    sb.append("  @ ").append(event.file).append(":").append(event.line)
                }
                when (event.level) {
                    TnLevel.TRACE -> Log.v(tag, sb.toString())
                    TnLevel.DEBUG -> Log.d(tag, sb.toString())
                    TnLevel.INFO -> Log.i(tag, sb.toString())
                    TnLevel.WARN -> Log.w(tag, sb.toString())
                    TnLevel.ERROR -> Log.e(tag, sb.toString())
                    // Log.wtf may do more than log, depending on system settings.
                    TnLevel.FATAL -> Log.wtf(tag, sb.toString())
                }
            }

            is TnEvent.Error -> {
                val sb = StringBuilder()
                event.opId?.let { sb.append("[op=").append(it).append("] ") }
                sb.append("code=").append(event.code)
                    .append(" stage=").append(event.stage).append(": ")
                    .append(event.message)
                event.suggestion?.let { sb.append("  (hint: ").append(it).append(")") }
                if (event.file != null && event.line > 0) {
                    sb.append("  @ ").append(event.file).append(":").append(event.line)
                }
                Log.e(tag, sb.toString())
            }

            is TnEvent.Cancellation -> {
                val sb = StringBuilder("[cancelled]")
                event.opId?.let { sb.append(" op=").append(it) }
                // A null reason still leaves the colon, giving "[cancelled] op=7: ".
                sb.append(": ").append(event.reason ?: "")
                Log.i(tag, sb.toString())
            }

            is TnEvent.Crash -> {
                val sb = StringBuilder()
                sb.append("[crash] ").append(event.signalName)
                    .append(" pid=").append(event.pid)
                    .append(" tid=").append(event.tid)
                    .append(" faultAddr=").append(event.faultAddr ?: "-")
                    .append(" file=").append(event.crashFilePath)
                    .append(" ring_size=").append(event.ring.size)
                Log.e(tag, sb.toString())
            }
        }
    }
}
