package com.cylaria.features.agent

import android.content.Context
import android.widget.TextView

/**
 * An AndroidView factory: [MarkdownContent2][com.cylaria.ui.common.markdown.MarkdownContent2]'s
 * kind 22 makes the TextView into which a block formula is drawn.
 */
class AgentCallback(private val kind: Int) : (Any?) -> Any? {
    override fun invoke(context: Any?): Any? = TextView(context as Context)
}
