package logging

import com.cylaria.util.AppLog

/** Verbose log lines written as a prefix and a value under a tag. */
object TimingLog {
    /** Logs [prefix] followed by [value] at verbose level under [tag]. */
    @JvmStatic
    fun v(prefix: String, value: String?, tag: String) {
        AppLog.v(tag, prefix + value)
    }
}
