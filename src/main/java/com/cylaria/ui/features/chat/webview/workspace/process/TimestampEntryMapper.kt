package com.cylaria.ui.features.chat.webview.workspace.process

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import com.cylaria.core.tools.FileEntry
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Shared lambda: classId 0 maps a file entry to its path and modification time when that
 * time is newer than [value]; any other id fills a Canvas with the packed color [value].
 */
class TimestampEntryMapper(private val value: Long, private val classId: Int) :
    (Any?) -> Any? {
    override fun invoke(p0: Any?): Any? {
        return when (this.classId) {
            0 -> {
                // Tries the millisecond format first, then whole seconds; a blank or unparseable
                // time gives null and the entry is dropped.
                val entry = p0 as FileEntry
                val timestamp = entry.lastModified
                    .trim()
                    .takeIf { it.isNotBlank() }
                    ?.let { modTimeStr ->
                        listOf("yyyy-MM-dd HH:mm:ss.SSS", "yyyy-MM-dd HH:mm:ss").firstNotNullOfOrNull { pattern ->
                            try {
                                // SimpleDateFormat parses leniently by default and uses the
                                // default time zone.
                                SimpleDateFormat(pattern, Locale.US).parse(modTimeStr)?.time
                            } catch (e: Exception) {
                                null
                            }
                        }
                    }

                // Keeps the entry only if it is strictly newer than value in epoch milliseconds;
                // an equal time is dropped.
                if (timestamp != null && timestamp > value) {
                    entry.path to timestamp
                } else {
                    null
                }
            }

            else -> {
                val drawScope = p0 as DrawScope
                // value holds packed Color bits; toULong keeps all 64 bits, even when the Long is
                // negative.
                drawScope.drawRect(color = Color(value.toULong()))
                Unit
            }
        }
    }
}
