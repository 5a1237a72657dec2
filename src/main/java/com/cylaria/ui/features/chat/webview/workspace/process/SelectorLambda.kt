/*
 * One function object acts as many small callbacks, and classId picks which one. Some branches
 * select a key, returning an id or a name from an item. Another maps a FileEntry to FileMetadata,
 * two build JSON member text for headers and environment variables, and the rest configure a
 * kotlinx.serialization JsonBuilder. Each branch casts its argument to the type it expects, so the
 * wrong type for a given id throws ClassCastException. Several branches only perform the cast and
 * return Unit.
 */
package com.cylaria.ui.features.chat.webview.workspace.process

import com.cylaria.core.tools.FileEntry
import com.cylaria.core.tools.PackageTool
import com.cylaria.data.api.GitHubComment
import com.cylaria.data.api.GitHubIssue
import com.cylaria.data.mcp.PluginMetadata
import com.cylaria.ui.features.packages.screens.mcp.viewmodel.FetchServerJson
import com.cylaria.ui.features.packages.screens.mcp.viewmodel.McpEnvVar
import com.cylaria.ui.features.packages.screens.mcp.viewmodel.McpHeader
import com.cylaria.ui.features.packages.screens.mcp.viewmodel.MeasuredBlock
import com.cylaria.data.skill.SkillRepository.InstalledSkill
import kotlinx.serialization.json.JsonBuilder

/**
 * Any classId not listed, including values above 28 or below 0, takes the final else branch.
 */
class SelectorLambda(private val classId: Int) :
    (Any?) -> Any? {
    override fun invoke(p0: Any?): Any? {
        return when(this.classId) {
            0 -> {
                val it = p0 as ProcessEntry
                it.id
            }

            1 -> {
                val it = p0 as FileEntry
                val isDirectory = it.isDirectory
                // A directory gets size 0 whatever its entry reports. For example, a folder entry
                // with size 4096 maps to FileMetadata with size 0.
                val size = if (isDirectory) 0L else it.size
                FileMetadata(it.path, size, it.lastModified, isDirectory)
            }

            2 -> {
                // The result is the negated Int, for example 5 becomes -5.
                val it = p0 as Int
                -it
            }

            3 -> {
                val it = p0 as Int
                -it
            }

            4 -> {
                // The cast is the only effect: a non-String argument throws, and a String yields
                // Unit.
                p0 as String
                Unit
            }

            5 -> {
                val tool = p0 as PackageTool
                tool.name
            }

            6 -> {
                val tool = p0 as PackageTool
                tool.name
            }

            7 -> {
                p0 as String
                Unit
            }

            8 -> {
                p0 as String
                Unit
            }

            9 -> {
                p0 as PluginMetadata
                Unit
            }

            10 -> {
                p0 as PluginMetadata
                Unit
            }

            11 -> {
                p0 as String
                Unit
            }

            12 -> {
                val it = p0 as PluginMetadata
                it.id
            }

            13 -> {
                val it = p0 as GitHubIssue
                it.id
            }

            14 -> {
                p0 as GitHubIssue
                Unit
            }

            15 -> {
                val it = p0 as GitHubComment
                it.id
            }

            16 -> {
                val it = p0 as GitHubIssue
                it.id
            }

            17 -> {
                p0 as String
                Unit
            }

            18 -> {
                val it = p0 as InstalledSkill
                it.name
            }

            19 -> {
                // Only the first component of the pair is returned.
                val (key, _) = p0 as Pair<*, *>
                key
            }

            20 -> {
                val it = p0 as GitHubIssue
                it.id
            }

            21 -> {
                val h = p0 as McpHeader
                // Backslashes are doubled before quotes are escaped, so the backslash added in
                // front of a quote is not doubled again. For example, a"b becomes a\"b and c\d
                // becomes c\\d, giving "name":"value" without braces.
                val escapedName = h.name.replace("\\", "\\\\").replace("\"", "\\\"")
                val escapedValue = h.value.replace("\\", "\\\\").replace("\"", "\\\"")
                "\"$escapedName\":\"$escapedValue\""
            }

            22 -> {
                val e = p0 as McpEnvVar
                val escapedKey = e.name.replace("\"", "\\\"")
                // The value written is the literal REQUIRED for a required variable and an empty
                // string otherwise. For example, a required API_KEY yields "API_KEY":"REQUIRED".
                val value = if (e.isRequired) "REQUIRED" else ""
                "\"$escapedKey\":\"$value\""
            }

            23 -> {
                val builder = p0 as JsonBuilder
                // With ignoreUnknownKeys set, decoding skips JSON fields that have no matching
                // property instead of throwing.
                builder.ignoreUnknownKeys = true
                Unit
            }

            24 -> {
                val builder = p0 as JsonBuilder
                builder.ignoreUnknownKeys = true
                // Turning off prettyPrint keeps the encoded output on a single line.
                builder.prettyPrint = false
                Unit
            }

            25 -> {
                val builder = p0 as JsonBuilder
                builder.ignoreUnknownKeys = true
                Unit
            }

            26 -> {
                val builder = p0 as JsonBuilder
                // This branch and the next hand the builder to another configurator and return its
                // result, not Unit.
                MeasuredBlock.configure(builder)
            }

            27 -> {
                val builder = p0 as JsonBuilder
                FetchServerJson.configureBuilder(builder)
            }

            28 -> {
                val builder = p0 as JsonBuilder
                builder.ignoreUnknownKeys = true
                Unit
            }

            else -> {
                // This applies the same settings as branch 24.
                val builder = p0 as JsonBuilder
                builder.ignoreUnknownKeys = true
                builder.prettyPrint = false
                Unit
            }
        }
    }
}
