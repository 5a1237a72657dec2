package com.cylaria.core.agents

import com.cylaria.core.media.MediaCatalog
import com.cylaria.core.media.MediaCategory
import kotlinx.coroutines.CoroutineScope

/** Block that resolves the media tool name for [category]; a blank [mediaToolStr] means no preference. */
fun AgentsManager.mediaToolNameBlock(
        category: MediaCategory,
        mediaToolStr: String,
): suspend CoroutineScope.() -> String? = {
    MediaCatalog.resolveToolName(
            context,
            category,
            if (mediaToolStr.isBlank()) null else mediaToolStr,
    )
}
