/*
 * Pairs a turn index with a list of indices, as a MessageRef.
 */
package com.cylaria.ui.features.chat.components

data class CollapsedTurn(val turnIndex: Int, val indices: List<Int>) : MessageRef
