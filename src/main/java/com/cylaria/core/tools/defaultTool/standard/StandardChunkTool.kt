package com.cylaria.core.tools.defaultTool.standard

import com.cylaria.data.model.DocumentChunk

/** The standard memory tool's chunk label (ToolChunkMapper kind 2): the one the memory query gives. */
object StandardChunkTool {
    fun mapChunk(totalDocumentChunks: Int, chunk: DocumentChunk): String =
        MemoryQueryToolLambda.mapChunk(totalDocumentChunks, chunk).toString()
}
