package com.cylaria.ui.features.agents.genui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.cylaria.core.agentrun.TranscriptEntry
import com.cylaria.ui.features.settings.screens.SettingsScreens
import com.cylaria.ui.features.tasks.ConversationHeader
import com.cylaria.ui.features.tasks.MessageRow

/**
 * Two-argument callback whose [kind] selects what it does: kinds 0 to 3 render content built from
 * [items]; any other kind searches a char sequence for the delimiter strings held in [items].
 */
class GenUiComposable(
    @Suppress("UNUSED_PARAMETER") ignored: Int,
    private val kind: Int,
    private val items: List<Any?>,
) : (Any?, Any?) -> Any? {
    /**
     * Secondary constructor taking items first; the leading Int is always 0 and never read.
     */
    constructor(items: List<Any?>, kind: Int) : this(0, kind, items)

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> GenUiRenderer.showSpacedRow(items)
            1 -> SettingsScreens.renderSettings(items)
            // One message row per transcript entry, spaced evenly.
            2 -> Column(
                modifier = Modifier.fillMaxWidth().padding(8.dp),
                verticalArrangement = Arrangement.spacedBy(6.dp),
            ) { items.forEachIndexed { idx, e -> MessageRow(idx, e as TranscriptEntry) } }
            3 -> ConversationHeader(items)
            else -> return findDelimitedRange(p1 as CharSequence, p2 as Int)
        }
        // Kinds 0 to 3 only draw content, so the caller always gets Unit; only the search returns
        // a value.
        return Unit
    }

    /**
     * Finds the earliest position at or after [fromIndex] where one of the delimiters matches and
     * returns that position paired with the matched delimiter's length, or null if none matches.
     */
    private fun findDelimitedRange(input: CharSequence, fromIndex: Int): Pair<Int, Int>? {
        // A negative start index is treated as 0.
        var start = if (fromIndex >= 0) fromIndex else 0
        // With one delimiter, a plain indexOf gives the same answer as the scan below.
        if (items.size == 1) {
            val d = items[0] as String
            val i = input.indexOf(d, start)
            return if (i >= 0) i to d.length else null
        }
        // The scan runs up to input.length inclusive, so an empty delimiter can match at the end.
        // At any position the first delimiter in list order wins: with ["ab", "a"] and "xab", the
        // result is 1 to 2.
        while (start <= input.length) {
            for (d in items as List<String>) {
                if (input.startsWith(d, start)) return start to d.length
            }
            start++
        }
        return null
    }
}
