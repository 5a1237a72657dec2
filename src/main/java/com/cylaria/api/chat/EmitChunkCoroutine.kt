package com.cylaria.api.chat


/**
 * 接收 AI 输出片段，追加到 ChatContext 和外部 FlowCollector 中。
 */
class EmitChunkCoroutine(
    private val context: ChatContext,
    private val collector: StringCollector
) {
    suspend operator fun invoke(chunk: String) {
        // Both stores are appended before emitting, so collectors only see chunks already recorded
        // in context.
        context.builder.append(chunk)
        context.coreHelper.appendChunk(chunk)
        collector.emit(chunk)
    }
}
