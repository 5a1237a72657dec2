/*
 * Shaped like RunRef, a lone target string, but a separate type, so the two never compare equal.
 */
package com.cylaria.ui.features.agents.genui

data class ScrollTo(val target: String) : GenUiDocsBase()
