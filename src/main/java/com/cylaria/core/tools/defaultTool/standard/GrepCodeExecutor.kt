/*
 * Runs a regular-expression search over file contents and returns, for each file, groups of nearby
 * matching lines with context snippets. execute asks SearchTool for the candidate files, then
 * scans them in batches of parallel coroutines on Dispatchers.IO. Each file is handled by
 * processOneFile, which reads it, finds the matching lines and adds one FileMatch to a shared list
 * that a Mutex guards. Two atomic counters, one for files searched and one for groups recorded,
 * are shared by all workers, and the group counter stops the work once maxResults is reached.
 * Progress goes to ToolProgress, rising from 0.10 while files are scanned to 1.0 at the end.
 */
package com.cylaria.core.tools.defaultTool.standard

import com.cylaria.core.tools.FileContentData
import com.cylaria.core.tools.FileMatch
import com.cylaria.core.tools.FindFilesResultData
import com.cylaria.core.tools.GrepSearchResult
import com.cylaria.core.tools.LineMatch
import com.cylaria.core.tools.TextValue
import com.cylaria.core.tools.ToolProgress
import com.cylaria.data.model.AITool
import com.cylaria.data.model.ToolParameter
import com.cylaria.data.model.ToolResult
import com.cylaria.util.AppLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.sync.withPermit

