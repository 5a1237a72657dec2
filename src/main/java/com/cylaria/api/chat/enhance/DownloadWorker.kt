/*
 * Searches the start positions from startIndex up to endIndex for the window of segments whose
 * text best matches targetTokens, and returns the winner as a MatchSearchResult. Each window's
 * text is cut from text using offsets and scored by Jaccard similarity of its lines. Ties are
 * settled by closeness to expectedStart and expectedLength. Progress is added to the shared
 * processedCounter in batches and passed to ProgressTracker.report. The shared cancelled flag is
 * polled on every step and set on a perfect match.
 */
package com.cylaria.api.chat.enhance

import com.cylaria.api.chat.enhance.match.MatchSearchResult
import com.cylaria.util.AppLog
import java.util.ArrayList
import java.util.concurrent.Callable
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import kotlin.math.abs

class DownloadWorker(
    val startIndex: Int,
    val endIndex: Int,
    val cancelled: AtomicBoolean,
    val blockRange: IntRange,
    val segments: ArrayList<Any?>,
    val processedCounter: AtomicLong,
    val offsets: ArrayList<Any?>,
    val text: String,
    val expectedStart: Int,
    val expectedLength: Int,
    val tracker: ProgressTracker,
    val targetTokens: Set<Any?>,
    val blockIndex: Int,
    val progressAction: ExpandAnimationEffect,
    val sessionId: Long,
    val totalCounter: AtomicLong
) : Callable<MatchSearchResult> {
    override fun call(): MatchSearchResult {
        var start = startIndex
        var bestScore = 0.0
        var bestStart = -1
        var bestEnd = -1
        var bestDiffFromTarget = Int.MAX_VALUE
        var bestDiffFromLength = Int.MAX_VALUE
        var evaluated = 0
        var lcsCalculations = 0
        var pendingProgress = 0L

        // The outer loop walks start positions, and the inner one tries each window length from
        // blockRange.first to blockRange.last inclusive. An empty blockRange yields no candidates.
        while (start < endIndex && !cancelled.get()) {
            val lengthTarget = blockRange.first
            val maxLength = blockRange.last
            if (lengthTarget <= maxLength) {
                var length = lengthTarget
                while (!cancelled.get()) {
                    val end = start + length
                    // Windows may end at segments.size but not past it, so offsets needs at least
                    // segments.size + 1 entries for offsets[end] to be read.
                    if (end > segments.size) break

                    evaluated++
                    pendingProgress++
                    if (pendingProgress >= 2048L) {
                        ProgressTracker.report(
                            progressAction,
                            sessionId,
                            totalCounter,
                            processedCounter.addAndGet(pendingProgress)
                        )
                        pendingProgress = 0L
                    }

                    val startOffset = (offsets[start] as Number).toInt()
                    val endOffsetExclusive = (offsets[end] as Number).toInt()
                    val candidateText = text.substring(startOffset, endOffsetExclusive)
                    // diffFromTarget counts segments away from expectedStart, while diffFromLength
                    // counts characters away from expectedLength.
                    val diffFromTarget = abs(start - expectedStart)
                    val diffFromLength = abs(candidateText.length - expectedLength)
                    lcsCalculations++

                    // Jaccard similarity between the target tokens and the candidate's tokens
                    val candidateScore =
                        if (targetTokens.isNotEmpty() && candidateText.isNotEmpty() && candidateText.length >= 3) {
                            val candidateTokens = candidateText.lines().toSet()
                            if (candidateTokens.isNotEmpty()) {
                                val common = targetTokens.intersect(candidateTokens).size
                                val union = candidateTokens.size + targetTokens.size - common
                                if (union != 0) common.toDouble() / union else 0.0
                            } else {
                                0.0
                            }
                        } else {
                            0.0
                        }

                    // Ranking is lexicographic: higher score, then nearer start, then nearer
                    // length, then earlier start. Because the best diffs start at Int.MAX_VALUE
                    // and bestStart at -1, the first candidate always becomes the best, even at
                    // score 0.0.
                    val better = candidateScore > bestScore || (
                            candidateScore == bestScore && (
                                    diffFromTarget < bestDiffFromTarget || (
                                            diffFromTarget == bestDiffFromTarget && (
                                                    diffFromLength < bestDiffFromLength || (
                                                            diffFromLength == bestDiffFromLength && (
                                                                    bestStart == -1 || start < bestStart
                                                                    )
                                                            )
                                                    )
                                            )
                                    )
                            )

                    if (better) {
                        bestScore = candidateScore
                        bestStart = start
                        // bestEnd is inclusive: it is the index of the last segment in the window.
                        bestEnd = end - 1
                        bestDiffFromTarget = diffFromTarget
                        bestDiffFromLength = diffFromLength

                        AppLog.debug(
                            "FileBindingService",
                            "block[$blockIndex] nowmore:  ${start + 1}-$end, : ${(100 * bestScore).toInt()}%"
                        )

                        // An exact match, with score 1.0 at the expected start and length, cannot
                        // be beaten. It sets cancelled, which ends these loops and is seen by
                        // anything else holding the same AtomicBoolean, and returns at once.
                        if (bestScore == 1.0 && diffFromTarget == 0 && diffFromLength == 0) {
                            cancelled.set(true)
                            AppLog.debug(
                                "FileBindingService",
                                "block[$blockIndex] alreadyto100%，frontendendthisblock。"
                            )
                            return MatchSearchResult(
                                score = bestScore,
                                startIndex = start,
                                endIndex = bestEnd,
                                diffFromTarget = diffFromTarget,
                                diffFromLength = diffFromLength,
                                combosEvaluated = evaluated,
                                lcsCalculations = lcsCalculations
                            )
                        }
                    }

                    if (length == maxLength) break
                    length += 1
                }
            }
            start += 1
        }

        if (pendingProgress > 0L) {
            ProgressTracker.report(
                progressAction,
                sessionId,
                totalCounter,
                processedCounter.addAndGet(pendingProgress)
            )
        }

        // With no candidate, startIndex and endIndex come back as -1 and both diffs as
        // Int.MAX_VALUE.
        return MatchSearchResult(
            score = bestScore,
            startIndex = bestStart,
            endIndex = bestEnd,
            diffFromTarget = bestDiffFromTarget,
            diffFromLength = bestDiffFromLength,
            combosEvaluated = evaluated,
            lcsCalculations = lcsCalculations
        )
    }
}
