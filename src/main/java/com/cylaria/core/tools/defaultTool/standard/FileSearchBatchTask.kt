/*
 * Searches a list of file paths in fixed-size batches. Each file in a batch gets its own coroutine
 * on the IO dispatcher, and the whole batch must finish before the next one starts. Every per-file
 * call shares the same state: the per-query counters, the mutex, the dedup set, the candidate list
 * and the progress fields. Results therefore build up in that shared state instead of being
 * returned.
 */
package com.cylaria.core.tools.defaultTool.standard

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.Semaphore
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.internal.Ref

private class FileSearchBatchTask(
  private val foundFiles: List<String>,
  private val batchSize: Int,
  private val perQueryCounts: List<AtomicInteger>,
  private val perQueryMaxResults: Int,
  private val semaphore: Semaphore,
  private val filesSearched: AtomicInteger,
  private val toolNameForProgress: String,
  private val progressSpan: Float,
  private val lastProgressUpdateMs: Ref.LongRef,
  private val progressMessage: String,
  private val progressBase: Float,
  private val fileSystemTools: FileSystemTools,
  private val environment: String,
  private val regexes: List<Regex>,
  private val limitedQueries: List<String?>,
  private val round: Int,
  private val lock: Mutex,
  private val dedup: HashSet<String?>,
  private val candidates: MutableList<ChatCoreHelper?>,
) {
    // Searches the files batch by batch, each batch in parallel, until every query has reached its limit.
    suspend operator fun invoke(scope: CoroutineScope) {
        var i = 0
        // The limit is checked only here, before a batch starts, so the files already launched in
        // a batch still run after the limit is reached.
        while (i < this@FileSearchBatchTask.foundFiles.size && !FileSystemTools.isLimitReached(
                perQueryCounts,
                perQueryMaxResults,
            )
        ) {
            // With 25 files and batchSize 10, the batches are [0,10), [10,20) and [20,25), because
            // the last one is clipped to the list size.
            val end: Int = minOf(
                this@FileSearchBatchTask.foundFiles.size, (i + this@FileSearchBatchTask.batchSize)
            )
            val batch: List<String> = this@FileSearchBatchTask.foundFiles.subList(i, end)
            // awaitAll suspends until every file in the batch is done and fails if any of them
            // fails, so at most batchSize searches from this task run at once.
            batch
                .map { fp ->
                    scope.async(Dispatchers.IO) {
                        FileSystemTools.searchFile(
                            semaphore,
                            filesSearched,
                            toolNameForProgress,
                            progressSpan,
                            lastProgressUpdateMs,
                            foundFiles,
                            progressMessage,
                            progressBase,
                            fileSystemTools,
                            environment,
                            regexes,
                            perQueryCounts,
                            perQueryMaxResults,
                            limitedQueries,
                            round,
                            lock,
                            dedup,
                            candidates,
                            fp,
                        )
                    }
                }
                .awaitAll()
            i = end
        }
    }
}
