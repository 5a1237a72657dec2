/*
 * GenUiBlock holding a language label and code text, printed as Code.
 */
package com.cylaria.ui.features.agents.genui

data class CodeBlock(val lang: String, val code: String) : GenUiBlock() {
    override fun toString(): String = "Code(lang=$lang, code=$code)"
}
