package com.cylaria.ui.common.markdown

import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import com.cylaria.ui.common.markdown.animation.NodeAnimationState
import com.cylaria.util.markdown.BlockType
import com.cylaria.util.markdown.MarkdownNodeBuilder
import com.cylaria.util.markdown.MarkdownNodeStable
import com.cylaria.util.markdown.TextToken
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.UUID

/**
 * What one rendered Markdown text keeps across recompositions: the nodes built while the text
 * streams in, the nodes of the last finished text, and the caches of its renderer.
 */
class StreamMarkdownState {
    val nodes = SnapshotStateList<MarkdownNodeBuilder>()
    val renderNodes = SnapshotStateList<MarkdownNodeBuilder>()
    val rendererState = MarkdownEditState()
    val conversionCache = SnapshotStateMap<String, Pair<String, List<TextToken>>>()
    val nodeAnimationStates = SnapshotStateMap<String, NodeAnimationState>()
    val rendererId: String = UUID.randomUUID().toString()
}

/** Text with its whitespace and zero-width characters trimmed; blank text gives "". */
internal fun normalizeText(text: String): String = text.replace("\u200B", "").trim()

/**
 * Once a stream has ended (or failed): the built nodes become the rendered ones, this renderer's
 * converted texts are dropped and each node's reveal is marked complete.
 */
internal fun releaseRendererState(
    nodes: SnapshotStateList<MarkdownNodeBuilder>,
    renderNodes: SnapshotStateList<MarkdownNodeBuilder>,
    conversionCache: SnapshotStateMap<String, Pair<String, List<TextToken>>>,
    nodeAnimationStates: SnapshotStateMap<String, NodeAnimationState>,
    rendererId: String,
    scope: CoroutineScope,
) {
    scope.launch {
        renderNodes.clear()
        renderNodes.addAll(nodes)
        conversionCache.keys.filter { it.startsWith(rendererId) }.forEach { conversionCache.remove(it) }
        nodes.forEachIndexed { index, node ->
            nodeAnimationStates["$rendererId-$index"] = NodeAnimationState(node.buffer.toString().length, true)
        }
    }
}

/** A node's reveal progress, as MarkdownRendererState keeps it by node key. */
typealias AnimationInfo = NodeAnimationState

/**
 * Once a batch has been rendered: the built nodes become the rendered ones (as stable copies), this
 * renderer's converted blocks are dropped and each node's reveal is marked complete.
 */
internal fun resetRenderState(
    nodes: SnapshotStateList<MarkdownNodeBuilder>,
    renderNodes: SnapshotStateList<MarkdownNodeStable>,
    conversionCache: SnapshotStateMap<String, BlockType>,
    nodeAnimationStates: SnapshotStateMap<String, AnimationInfo>,
    rendererId: String,
    scope: CoroutineScope,
) {
    fun stable(node: MarkdownNodeBuilder): MarkdownNodeStable =
        MarkdownNodeStable(node.type, node.buffer.toString(), ArrayList(node.children.map { stable(it) }))
    scope.launch {
        renderNodes.clear()
        renderNodes.addAll(nodes.map { stable(it) })
        conversionCache.keys.filter { it.startsWith(rendererId) }.forEach { conversionCache.remove(it) }
        nodes.forEachIndexed { index, node ->
            nodeAnimationStates["$rendererId-$index"] = NodeAnimationState(node.buffer.toString().length, true)
        }
    }
}
