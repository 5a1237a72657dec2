package com.cylaria.api.chat.enhance

import android.content.Context
import java.util.concurrent.atomic.AtomicLong

/** Builds the line diff that apply_file returns for a change it made. */
class ProgressTracker(private val context: Context) {

    /**
     * A unified diff of [original] against [modified]: "@@ -a,b +c,d @@" hunks of changed lines
     * ("-" removed, "+" added) with up to [CONTEXT] unchanged lines (" ") around them; empty when
     * nothing changed.
     */
    fun generateDiff(original: String, modified: String): String {
        val a = if (original.isEmpty()) emptyList() else original.split("\n")
        val b = if (modified.isEmpty()) emptyList() else modified.split("\n")
        // Longest common subsequence table, read from the end.
        val lcs = Array(a.size + 1) { IntArray(b.size + 1) }
        for (i in a.indices.reversed()) for (j in b.indices.reversed()) {
            lcs[i][j] = if (a[i] == b[j]) lcs[i + 1][j + 1] + 1 else maxOf(lcs[i + 1][j], lcs[i][j + 1])
        }
        // Each step: (kind, line index in a, line index in b).
        val steps = ArrayList<Triple<Char, Int, Int>>()
        var i = 0
        var j = 0
        while (i < a.size || j < b.size) {
            when {
                i < a.size && j < b.size && a[i] == b[j] -> steps.add(Triple(' ', i++, j++))
                i < a.size && (j == b.size || lcs[i + 1][j] >= lcs[i][j + 1]) -> steps.add(Triple('-', i++, j))
                else -> steps.add(Triple('+', i, j++))
            }
        }
        val out = StringBuilder()
        var k = 0
        while (k < steps.size) {
            if (steps[k].first == ' ') { k++; continue }
            val start = maxOf(0, k - CONTEXT)
            var end = k
            // A hunk runs on while the next change is within two contexts' reach.
            while (end < steps.size) {
                var next = end
                while (next < steps.size && steps[next].first == ' ') next++
                if (next == steps.size || next - end > 2 * CONTEXT) break
                end = next + 1
            }
            end = minOf(steps.size, end + CONTEXT)
            val hunk = steps.subList(start, end)
            val oldCount = hunk.count { it.first != '+' }
            val newCount = hunk.count { it.first != '-' }
            out.append("@@ -${hunk[0].second + if (oldCount > 0) 1 else 0},$oldCount +${hunk[0].third + if (newCount > 0) 1 else 0},$newCount @@\n")
            hunk.forEach { (kind, ai, bj) -> out.append(kind).append(if (kind == '+') b[bj] else a[ai]).append('\n') }
            k = end
        }
        return out.toString().trimEnd('\n')
    }

    companion object {
        private const val CONTEXT = 3

        /**
         * Hands [action] the share of [total] that [processed] is (0 to 1) and a
         * "processed/total" label for the matching search of [sessionId].
         */
        fun report(action: ExpandAnimationEffect, sessionId: Long, total: AtomicLong, processed: Long) {
            val all = total.get()
            val fraction = if (all > 0) (processed.toFloat() / all).coerceIn(0f, 1f) else 0f
            action(fraction, "$processed/$all")
        }
    }
}
