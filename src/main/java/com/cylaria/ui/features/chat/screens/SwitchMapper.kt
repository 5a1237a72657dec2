/*
 * Maps one argument to a result according to the integer kind held by SwitchMapper, so a single
 * class can serve as many small callbacks. Each branch casts the argument to the type it expects,
 * and a mismatched argument throws ClassCastException. Some branches return keys or predicates
 * over directory, file and process entries. Others configure a JsonBuilder, focus a WebView or
 * forward an Offset to ComputerScreenEffect, and these return Unit.
 */
package com.cylaria.ui.features.chat.screens

import android.view.View
import android.webkit.WebView
import callbacks.UnaryFunction
import com.cylaria.core.tools.FileEntry
import com.cylaria.ui.features.chat.webview.computer.ComputerScreenEffect
import com.cylaria.ui.features.chat.webview.workspace.DirectoryEntry
import com.cylaria.ui.features.chat.webview.workspace.process.ProcessEntry
import androidx.compose.ui.layout.Placeable.PlacementScope
import kotlinx.serialization.json.JsonBuilder
import androidx.compose.ui.geometry.Offset
import java.io.File
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Shared single-argument function; [kind] selects which mapping, filter or
 * configuration block is applied to the argument.
 */
class SwitchMapper(
    val kind: Int,
) : UnaryFunction {
    /**
     * Any kind above 28, or any negative kind, falls through to the ProcessEntry branch.
     */
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                // The cast is the only work done here, so a non-PlacementScope argument fails
                // rather than being ignored.
                p1 as PlacementScope
                Unit
            }
            1 -> ComputerScreenEffect.onLoadHtml(p1 as Offset)
            2 -> ComputerScreenEffect.onOpenApp(p1 as Offset)
            3 -> ComputerScreenEffect.onCloseApp(p1 as Offset)
            // Used as a sort key this puts directories first, because false orders before true.
            4 -> !(p1 as DirectoryEntry).isDirectory
            5 -> (p1 as DirectoryEntry).name.lowercase(Locale.ROOT)
            6 -> !(p1 as DirectoryEntry).isDirectory
            // Negating the size makes an ascending sort put the largest entries first.
            7 -> -(p1 as DirectoryEntry).size
            8 -> !(p1 as DirectoryEntry).isDirectory
            9 -> {
                val entry = p1 as DirectoryEntry
                val lastModified = entry.lastModified
                var timestamp: Long = 0
                try {
                    val sdf: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'", Locale.getDefault())
                    sdf.timeZone = TimeZone.getTimeZone("UTC")
                    // The regex keeps three fractional digits, so ".123456" becomes ".123" and is
                    // read as 123 milliseconds instead of 123456.
                    val date: Date? = sdf.parse(lastModified.replace(Regex("(\\.\\d{3})\\d+"), "$1"))
                    if (date != null) {
                        timestamp = date.time
                    }
                } catch (e: Exception) {
                    // Unparseable dates sort as the epoch.
                }
                -timestamp
            }
            10 -> !(p1 as DirectoryEntry).isDirectory
            11 -> (p1 as DirectoryEntry).name.lowercase(Locale.ROOT)
            12 -> {
                val state = p1 as JsonBuilder
                state.explicitNulls = false
                state.isLenient = true
                Unit
            }
            13 -> !(p1 as FileEntry).isDirectory
            14 -> (p1 as FileEntry).name
            // The comparison is case-sensitive, so a name ending in ".JSON" does not match.
            15 -> (p1 as String).endsWith(".json", false)
            // For example "12.json" gives 12, while "a.json" gives null.
            16 -> (p1 as String).removeSuffix(".json").toIntOrNull()
            17 -> (p1 as CharSequence).trim().toString()
            18 -> {
                val line = p1 as String
                // Leading whitespace counts, so "  # x" is kept unless the line was trimmed first.
                line.length > 0 && !line.startsWith("#", false)
            }
            19 -> {
                val state = p1 as JsonBuilder
                state.isLenient = true
                state.ignoreUnknownKeys = true
                Unit
            }
            20 -> {
                val view: View = p1 as WebView
                view.requestFocus()
                Unit
            }
            21 -> !(p1 as FileEntry).isDirectory
            22 -> !(p1 as FileEntry).isDirectory
            23 -> (p1 as FileEntry).name
            24 -> !(p1 as File).isDirectory
            25 -> (p1 as File).name
            26 -> (p1 as CharSequence).trim().toString()
            27 -> {
                val line = p1 as String
                line.length > 0 && !line.startsWith("#", false)
            }
            28 -> (p1 as FileEntry).isDirectory
            else -> {
                val status = (p1 as ProcessEntry).status
                // A null status counts as not running, so its entry is excluded.
                status != null && !status.isFinished
            }
        }
    }
}
