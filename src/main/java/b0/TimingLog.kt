package b0

import com.cylaria.util.AppLog

/** Small helpers of TwSkillsManager: a name list without repeats, and a debug line. */
object TimingLog {
    /** Adds [name] to [names] unless it is there already. */
    fun addTo(name: String, names: MutableList<String>) {
        if (name !in names) names.add(name)
    }

    /** Logs [prefix] followed by [value] under [tag]. */
    fun logValue(prefix: String, value: String?, tag: String) {
        AppLog.debug(tag, prefix + value)
    }
}
