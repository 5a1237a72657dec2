package com.cylaria.core.tools

import com.cylaria.core.tools.defaultTool.standard.MemoryQueryToolLambda
import com.cylaria.core.tools.defaultTool.standard.StandardChunkTool
import com.cylaria.data.model.DocumentChunk
import com.cylaria.data.model.ModelConfig

/**
 * Single-argument function that captures an int; [kind] selects which of the
 * four mappings is applied.
 */
class ToolChunkMapper(val value: Int, val kind: Int) : (Any?) -> Any? {
    /**
     * Casts throw ClassCastException when the input does not match the kind; any kind other than
     * 0–2 falls through to the ModelConfig copy.
     */
    override fun invoke(o: Any?): Any? = when (kind) {
        // The index is one-based: a captured value of 0 gives index 1.
        0 -> (o as IndexedItem).withIndex(value + 1)
        1 -> MemoryQueryToolLambda.mapChunk(value, o as DocumentChunk)
        2 -> StandardChunkTool.mapChunk(value, o as DocumentChunk)
        else -> (o as ModelConfig).copy(limit = value)
    }
}
