/*
 * Runs one parse of a text block as a callable task. Kind 0 turns pipe-delimited lines into a
 * ParsedTable of equal-width rows plus a header flag, and any other kind scans plan tags into a
 * PlanExecutionState. The task holds only its input, so invoke can be called again and builds a
 * fresh result each time.
 */
package com.cylaria.ui.common.markdown

import com.google.gson.Gson
import com.cylaria.api.chat.plan.ChatPlanBase

class MarkdownParseTask(
    private val text: String,
    private val kind: Int,
) : () -> Any {
    override fun invoke(): Any =
        when (kind) {
            KIND_TABLE -> parseTableContentInternal(text)
            else -> parseSpecialTagsInternal(text)
        }

    private fun parseTableContentInternal(content: String): ParsedTable {
        // Blank lines and lines without a pipe are dropped first, so index 1 below refers to the
        // second remaining line.
        val lines = content.lines().filter { it.trim().isNotEmpty() && it.contains('|') }
        if (lines.isEmpty()) {
            return ParsedTable(emptyList<List<String>>(), false)
        }
        // A second line such as "| --- | :-: |" marks the first line as the header
        val hasHeader =
            lines.size > 1 &&
                Regex("^\\s*\\|?\\s*[-:]+\\s*(\\|\\s*[-:]+\\s*)+\\|?\\s*$").matches(lines[1].trim())
        val rows = ArrayList<MutableList<String>>()
        var columnCount = 0
        lines.forEachIndexed { index, line ->
            if (index != 1 || !hasHeader) {
                val trimmed = line.trim()
                // For example, "| a | b |" splits into ["", " a ", " b ", ""]. The leading and
                // trailing empty cells are removed and the rest are trimmed to ["a", "b"], while
                // <br>, <br/> and <BR /> inside a cell become line breaks.
                var cells = trimmed.split('|').toMutableList()
                if (trimmed.startsWith("|")) {
                    cells = cells.drop(1).toMutableList()
                }
                if (trimmed.endsWith("|") && cells.isNotEmpty()) {
                    cells.removeAt(cells.lastIndex)
                }
                val row =
                    cells.map { it.trim().replace(Regex("(?i)<br\\s*/?>"), "\n") }.toMutableList()
                columnCount = maxOf(columnCount, row.size)
                rows.add(row)
            }
        }
        // Pad short rows so every row has the same number of cells
        val paddedRows =
            rows.map { row ->
                while (row.size < columnCount) {
                    row.add("")
                }
                row.toList()
            }
        return ParsedTable(paddedRows, hasHeader)
    }

    private fun parseSpecialTagsInternal(content: String): PlanExecutionState {
        val graphRegex = Regex("<graph><!\\[CDATA\\[(.*?)]]></graph>", RegexOption.DOT_MATCHES_ALL)
        val updateRegex =
            Regex(
                "<update\\s+id=\"([^\"]+)\"\\s+status=\"([^\"]+)\"(?:\\s+tool_count=\"([^\"]+)\")?(?:\\s+error=\"([^\"]*)\")?\\s*/>",
            )
        val logRegex = Regex("<log>(.*?)</log>")
        val summaryRegex = Regex("<summary>(.*?)</summary>", RegexOption.DOT_MATCHES_ALL)
        val errorRegex = Regex("<error>(.*?)</error>")

        // Only the first graph block is read, and JSON that Gson cannot parse leaves the plan null
        // instead of failing the whole parse.
        val graphMatch = graphRegex.find(content)
        val plan =
            if (graphMatch != null) {
                try {
                    Gson().fromJson(graphMatch.groupValues[1], ChatPlanBase::class.java)
                } catch (e: Exception) {
                    null
                }
            } else {
                null
            }

        val statuses = LinkedHashMap<String, PlanStepStatus>()
        val toolCounts = LinkedHashMap<String, Int>()
        for (match in updateRegex.findAll(content)) {
            val id = match.groupValues[1]
            val status =
                when (match.groupValues[2]) {
                    "IN_PROGRESS" -> PlanStepStatus.IN_PROGRESS
                    "COMPLETED" -> PlanStepStatus.COMPLETED
                    "FAILED" -> PlanStepStatus.FAILED
                    else -> PlanStepStatus.TODO
                }
            statuses[id] = status
            // An absent tool_count group yields an empty string, which toIntOrNull turns into
            // null, so that id gets no count; non-numeric values are skipped the same way.
            val toolCount = (match.groupValues.getOrNull(3) ?: "").toIntOrNull()
            if (toolCount != null) {
                toolCounts[id] = toolCount
            }
        }
        // Logs and errors match only within a single line, while the summary may span lines;
        // summary and error keep only their first occurrence and are null when absent.
        val logs = logRegex.findAll(content).map { it.groupValues[1] }.toList()
        val summary = summaryRegex.find(content)?.groupValues?.get(1)
        val error = errorRegex.find(content)?.groupValues?.get(1)
        // A successfully parsed plan graph is carried into the state
        return PlanExecutionState(plan, LinkedHashMap(statuses.mapValues { it.value.name }), LinkedHashMap<String, Any?>(toolCounts), logs, summary, error)
    }

    private companion object {
        const val KIND_TABLE = 0
    }
}
