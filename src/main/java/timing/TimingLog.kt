package timing

import com.cylaria.util.AppLog

/** Logs how long a startup or streaming step took, as prefix + milliseconds + suffix. */
object TimingLog {
    @JvmStatic
    fun logElapsed(elapsed: Long, prefix: String, suffix: String, tag: String) {
        AppLog.debug(tag, prefix + elapsed + suffix)
    }

    @JvmStatic
    fun logDuration(elapsed: Long, prefix: String, suffix: String, tag: String) {
        logElapsed(elapsed, prefix, suffix, tag)
    }

    /** Logs [first] followed by [second] under [tag]. */
    @JvmStatic
    fun log(first: String, second: String, tag: String) {
        AppLog.debug(tag, first + second)
    }

    /** Logs [prefix] followed by [value] as a warning under [tag]. */
    @JvmStatic
    fun logWarn(prefix: String, value: Any?, tag: String) {
        AppLog.warn(tag, prefix + value)
    }
}
