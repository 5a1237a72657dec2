/*
 * Looks up the generator tool name configured for one media category, passing null as the third
 * argument; the result may be null.
 */
package com.cylaria.core.agentrun

import com.cylaria.core.media.MediaCatalog
import com.cylaria.core.media.MediaCategory

class MediaGenerationStep(
    private val helper: AgentRunHelper,
    private val category: MediaCategory
) {
    operator fun invoke(): String? {
        return MediaCatalog.resolveToolName(helper.context, category, null)
    }
}
