/*
 * Builds the common ContentBlock shapes: image, text and tool result. Fields a shape does not set
 * stay null, so the serializer omits them.
 */
package com.cylaria.features.agent.llm

import kotlinx.serialization.KSerializer

object ContentBlocks {
    fun imageBlock(base64Jpeg: String): ContentBlock = ContentBlock(
        type = "image",
        source = ImageSource(mediaType = "image/jpeg", data = base64Jpeg),
    )

    /**
     * markEphemeralCacheStep attaches a default CacheControl; otherwise cacheControl stays null
     * and is not encoded.
     */
    fun textBlock(value: String, markEphemeralCacheStep: Boolean): ContentBlock = ContentBlock(
        type = "text",
        text = value,
        cacheControl = if (markEphemeralCacheStep) CacheControl() else null,
    )

    fun plainText(text: String): ContentBlock = textBlock(text, markEphemeralCacheStep = false)

    fun toolResult(toolUseId: String, blocks: List<ContentBlock>): ContentBlock = ContentBlock(
        type = "tool_result",
        toolUseId = toolUseId,
        content = blocks,
    )

    fun serializer(): KSerializer<ContentBlock> = ContentBlockSerializer
}
