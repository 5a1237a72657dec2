/*
 * Runs the inline pass, then the block pass, on the state's visitor and resets the render state.
 * It then compares node counts and last-node lengths with the values saved from the previous call.
 * When any of them changed, or any shrank, it builds a one-line report and saves the new values as
 * the baseline. The report is logged as a warning only when something shrank, and renderJob is
 * cleared at the end.
 */
package com.cylaria.ui.common.markdown

import com.cylaria.util.AppLog
import kotlinx.coroutines.delay

internal suspend fun MarkdownRendererState.batchRenderLog() {

    isInterceptedStream.renderInline()
    // delay is cancellable, so cancelling the calling coroutine during this pause skips the block
    // pass and everything after it.
    delay(200)
    isInterceptedStream.renderBlock()

    resetRenderState(nodes,renderNodes,conversionCache,nodeAnimationStates,rendererId,scope)

    // Monotonic verification and anomaly check
    val sizeNodes = nodes.size
    val sizeRenderNodes = renderNodes.size
    val lastNode = nodes.lastOrNull()
    val lastRender = renderNodes.lastOrNull()
    // -1 means there is no last node, and the growth check below ignores length comparisons when
    // either side is -1.
    val lenSource = lastNode?.buffer?.builder?.length ?: -1
    val lenRender = lastRender?.content?.length ?: -1
    val lastRenderTypeName = lastRender?.type
    // Example: lastSourceLen 120 and a current lenSource of 80 make this false, which triggers the
    // warning. The first call always passes because every baseline starts at -1.
    val isMonotonicGrowing =
        (lastNodesSize == -1 || sizeNodes >= lastNodesSize) &&
                (lastRenderNodesSize == -1 || sizeRenderNodes >= lastRenderNodesSize) &&
                (lastSourceLen == -1 || lenSource == -1 || lenSource >= lastSourceLen) &&
                (lastRenderLen == -1 || lenRender == -1 || lenRender >= lastRenderLen)
    // On the first call the baselines are -1 and the sizes are at least 0, so this is true and the
    // first baseline is recorded.
    val isSizeChanged =
        sizeNodes != lastNodesSize ||
                sizeRenderNodes != lastRenderNodesSize ||
                lenSource != lastSourceLen ||
                lenRender != lastRenderLen ||
                lastRenderTypeName != lastRenderType
    // Build the report only when sizes change or growth monotonicity is broken
    if (isSizeChanged || !isMonotonicGrowing) {
            // Structural key of the last render node
            val nodeKey = if (sizeRenderNodes > 0) "node-$rendererId-${sizeRenderNodes - 1}"
            else "node-$rendererId--1"

            // Escaped 24-character tails of the last render and source nodes
            val renderSample = lastRender?.content?.takeLast(24)
                ?.replace("\n", "\\n")?.replace("\r", "\\r")?.replace("\t", "\\t")
            val sourceSample = lastNode?.buffer?.toString()?.takeLast(24)
                ?.replace("\n", "\\n")?.replace("\r", "\\r")?.replace("\t", "\\t")
            val renderType = lastRenderTypeName?.name
            val message = buildString {
                append("[md-batch] ")
                append("rendererId=").append(rendererId).append(" ")
                append("nodeKey=").append(nodeKey).append(" ")
                append("nodesSize=").append(sizeNodes).append(" ")
                append("renderSize=").append(sizeRenderNodes).append(" ")
                append("lastSourceLen=").append(lenSource).append(" ")
                append("lastRenderLen=").append(lenRender).append(" ")
                append("lastRenderType=").append(renderType).append(" ")
                append("sourceTail=\"").append(sourceSample ?: "").append("\" ")
                append("renderTail=\"").append(renderSample ?: "").append("\"")
            }

            // Trigger a warning only when a monotonicity break is detected
            if (!isMonotonicGrowing) {
                AppLog.warn("MarkdownRenderer", message)
            }

            // Baselines are only rewritten here, because when nothing changed they already equal
            // the current values.
            lastNodesSize = sizeNodes
            lastRenderNodesSize = sizeRenderNodes
            lastSourceLen = lenSource
            lastRenderLen = lenRender
            lastRenderType = lastRenderTypeName

    }

    // Release job reference
    renderJob = null
}
