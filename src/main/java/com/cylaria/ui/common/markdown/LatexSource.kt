package com.cylaria.ui.common.markdown

/** A formula's lines without its delimiters ($...$, $$...$$, \(...\), \[...\]). */
internal fun parseMarkdown(source: String): List<String> = source.trim().removeSurrounding("$$").removeSurrounding("$")
    .removeSurrounding("\\(", "\\)").removeSurrounding("\\[", "\\]").trim().lines()

/** A formula's lines as the one source the LaTeX drawable takes, a line break written as `\\`. */
internal fun renderMarkdown(lines: List<String>): String = lines.filter { it.isNotBlank() }.joinToString(" \\\\ ") { it.trim() }

/** [MarkdownContent2]'s name for the formula drawing of [ChatDatabaseAction] (operation 0). */
typealias MarkdownViewCallback = ChatDatabaseAction