class GrepCodeExecutor(
    private val searchTool: SearchTool,
    private val path: String,
    private val filePattern: String,
    private val environment: String?,
    private val tool: AITool,
    private val pattern: String,
    private val envLabel: String?,
    private val caseInsensitive: Boolean,
    private val startTime: Long,
    private val maxResults: Int,
    private val contextLines: Int
) {
    /**
     * Returns success with at most 20 FileMatch entries, while totalMatches and filesSearched
     * count all the work done; an exception is turned into a failed ToolResult rather than thrown.
     */
    suspend fun execute(): ToolResult {
        try {
            // filePattern selects files by name and is always matched case-sensitively, because
            // caseInsensitive applies only to the content regex.
            val findFilesParams =
                    listOf(
                            ToolParameter("path", path),
                            ToolParameter("pattern", filePattern),
                            ToolParameter("use_path_pattern", "false"),
                            ToolParameter("case_insensitive", "false"),
                            ToolParameter("environment", environment ?: "")
                    )

            val findFilesResult =
                    searchTool.findFiles(
                            AITool(name = "find_files", parameters = findFilesParams)
                    )

            if (!findFilesResult.success) {
                return ToolResult(
                        toolName = tool.name,
                        success = false,
                        result = TextValue(""),
                        error = "Failed to find files: ${findFilesResult.error}"
                )
            }

            // If the result is not FindFilesResultData, the cast throws, and the catch below turns
            // that into a failed result.
            val foundFiles = (findFilesResult.result as FindFilesResultData).files
            AppLog.d("FileSystemTools", "grep_code: Found ${foundFiles.size} files to search")
            if (foundFiles.isNotEmpty()) {
                ToolProgress.update(tool.name, 0.10f, "Searching files (0/${foundFiles.size})")
            }

            // With no candidate files the search still succeeds, reporting zero counts and an
            // empty match list.
            if (foundFiles.isEmpty()) {
                AppLog.d("FileSystemTools", "grep_code: No files found matching pattern")
                ToolProgress.update(tool.name, 1.0f, "Search completed")
                return ToolResult(
                        toolName = tool.name,
                        success = true,
                        result =
                                GrepSearchResult(
                                        totalMatches = 0,
                                        filesSearched = 0,
                                        pattern = pattern,
                                        searchPath = path,
                                        env = envLabel ?: "android",
                                        matches = emptyList()
                                ),
                        error = ""
                )
            }

            // An invalid pattern throws here, after the file listing has already run, and ends in
            // the catch block as a failed result.
            val combinedPattern =
                    if (caseInsensitive) {
                        Regex(pattern, RegexOption.IGNORE_CASE)
                    } else {
                        Regex(pattern)
                    }

            // grepResults is filled by many coroutines, so every add goes through fileMatchesLock.
            val grepResults = mutableListOf<FileMatch>()
            var totalMatches = 0
            val fileMatchesLock = Mutex()
            val filesSearched = java.util.concurrent.atomic.AtomicInteger(0)
            val totalMatchesCounter = java.util.concurrent.atomic.AtomicInteger(0)

            // Falls back to 2 if the processor count cannot be read.
            val availableCpusForGrep = try { Runtime.getRuntime().availableProcessors() } catch (_: Throwable) { 2 }
            // Clamps concurrency to the range 1..6; for example, 8 CPUs give 6 and 1 CPU gives 1.
            val maxConcurrentFiles = kotlin.math.min(6, kotlin.math.max(1, availableCpusForGrep))

            // The semaphore limits how many files are read and scanned at once, even though each
            // batch starts more coroutines than that.
            val semaphore = kotlinx.coroutines.sync.Semaphore(maxConcurrentFiles)

            coroutineScope {
                // Each batch holds four times the concurrency; 6 permits give batches of 24 files.
                val batchSizeBase = maxConcurrentFiles * 4
                var startIdx = 0

                // The limit is checked only between batches here, and processOneFile checks it
                // again so a batch in progress can stop early.
                while (startIdx < foundFiles.size && totalMatchesCounter.get() < maxResults) {
                    val endIdx = kotlin.math.min(foundFiles.size, startIdx + batchSizeBase)
                    val batch = foundFiles.subList(startIdx, endIdx)

                    // A failure in any async child cancels the coroutineScope and reaches the
                    // catch block of execute.
                    val deferredResults = batch.map { filePath ->
                        async(Dispatchers.IO) {
                            processOneFile(
                                filePath = filePath,
                                tool = tool,
                                searchTool = searchTool,
                                environment = environment,
                                combinedPattern = combinedPattern,
                                contextLines = contextLines,
                                maxResults = maxResults,
                                fileMatchesLock = fileMatchesLock,
                                fileMatches = grepResults,
                                totalMatchesCounter = totalMatchesCounter,
                                filesSearchedCounter = filesSearched,
                                foundFilesSize = foundFiles.size,
                                semaphore = semaphore
                            )
                        }
                    }

                    // Waiting for the whole batch before starting the next lets the loop condition
                    // see the updated match count.
                    deferredResults.awaitAll()

                    startIdx = endIdx
                }
            }

            // The count is of LineMatch groups, not of individual regex hits.
            totalMatches = totalMatchesCounter.get()
            val searchDuration = System.currentTimeMillis() - startTime
            AppLog.d(
                    "FileSystemTools",
                    "grep_code: Completed - Found $totalMatches matches in ${grepResults.size} files (searched ${filesSearched.get()}/${foundFiles.size} files, ${searchDuration}ms total)"
            )
            ToolProgress.update(tool.name, 1.0f, "Search completed")

            // The entries are in the order the files finished, not the order of foundFiles.
            val limitedResults = grepResults.take(20)

            return ToolResult(
                    toolName = tool.name,
                    success = true,
                    result =
                            GrepSearchResult(
                                    totalMatches = totalMatches,
                                    filesSearched = filesSearched.get(),
                                    pattern = pattern,
                                    searchPath = path,
                                    env = envLabel ?: "android",
                                    matches = limitedResults
                            ),
                    error = ""
            )
        } catch (e: Exception) {
            val errorDuration = System.currentTimeMillis() - startTime
            AppLog.e(
                    "FileSystemTools",
                    "grep_code: Error after ${errorDuration}ms - ${e.message}",
                    e
            )
            ToolProgress.update(tool.name, 1.0f, "Search failed")
            return ToolResult(
                    toolName = tool.name,
                    success = false,
                    result = TextValue(""),
                    error = "Error performing grep search: ${e.message}"
            )
        }
    }

    /**
     * Reads and scans one file while holding a semaphore permit, then adds its groups to the
     * shared list and counter; it returns early, adding nothing, when the limit is reached, the
     * read fails or nothing matches.
     */
    private suspend fun processOneFile(
        filePath: String,
        tool: AITool,
        searchTool: SearchTool,
        environment: String?,
        combinedPattern: Regex,
        contextLines: Int,
        maxResults: Int,
        fileMatchesLock: Mutex,
        fileMatches: MutableList<FileMatch>,
        totalMatchesCounter: java.util.concurrent.atomic.AtomicInteger,
        filesSearchedCounter: java.util.concurrent.atomic.AtomicInteger,
        foundFilesSize: Int,
        semaphore: kotlinx.coroutines.sync.Semaphore
    ) {
        semaphore.withPermit {
            // This return leaves the function, and withPermit still releases the permit.
            if (totalMatchesCounter.get() >= maxResults) return

            // Files are numbered when they pass the limit check, so files that are unreadable or
            // have no match still count as searched.
            val fileNumber = filesSearchedCounter.incrementAndGet()
            // Progress is reported for the first file and every fifth one after it; file 10 of 40
            // gives 0.10 + 0.25 * 0.85 = 0.3125, capped at 0.95.
            if (fileNumber == 1 || fileNumber % 5 == 0) {
                val progress = fileNumber.toFloat() / foundFilesSize.toFloat()
                ToolProgress.update(
                    tool.name,
                    (0.10f + (progress * 0.85f)).coerceIn(0.0f, 0.95f),
                    "Searching files ($fileNumber/${foundFilesSize})"
                )
            }

            val fileContentResult =
                    searchTool.readFileFull(
                            AITool(
                                    name = "read_file_full",
                                    parameters =
                                            listOf(
                                                    ToolParameter("path", filePath),
                                                    ToolParameter("text_only", "true"),
                                                    ToolParameter("environment", environment ?: "")
                                            )
                            )
                    )

            // Files that cannot be read are skipped without adding an error to the result.
            if (!fileContentResult.success) return

            val fileContent = (fileContentResult.result as FileContentData).content
            val lines = fileContent.lines()
            // Only the first MAX_GREP_FILE_CHARS characters are scanned, while lines is built from
            // the full content; match offsets therefore always fall within fileContent.
            val safeContent = if (fileContent.length > MAX_GREP_FILE_CHARS) fileContent.take(MAX_GREP_FILE_CHARS) else fileContent
            val matchInput = combinedPattern.findAll(safeContent)

            // Zero-based line index of every match, without duplicates, in ascending order
            val matchedLineIndices = matchInput
                .map { countNewlinesBefore(fileContent, it) }
                .distinct()
                .sorted()
                .toList()

            if (matchedLineIndices.isEmpty()) return

            // Each group is treated as a list of line indices, with its first element as the start
            // of the span and its last as the end.
            val groups = searchTool.groupNearbyMatches(matchedLineIndices, contextLines)
            // Only as many groups as are still allowed by the overall result limit
            val remaining = maxResults - totalMatchesCounter.get()
            // Other workers may have raised the counter since this file began, so the remaining
            // allowance is read again here.
            if (remaining <= 0) return
            val fileLineMatches =
                groups
                    .asSequence()
                    .take(remaining)
                    .map { group ->
                        val start = group.first()
                        val end = group.last()

                        val snippetStart = (start - contextLines).coerceAtLeast(0)
                        val snippetEnd = (end + contextLines).coerceAtMost(lines.size - 1)
                        val snippetLines = lines.subList(snippetStart, snippetEnd + 1)
                        // Each snippet line is cut to 400 characters and the whole snippet to
                        // 4000.
                        val snippet =
                                clip(snippetLines.joinToString("\n") { clip(it, 400) }, 4000)

                        // lineNumber is one-based, converted from the zero-based index of the
                        // first line in the group.
                        LineMatch(
                            lineNumber = start + 1,
                            lineContent =
                                if (group.size == 1) {
                                    clip(lines[start], 300)
                                } else {
                                    // For example, a group of 7 lines previews its first 5, each
                                    // cut to 80 characters and joined with " | ", cuts the joined
                                    // text to 200 characters, and prefixes "7 matches: ".
                                    val joined =
                                        group
                                            .asSequence()
                                            .take(5)
                                            .map { clip(lines[it], 80) }
                                            .joinToString(" | ")

                                    "${group.size} matches: ${joined.take(200)}..."
                                },
                            matchContext = snippet
                        )
                    }
                    .toList()

            if (fileLineMatches.isEmpty()) return

            // Counts groups, so one file can use up several units of the maxResults allowance.
            totalMatchesCounter.addAndGet(fileLineMatches.size)

            // The lock is needed because the workers run on several IO threads and the list itself
            // has no synchronization.
            fileMatchesLock.withLock {
                fileMatches.add(FileMatch(filePath = filePath, lineMatches = fileLineMatches))
            }
        }
    }

    private fun countNewlinesBefore(content: String, match: MatchResult): Int {
        val idx = match.range.first
        // The prefix is copied for every match, so the cost grows with the match offset.
        val prefix = content.substring(0, idx)
        var n = 0
        for (i in 0 until prefix.length) {
            if (prefix[i] == '\n') n++
        }
        return n
    }

    // Trims the text and cuts it to maxLength characters, marking the cut
    private fun clip(text: String, maxLength: Int): String {
        val trimmed = text.trim()
        if (trimmed.length <= maxLength) return trimmed
        // The marker is added after the cut, so a clipped result is maxLength + 14 characters
        // long.
        return trimmed.take(maxLength) + "...(truncated)"
    }

    companion object {
        /**
         * Upper bound on the number of characters of one file that the regex scans.
         */
        private const val MAX_GREP_FILE_CHARS: Int = 10_000_000

        /** One line of a multi-match group, as its preview shows it (80 characters). */
        fun clipPreview(text: String): String = FileSystemTools.truncate(80, text)
    }
}
