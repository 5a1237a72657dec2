package app.support

import java.util.Calendar
import java.util.TimeZone

/** Packs two ints into a single Long, [high] in the upper 32 bits. */
fun packInts(high: Int, low: Int): Long {
    // Masking low keeps a negative value from sign-extending over the high half, e.g. packInts(1,
    // -1) = 0x1_FFFFFFFF.
    return (high.toLong() shl 32) or (low.toLong() and 0xffffffffL)
}

/**
 * Returns the next time (epoch ms) after [startMillis] at which the 5-field cron
 * [cronExpr] matches, checking minute by minute for up to 366 days. Minute, hour,
 * day-of-month and month use the syntax of [matchesCronField] (`*`, `N`, and `*`
 * followed by `/N`); day-of-week (1=Mon..7=Sun) accepts `*`, `N` and `a-b`.
 *
 * Returns `null` if the expression does not have 5 fields or nothing matches.
 */
fun nextCronTime(cronExpr: String, zone: TimeZone, startMillis: Long): Long? {
    val parts = cronExpr.trim().split("\\s+".toRegex())
    if (parts.size != 5) return null
    val (mF, hF, domF, monF, dowF) = parts
    val cal = Calendar.getInstance(zone).apply { timeInMillis = startMillis }
    // 366 days * 24h * 60min ≈ 527k iterations max; cheap and deterministic.
    repeat(366 * 24 * 60) {
        // Advancing before checking makes the result strictly later than startMillis; zeroing
        // seconds and millis lands it on a minute boundary, e.g. 10:00:30 gives 10:01:00 at
        // earliest.
        cal.add(Calendar.MINUTE, 1)
        cal.set(Calendar.SECOND, 0)
        cal.set(Calendar.MILLISECOND, 0)
        val min = cal.get(Calendar.MINUTE)
        val hr = cal.get(Calendar.HOUR_OF_DAY)
        val dom = cal.get(Calendar.DAY_OF_MONTH)
        val mon = cal.get(Calendar.MONTH) + 1
        // Calendar counts 1=Sunday..7=Saturday; Sunday gives (1+5)%7+1 = 7, Monday gives (2+5)%7+1
        // = 1.
        val dow = (cal.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1 // 1=Mon..7=Sun
        if (!matchesCronField(min, 0, mF)) return@repeat
        if (!matchesCronField(hr, 0, hF)) return@repeat
        if (!matchesCronField(dom, 1, domF)) return@repeat
        if (!matchesCronField(mon, 1, monF)) return@repeat
        if (dowF != "*") {
            if (dowF.contains("-")) {
                val bounds = dowF.split("-")
                val s = bounds[0].toIntOrNull() ?: return@repeat
                val e = bounds[1].toIntOrNull() ?: return@repeat
                // The range is inclusive, so a reversed range such as 5-1 never matches.
                if (dow !in s..e) return@repeat
            } else if (dowF.toIntOrNull()?.let { it == dow } != true) return@repeat
        }
        return cal.timeInMillis
    }
    return null
}

fun matchesCronField(value: Int, min: Int, field: String): Boolean {
    if (field == "*") return true
    if (field.startsWith("*/")) {
        val step = field.substring(2).toIntOrNull() ?: return false
        return step > 0 && (value - min) % step == 0
    }
    return field.toIntOrNull()?.let { value == it } ?: false
}

/** Splits [packed] into its high and low ints and packs them again as an IntSize. */
fun repackInts(packed: Long): Long {
    return androidx.compose.ui.unit.IntSize((packed shr 32).toInt(), (packed and 0xffffffffL).toInt()).packedValue
}
