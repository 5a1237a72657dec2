/*
 * A GenUiDocsBase carrying one GenUiBase2 message; equality compares that message.
 */
package com.cylaria.ui.features.agents.genui

data class ShowToast(val message: GenUiBase2) : GenUiDocsBase()
