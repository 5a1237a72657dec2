/*
 * Action holding the URL to open as a GenUiBase2 value rather than a plain string.
 */
package com.cylaria.ui.features.agents.genui

data class OpenUrl(val url: GenUiBase2) : GenUiDocsBase()
