/*
 * Rewrites an existing package file in the workspace from optional parameters. A non-empty tools
 * definition regenerates the whole file through creatorTools.buildPackageCode. A description
 * patches the package's description string, into the supplied code or the existing file. Code
 * alone replaces the file. With none of these, the file is rewritten unchanged.
 */
package com.cylaria.core.tools.creator

import com.cylaria.core.tools.TextValue
import com.cylaria.data.model.AITool
import com.cylaria.data.model.ToolResult
import com.cylaria.util.AppLog
import java.io.File
import java.util.regex.Pattern
import org.json.JSONTokener

/**
 * Canonical paths resolve ".." and symlinks, and Path.startsWith compares whole path components,
 * so names escaping the workspace fail this test.
 */
private fun isInsideWorkspace(base: File, file: File): Boolean =
    file.canonicalFile.toPath().startsWith(base.canonicalFile.toPath())

internal class UpdatePackageAction(
    private val creatorTools: CreatorTools,
    private val tool: AITool
) {
    suspend operator fun invoke(): ToolResult {
        val packageName = tool.parameters.find { it.name == "name" }?.value ?: ""
        // These stay nullable so that an absent parameter can be told apart from one given, which
        // picks the branch below.
        val description = tool.parameters.find { it.name == "description" }?.value
        val code = tool.parameters.find { it.name == "code" }?.value
        val toolsDef = tool.parameters.find { it.name == "tools" }?.value

        if (packageName.isBlank()) {
            return ToolResult(tool.name, false, TextValue(""), "Package name is required")
        }

        try {
            val workspacePath = creatorTools.chatSession().workspacePath()
            val packageFile = File(workspacePath, "$packageName.js")

            // File(workspacePath, ".") canonicalizes to the workspace directory, the base for
            // containment.
            if (!isInsideWorkspace(File(workspacePath, "."), packageFile)) {
                return ToolResult(tool.name, false, TextValue(""), "Invalid package name: $packageName")
            }

            if (!packageFile.exists()) {
                return ToolResult(tool.name, false, TextValue(""), "Package '$packageName' not found")
            }

            val existingCode = packageFile.readText()

            // A tools definition regenerates the whole package; otherwise only the description is patched
            val newCode = when {
                // The branches are exclusive and ordered: tools, then description, then code. When
                // both a description and code are given, the description is patched into that code.
                toolsDef != null && toolsDef != "[]" && toolsDef.isNotBlank() -> {
                    val desc = description ?: run {
                        // The pattern needs the language entry's string to be followed directly by
                        // "}", so it takes the last entry of the first description object whose
                        // key is default, en or zh.
                        val descMatch = Pattern.compile(
                            "\"description\"\\s*:\\s*\\{[^}]*\"(?:default|en|zh)\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)+)\"}"
                        ).matcher(existingCode)
                        // The captured text is still JSON-escaped. Wrapping it in quotes and
                        // tokenizing unescapes it, e.g. a\"b becomes a"b. With no match the
                        // regenerated package gets an empty description.
                        if (descMatch.find()) JSONTokener("\"${descMatch.group(1)}\"").nextValue() as String else ""
                    }
                    creatorTools.buildPackageCode(packageName, desc, toolsDef)
                }

                description != null && !description.isBlank() -> {
                    // Only the first description object, the package's own, gets the new text; the
                    // tools' descriptions after it are kept. The captured group keeps the key and
                    // language tag.
                    val baseCode = if (code != null && code.isNotBlank()) code else existingCode
                    // Backslashes are doubled before quotes are escaped, so the backslash added
                    // for a quote is not doubled again. For example, say "hi" becomes say \"hi\".
                    val escapedDescription = description.replace("\\", "\\\\").replace("\"", "\\\"")
                    // With no match, baseCode is written back unchanged, yet the call still
                    // reports success.
                    Regex("(\"description\"\\s*:\\s*\\{[^}]*\"(?:default|en|zh)\"\\s*:\\s*)\"(?:[^\"\\\\]|\\\\.)+\"}")
                        .find(baseCode)?.let { baseCode.replaceRange(it.range, "${it.groupValues[1]}\"$escapedDescription\"}") } ?: baseCode
                }

                // Supplied code replaces the file wholesale; no METADATA or export checks happen
                // here.
                code != null && code.isNotBlank() -> code

                else -> existingCode
            }

            // The file is written in every branch, including the unchanged one.
            packageFile.writeText(newCode)

            return ToolResult(tool.name, true, TextValue("Package '$packageName' updated successfully"))
        } catch (e: Exception) {
            AppLog.errorWithThrowable("PackageCreatorTools", "Failed to update package", e)
            return ToolResult(tool.name, false, TextValue(""), "Failed to update package: ${e.message}")
        }
    }
}
