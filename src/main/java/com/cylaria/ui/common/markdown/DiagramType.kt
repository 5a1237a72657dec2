package com.cylaria.ui.common.markdown

/**
 * What a code block can be drawn as besides its code (MarkdownTypeMapping's switch map): a Mermaid
 * diagram or an HTML page, the two panels CodeBlockContent toggles.
 */
enum class DiagramType { MERMAID, HTML }
