package com.cylaria.util.markdown

/** One styled run of a node's text after inline conversion. */
data class TextToken(val type: BlockType, val text: String)
