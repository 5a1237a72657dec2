/*
 * Holds the node lists, caches and stream visitor that a markdown renderer works on. It also keeps
 * mutable fields that batchRenderLog reads and rewrites on each call. The snapshot collections
 * make changes visible to Compose.
 */
package com.cylaria.ui.common.markdown

import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import com.cylaria.util.markdown.BlockType
import com.cylaria.util.markdown.MarkdownNodeBuilder
import com.cylaria.util.markdown.MarkdownNodeStable
import com.cylaria.util.stream.MarkdownRegexVisitor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

class MarkdownRendererState internal constructor(
    val nodes: SnapshotStateList<MarkdownNodeBuilder>,
    val renderNodes: SnapshotStateList<MarkdownNodeStable>,
    val conversionCache: SnapshotStateMap<String, BlockType>,
    val nodeAnimationStates: SnapshotStateMap<String, AnimationInfo>,
    val rendererId: String,
    val isInterceptedStream: MarkdownRegexVisitor<Char>,
    val scope: CoroutineScope
) {
    /**
     * batchRenderLog sets this to null when its pass ends.
     */
    var renderJob: Job? = null

    /** Type of the last render node at the previous check */
    var lastRenderType: BlockType? = null

    // Monotonic metrics for anomaly detection
    var lastNodesSize = -1
    /**
     * A value of -1 means no call has been recorded yet.
     */
    var lastRenderNodesSize = -1
    var lastSourceLen = -1
    var lastRenderLen = -1
}
