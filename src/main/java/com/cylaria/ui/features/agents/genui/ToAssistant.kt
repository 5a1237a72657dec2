/*
 * A GenUiDocsBase carrying a GenUiBase2 message; data class equality compares it.
 */
package com.cylaria.ui.features.agents.genui

data class ToAssistant(val message: GenUiBase2) : GenUiDocsBase()
