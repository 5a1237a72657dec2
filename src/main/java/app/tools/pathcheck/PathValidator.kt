/*
 * Checks a tool's path argument before the tool runs. Each check returns a failed ToolResult
 * describing the problem, or null when the path passes. validateAbsolutePath accepts only paths
 * starting with '/'. validatePathAllowingHome also accepts a leading '~'. Both reject an empty
 * string first, with a "required" message built from the parameter name.
 */
package app.tools.pathcheck

import com.cylaria.core.tools.ActionReport
import com.cylaria.core.tools.TextValue
import com.cylaria.data.model.ToolResult

object PathValidator {
    fun validateAbsolutePath(
        path: String,
        toolName: String,
        paramName: String
    ): ToolResult? {
        // Emptiness is tested before the prefix, so "" gets the missing-parameter error rather
        // than an invalid-path one.
        if (path.isEmpty()) {
            return ToolResult(
                toolName = toolName,
                success = false,
                result = TextValue(""),
                error = "$paramName parameter is required"
            )
        }
        // A relative path such as "docs/a.txt" fails here. The report is tagged "android" and
        // repeats the error text.
        if (!path.startsWith("/")) {
            return ToolResult(
                toolName = toolName,
                success = false,
                result = ActionReport(toolName, "android", path, "Invalid path: '$path'. Path must be an absolute path starting with '/'.", false),
                error = "Invalid path: '$path'. Path must be an absolute path starting with '/'."
            )
        }
        // Null signals that the path passed both checks.
        return null
    }

    /**
     * Fixes the parameter name to "path", which appears only in the missing-parameter message.
     */
    fun validateAbsolutePathDefault(path: String, toolName: String): ToolResult? {
        return validateAbsolutePath(path, toolName, "path")
    }

    fun validatePathAllowingHome(
        path: String,
        toolName: String,
        paramName: String
    ): ToolResult? {
        if (path.isEmpty()) {
            return ToolResult(
                toolName = toolName,
                success = false,
                result = TextValue(""),
                error = "$paramName parameter is required"
            )
        }
        // "~/notes" passes unchanged because no expansion happens here, while "notes" fails. The
        // report is tagged "linux".
        if (!path.startsWith("/") && !path.startsWith("~")) {
            return ToolResult(
                toolName = toolName,
                success = false,
                result = ActionReport(toolName, "linux", path, "Invalid path: '$path'. Path must start with '/' or '~'.", false),
                error = "Invalid path: '$path'. Path must start with '/' or '~'."
            )
        }
        return null
    }
}
