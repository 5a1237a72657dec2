/*
 * Throwable helpers: attach a suppressed exception directly or reflectively, route a status to one
 * of two callback methods, and render a stack trace to a string.
 */
package app.support

import com.google.android.gms.common.api.Status
import java.io.PrintWriter
import java.io.StringWriter

internal fun Throwable.addSuppressed(exception: Throwable) {
    // Throwable.addSuppressed throws IllegalArgumentException on self-suppression, so this returns
    // first.
    if (this === exception) return
    val version = li.a_2.a
    if (version != null && version < 19) {
        // Older platforms: call addSuppressed reflectively when available.
        val method = ki.a_2.a
        // Without a method, the exception is silently not attached.
        if (method != null) {
            method.invoke(this, exception)
        }
    } else {
        (this as java.lang.Throwable).addSuppressed(exception)
    }
}

internal fun <T> resolveResult(status: Status, result: T, completion: fc.e_2<T>) {
    if (status.b()) {
        completion.b(result)
    } else {
        completion.a(fb.w_2.j(status))
    }
}

fun stackTraceToString(e: Throwable): String {
    val sw = StringWriter()
    val pw = PrintWriter(sw)
    e.printStackTrace(pw)
    pw.flush()
    return sw.toString()
}
