/*
 * Rebuilds a list of markdown node builders from a character stream, one node per block, as the
 * characters arrive. A FunctionCollector handles each block group. Horizontal rules become fixed
 * nodes. Code, XML and plan blocks take their chunks as raw text. Other blocks are split into
 * child groups whose chunks go both to the block's buffer and to a child node, with line breaks
 * handled specially. SessionStreamCollector feeds the collector. Failures are logged, and the
 * renderer state is released in every outcome.
 */
package com.cylaria.ui.common.markdown

import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import app.support.FlowBuilders
import com.cylaria.util.AppLog
import com.cylaria.util.markdown.BlockType
import com.cylaria.util.markdown.MarkdownNodeBuilder
import com.cylaria.util.stream.FunctionCollector
import com.cylaria.util.stream.MarkdownRegexVisitor
import com.cylaria.util.stream.StreamGroup
import com.cylaria.util.streamnative.NativeMarkdownSplitter
import com.cylaria.util.streamnative.SessionStreamCollector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

internal object MarkdownRenderJob {

    /**
     * Used both as the buffering window for child groups and as the window passed to
     * SessionStreamCollector.
     */
    private const val bufferDurationMs = 200L

    /**
     * Rebuilds [nodes] from [interceptedStream], one node per markdown block, and releases
     * the renderer state once the stream has ended or failed.
     */
    suspend fun CoroutineScope.run(
        nodes: SnapshotStateList<MarkdownNodeBuilder>,
        renderNodes: SnapshotStateList<MarkdownNodeBuilder>,
        rendererState: MarkdownEditState,
        interceptedStream: MarkdownRegexVisitor<Char>,
        conversionCache: SnapshotStateMap<String, Pair<String, List<com.cylaria.util.markdown.TextToken>>>,
        nodeAnimationStates: SnapshotStateMap<String, com.cylaria.ui.common.markdown.animation.NodeAnimationState>,
        rendererId: String,
        scope: CoroutineScope
    ) {
        // Both lists are emptied first, so nodes from an earlier run never mix with the new
        // blocks.
        nodes.clear()
        renderNodes.clear()

        // Reset the renderer's text buffer
        val query = rendererState.query
        // Clears the shared text buffer in rendererState before any new chunk can be written.
        query.builder.clear()

        try {
            try {
                // A function reference, handed to SessionStreamCollector as its splitting
                // strategy.
                val buffer = NativeMarkdownSplitter::resolveDefault

                val collector = FunctionCollector<StreamGroup> { group ->

                    val node = group.parent
                    // A group with no tag is treated as PLAIN_TEXT.
                    val type = group.tag as BlockType? ?: BlockType.PLAIN_TEXT
                    if (type == BlockType.HORIZONTAL_RULE) {
                        nodes.add(MarkdownNodeBuilder(type, "---"))
                        return@FunctionCollector
                    }
                    // Block LaTeX is collected as plain text and replaced once complete
                    var isBlock = type == BlockType.BLOCK_LATEX
                    // Block LaTeX is mapped to PLAIN_TEXT, so it takes the child path while its
                    // text is gathered.
                    var blockType = if (isBlock) BlockType.PLAIN_TEXT else type
                    // Code, LaTeX, XML and plan blocks keep their raw text without child nodes
                    val useChildren =
                        blockType != BlockType.CODE_BLOCK &&
                                blockType != BlockType.BLOCK_LATEX &&
                                blockType != BlockType.XML_BLOCK &&
                                blockType != BlockType.PLAN_EXECUTION

                    val blockNode = MarkdownNodeBuilder(blockType, "")
                    nodes.add(blockNode)

                    // Taken right after the add so the later BLOCK_LATEX swap replaces this exact
                    // entry.
                    val childIndex = nodes.lastIndex
                    if (useChildren) {
                        // Shared by every child group of this block, so a newline at the end of
                        // one child carries into the first chunk of the next.
                        var pendingLineBreak = false
                        FlowBuilders.buffered(node, bufferDurationMs, 2).matchInput { childGroup ->
                            val childGroupType = childGroup.tag as BlockType? ?: BlockType.PLAIN_TEXT
                            val isSpecialNode = childGroupType == BlockType.INLINE_LATEX
                            val childType = if (isSpecialNode) BlockType.PLAIN_TEXT else childGroupType
                            var childNode: MarkdownNodeBuilder? = null
                            childGroup.parent.matchInput { chunk ->
                                val isWhitespace = chunk.toString() == "\n" || chunk.toString() == "\r\n" ||chunk.toString()=="\r"
                                // Newline chunks are never appended directly; they only set the
                                // flag.
                                if (isWhitespace) { pendingLineBreak = true;return@matchInput }
                                // The child is created lazily, so a child group made only of
                                // newlines adds no child node.
                                if (childNode == null) {
                                    childNode = MarkdownNodeBuilder(childType)
                                    blockNode.children.add(childNode)
                                }
                                if (pendingLineBreak) {
                                    // A pending line break is only kept after existing text
                                    if (blockNode.buffer.builder.isNotEmpty()) {
                                        blockNode.buffer.append("\n${chunk}")
                                        childNode.buffer.append("\n${chunk}")
                                    } else {
                                        blockNode.buffer.append("${chunk}")
                                        childNode.buffer.append("${chunk}")
                                    }
                                    pendingLineBreak=false
                                } else {

                                    blockNode.buffer.append("${chunk}")
                                    childNode.buffer.append(chunk)
                                }
                                // A newline chunk returns earlier, so reaching this line clears
                                // the flag.
                                pendingLineBreak = isWhitespace
                            }
                            val latexSource = childNode
                            if (isSpecialNode && latexSource != null) {
                                // Swap the collected text for an inline LaTeX node
                                val latexData = latexSource.buffer.toString()
                                val node = MarkdownNodeBuilder(BlockType.INLINE_LATEX,latexData)

                                // The collected child is replaced in place by an INLINE_LATEX node
                                // carrying the same text. The block's own buffer keeps the raw
                                // text.
                                val index = blockNode.children.lastIndexOf(latexSource)
                                if (index != -1) {
                                    blockNode.children[index] = node
                                }
                            }
                            // Drop a trailing plain-text child that holds no visible text
                            val lastChild = childNode
                            if (lastChild != null &&
                                normalizeText(lastChild.buffer.toString()).isEmpty() &&
                                childGroupType == BlockType.PLAIN_TEXT
                            ) {
                                val lastIndex = blockNode.children.lastIndex
                                // The child is removed only if it is still the last child, so
                                // earlier children are never touched.
                                if (lastIndex >= 0 && blockNode.children[lastIndex] == childNode) {
                                    blockNode.children.removeAt(lastIndex)
                                }
                            }
                        }
                    } else {
                        // Raw blocks get every chunk as-is, with no newline handling and no
                        // children.
                        node.matchInput{ chunk ->
                            blockNode.buffer.append(chunk)
                        }
                    }
                    if (isBlock) {
                        // Once all child groups are done, the whole block is swapped for one
                        // BLOCK_LATEX node holding the full text, and its children are discarded.
                        nodes[childIndex] = MarkdownNodeBuilder(BlockType.BLOCK_LATEX, blockNode.buffer.toString())
                    }
                }
                // coroutineScope waits for any coroutines started inside it before returning, so
                // the finally block runs only after collection ends.
                coroutineScope {
                    SessionStreamCollector(
                        collector,
                        buffer,
                        bufferDurationMs,
                        interceptedStream,
                        "NativeMarkdownBlockSplitBy",
                        null
                    )
                }
            } catch (e: Exception) {
                // The exception is logged and not rethrown, so the caller sees a normal return.
                AppLog.errorWithThrowable("MarkdownRenderer", "【stream】Markdownstreamprocessexception: ${e.message}", e)
            }
        } finally {
            // Runs on success, failure or cancellation, releasing the lists, caches and animation
            // states tied to rendererId.
            releaseRendererState(
                nodes,
                renderNodes,
                conversionCache,
                nodeAnimationStates,
                rendererId,
                scope
            )
        }
    }
}
