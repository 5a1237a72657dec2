/*
 * Parses a markdown string into a list of MarkdownNodeBuilder blocks and publishes them, with
 * their RenderNode conversions, into Compose snapshot state. A cache hit on the exact content
 * string is copied in synchronously; otherwise the parse runs in a child coroutine on the IO
 * dispatcher and results are swapped in on the Main dispatcher. Each top-level block from splitBy
 * becomes one parent node, and most blocks are further split by splitInlineMarkdown into child
 * nodes whose text is also mirrored into the parent's buffer. nodes, renderNodes, conversionCache
 * and nodeAnimationStates are always replaced together so they stay index-aligned.
 */
package com.cylaria.ui.common.markdown

import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import app.support.splitInlineMarkdown
import com.cylaria.api.chat.brain.BrainHelpers
import com.cylaria.ui.features.packages.screens.skill.viewmodel.PluginStateProvider
import com.cylaria.util.markdown.BlockType
import com.cylaria.util.markdown.MarkdownNodeBuilder
import com.cylaria.util.stream.ProducerStream
import com.cylaria.util.streamnative.splitBy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

private suspend fun CoroutineScope.renderMarkdown(
    rendererState: MarkdownEditState,
    content: String,
    nodes: SnapshotStateList<MarkdownNodeBuilder>,
    renderNodes: SnapshotStateList<RenderNode>,
    nodeAnimationStates: SnapshotStateMap<String, Boolean>,
    rendererId: String,
    conversionCache: SnapshotStateMap<Any, RenderNode>
) {
    // Skips all work when the same content is already shown and nodes exist; an empty nodes list
    // forces a reparse even for identical content.
    if (rendererState.query.toString() == content && nodes.isNotEmpty()) return
    
    (MarkdownCache.cache[content] as List<MarkdownNodeBuilder>?)?.let {
        nodes.clear()
        nodes.addAll(it)
        renderNodes.clear()
        renderNodes.addAll(it.map { node -> node.toRenderNode() })
        conversionCache.clear()
        // Keys are built from rendererId and list position, so index i in nodes matches
        // "static-node-<rendererId>-<i>"; putAll only adds or overwrites, so keys for higher
        // indices from an earlier, longer list are left in place.
        nodeAnimationStates.putAll(it.mapIndexed { idx, _ -> "static-node-$rendererId-$idx" to true })
        return
    }
    
    // launch returns immediately, so on a cache miss renderMarkdown finishes before any node is
    // published; list is local to this coroutine and is touched only inside it until the Main
    // hand-off.
    launch(Dispatchers.IO) {
        val list = mutableListOf<MarkdownNodeBuilder>()
        try {
            val source = ProducerStream<String> { emit(content) }
            splitBy(source, PluginStateProvider(10), "NativeMarkdownBlockSplitBy") { node ->
                val effectiveTag = node.tag as BlockType? ?: BlockType.PLAIN_TEXT
                
                // A horizontal rule keeps none of its source text and always stores the literal
                // "---".
                if (effectiveTag == BlockType.HORIZONTAL_RULE) {
                    list.add(MarkdownNodeBuilder(effectiveTag, "---"))
                    return@splitBy
                }
                
                val parentTag = effectiveTag
                val isBlockLatex = parentTag == BlockType.BLOCK_LATEX
                // Block LaTeX goes through the inline parsing below as plain text, and its parent
                // is swapped for a BLOCK_LATEX node holding the collected text afterwards.
                val adjustedTag = if (isBlockLatex) BlockType.PLAIN_TEXT else parentTag
                val needsSpecialParsing = adjustedTag != BlockType.CODE_BLOCK && 
                    adjustedTag != BlockType.BLOCK_LATEX && 
                    adjustedTag != BlockType.XML_BLOCK && 
                    adjustedTag != BlockType.PLAN_EXECUTION
                
                val parentNodeBuilder = MarkdownNodeBuilder(adjustedTag, "") // 使用调整后的 tag
                list.add(parentNodeBuilder)
                // The index is remembered so the parent entry can be replaced in place once its
                // text is complete.
                val parentIndex = list.lastIndex 
                
                // 不使用子解析，直接将内容作为文本
                // 如果是 code_block、block_latex、xml_block、plan_execution，直接将所有内容作为文本
                if (!needsSpecialParsing) {
                    node.parent.matchEachAction { root ->
                        parentNodeBuilder.buffer.append(root) // 直接追加到父节点的 buffer
                    }
                    if (isBlockLatex) {
                        list[parentIndex] = MarkdownNodeBuilder(parentTag, parentNodeBuilder.buffer.toString())
                    }
                    return@splitBy
                }
                
                // 先收集所有文本内容
                val allChars = StringBuilder()
                // The whole block is gathered first so the inline splitter receives one complete
                // string instead of fragments.
                node.parent.matchEachAction { root -> allChars.append(root) }
                val fullText = allChars.toString()
                
                val textEmitter = ProducerStream<String> { emit(fullText) }
                val parsedStream = splitInlineMarkdown(textEmitter, null, 3)
                
                // Shared by all inline entries in this block, so a newline that ends one entry is
                // written before the first character of the next entry.
                var pendingNewline = false
                
                parsedStream.matchEachAction { entry ->
                    val effectiveSubTag = entry.tag as BlockType? ?: BlockType.PLAIN_TEXT
                    val isInlineLatex = effectiveSubTag == BlockType.INLINE_LATEX
                    val subNodeTag = if (isInlineLatex) BlockType.PLAIN_TEXT else effectiveSubTag
                    
                    var currentChildNode: MarkdownNodeBuilder? = null
                    
                    entry.parent.matchEachAction { char ->
                        val charStr = char.toString()
                        val isNewline = charStr == "\n" || charStr == "\r\n" || charStr == "\r"
                        
                        // 如果是换行符，先记录，等看到下一个非换行符字符时再决定如何处理
                        if (isNewline) {
                            pendingNewline = true
                            return@matchEachAction
                        }
                        
                        // 找到了第一个非空字符，创建节点并添加字符
                        val childNode = currentChildNode ?: MarkdownNodeBuilder(subNodeTag).also {
                            currentChildNode = it
                            parentNodeBuilder.children += it
                        }
                        
                        // 如果看到非换行符，根据待处理的换行符决定是否需要添加
                        if (pendingNewline) {
                            // Runs of newlines collapse to one, and newlines before the block's
                            // first visible character are dropped; for example "\n\na\n\nb" leaves
                            // the parent buffer as "a\nb".
                            if (parentNodeBuilder.buffer.isNotEmpty()) {
                                parentNodeBuilder.buffer.append("\n$charStr")
                                // The child also receives the "\n" prefix even when it is its own
                                // first text, because the check looks only at the parent buffer.
                                childNode.buffer.append("\n$charStr")
                            } else {
                                parentNodeBuilder.buffer.append(charStr)
                                childNode.buffer.append(charStr)
                            }
                            pendingNewline = false
                        } else {
                            // 没有待处理的换行符，直接添加
                            parentNodeBuilder.buffer.append(charStr)
                            childNode.buffer.append(charStr)
                        }
                    }
                    
                    // 行内公式：用收集到的文本替换为 INLINE_LATEX 节点
                    if (isInlineLatex) {
                        val childNode = currentChildNode
                        if (childNode != null) {
                            val latexNode = MarkdownNodeBuilder(BlockType.INLINE_LATEX, childNode.buffer.toString())
                            // lastIndexOf is used because the child was just appended, so its
                            // latest occurrence is the one to replace.
                            val index = parentNodeBuilder.children.lastIndexOf(childNode)
                            if (index != -1) parentNodeBuilder.children[index] = latexNode
                        }
                    }
                    
                    val childNode = currentChildNode
                    if (childNode != null) {
                        val cleanedContent = normalizeText(childNode.buffer.toString())
                        
                        // 清理后为空的纯文本子节点不保留
                        if (cleanedContent.isEmpty() && effectiveSubTag == BlockType.PLAIN_TEXT) {
                            val lastIndex = parentNodeBuilder.children.lastIndex
                            // Removal happens only while the empty child is still the last one;
                            // its characters stay in the parent buffer either way.
                            if (lastIndex >= 0 && parentNodeBuilder.children[lastIndex] == childNode) {
                                parentNodeBuilder.children.removeAt(lastIndex)
                            }
                        }
                    }
                }
                // The BLOCK_LATEX node keeps only the parent's flattened text, dropping any
                // children collected above.
                if (isBlockLatex) list[parentIndex] = MarkdownNodeBuilder(parentTag, parentNodeBuilder.buffer.toString())
            }
            
            withContext(Dispatchers.Main) {
                // The cache entry is written before the state lists are refilled, so a later call
                // with the same content takes the synchronous path.
                MarkdownCache.cache.put(content, list)
                nodes.clear()
                nodes.addAll(list)
                renderNodes.clear()
                renderNodes.addAll(list.map { node -> node.toRenderNode() })
                conversionCache.clear()
                nodeAnimationStates.putAll(list.mapIndexed { idx, _ -> "static-node-$rendererId-$idx" to true })
            }
        } catch (e: Exception) {
            // On failure nothing is published or cached, so the previously shown nodes stay on
            // screen.
            BrainHelpers.logError("【static】parseMarkdowncontentoutwrong: ", e.message, "MarkdownRenderer", e)
        }
    }
}
