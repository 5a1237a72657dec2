package com.cylaria.util.markdown

/**
 * Kinds of Markdown blocks the streaming splitter reports. The splitter answers a type by its
 * ordinal; MarkdownSegmenter protects the segments at ordinals 2 and 7 (code and LaTeX blocks).
 */
enum class BlockType {
    HEADER,
    BLOCK_QUOTE,
    CODE_BLOCK,
    ORDERED_LIST,
    UNORDERED_LIST,
    HORIZONTAL_RULE,
    TABLE,
    BLOCK_LATEX,
    IMAGE,
    XML_BLOCK,
    PLAN_EXECUTION,
    INLINE_LATEX,
    PLAIN_TEXT,
}
