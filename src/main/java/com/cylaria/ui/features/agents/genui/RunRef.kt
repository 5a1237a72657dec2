/*
 * Action carrying only a target string; data-class equality compares that string alone.
 */
package com.cylaria.ui.features.agents.genui

data class RunRef(val target: String) : GenUiDocsBase()
