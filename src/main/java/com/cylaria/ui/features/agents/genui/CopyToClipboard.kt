/*
 * A GenUiDocsBase data class holding one GenUiBase2 text value, compared by value.
 */
package com.cylaria.ui.features.agents.genui

data class CopyToClipboard(val text: GenUiBase2) : GenUiDocsBase()
