package com.dordevex.tn_security

/** Receives the events that LogcatSink forwards. */
interface TnSink {
    fun onEvent(event: TnEvent)
}

/** The severity of a [TnEvent.Log]. */
enum class TnLevel { TRACE, DEBUG, INFO, WARN, ERROR, FATAL }

/** The module an event comes from; [slug] names it in the log tag. */
class TnModule(val slug: String)

/** The events a [TnSink] receives, as LogcatSink reads them. */
sealed class TnEvent(val module: TnModule, val opId: String?) {
    class Log(
        module: TnModule, opId: String?, val level: TnLevel, val tag: String?, val message: String,
        val file: String? = null, val line: Int = 0,
    ) : TnEvent(module, opId)

    class Error(
        module: TnModule, opId: String?, val code: String, val stage: String, val message: String,
        val suggestion: String? = null, val file: String? = null, val line: Int = 0,
    ) : TnEvent(module, opId)

    class Cancellation(module: TnModule, opId: String?, val reason: String?) : TnEvent(module, opId)

    class Crash(
        module: TnModule, val signalName: String, val pid: Int, val tid: Int, val faultAddr: String?,
        val crashFilePath: String, val ring: List<String>,
    ) : TnEvent(module, null)
}
