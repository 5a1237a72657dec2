/*
 * Holds the outcome of a grep-style search and renders it as text. The rendering prints a header,
 * then the matches file by file, and stops showing matches once a budget of 30 has been used.
 * Anything past that budget is counted as collapsed, and a closing summary reports how many were
 * hidden.
 */
package com.cylaria.core.tools

import kotlinx.serialization.Serializable

@Serializable
data class GrepSearchResult(
    val searchPath: String,
    val pattern: String,
    val matches: List<FileMatch>,
    val totalMatches: Int,
    val filesSearched: Int,
    val env: String = "android"
) : BaseResult() {
    override fun toString(): String {
        return buildString {
            append("[${env}] Grep Search Result:")
            append('\n')
            append("Search Path: $searchPath")
            append('\n')
            append("Pattern: $pattern")
            append('\n')
            // Total Matches comes from the stored count, while the figure in brackets is the
            // number of files that have matches.
            append("Total Matches: $totalMatches (in ${matches.size} files)")
            append('\n')
            append("Files Searched: $filesSearched")
            append("\n\n")

            if (matches.isEmpty()) {
                append("No matches found\n")
            } else {
                // The budget counts line matches, not printed lines; a match with five context
                // lines still uses only one.
                val maxLines = 30
                var displayedLines = 0
                var totalHiddenLines = 0

                matches.forEach { fileMatch ->
                    val remainingLines = maxLines - displayedLines

                    // Once the budget is used up, later files are skipped entirely and only their
                    // match counts are added to the hidden total.
                    if (remainingLines > 0) {
                        append("File: ${fileMatch.filePath}")
                        append('\n')

                        val linesToDisplay = fileMatch.lineMatches.take(remainingLines)
                        // With 20 matches already shown and 15 in this file, 10 are shown and 5
                        // are hidden.
                        val hiddenLines = fileMatch.lineMatches.size - linesToDisplay.size

                        linesToDisplay.forEach { lineMatch ->
                            if (lineMatch.matchContext != null && !lineMatch.matchContext.isBlank()) {
                                val contextLines = lineMatch.matchContext.lines()
                                val centerLineIdx = contextLines.size / 2
                                contextLines.forEachIndexed { idx, lineContent ->
                                    val actualLineNumber = lineMatch.lineNumber - centerLineIdx + idx
                                    // %6d right-aligns the number in six columns so the '|'
                                    // separators line up.
                                    val lineNumberStr = String.format("%6d", actualLineNumber)
                                    if (idx == centerLineIdx) {
                                        append("${lineNumberStr}|>${lineContent}")
                                    } else {
                                        append("${lineNumberStr}| $lineContent")
                                    }
                                    append('\n')
                                }
                                append('\n')
                            } else {
                                append("${String.format("%6d", lineMatch.lineNumber)}| ${lineMatch.lineContent}")
                                append('\n')
                            }
                            displayedLines++
                        }

                        // hiddenLines covers only matches cut by the budget inside a file that was
                        // partly shown.
                        if (hiddenLines > 0) {
                            append("  ... ($hiddenLines more match groups collapsed in this file)")
                            append('\n')
                            totalHiddenLines += hiddenLines
                        }

                        append('\n')
                    } else {
                        totalHiddenLines += fileMatch.lineMatches.size
                    }
                }

                // The summary appears only when something was collapsed, so a result with 30 or
                // fewer matches ends without it.
                if (totalHiddenLines > 0) {
                    append("=".repeat(60))
                    append('\n')
                    append("To save space, $totalHiddenLines match groups were collapsed")
                    append('\n')
                    append("Displayed $displayedLines match groups, total $totalMatches matches")
                    append('\n')
                }
            }
        }
    }
}
