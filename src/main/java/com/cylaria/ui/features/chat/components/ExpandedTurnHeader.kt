/*
 * Holds a turn index with its list of indices as a MessageRef.
 */
package com.cylaria.ui.features.chat.components

data class ExpandedTurnHeader(val turnIndex: Int, val indices: List<Int>) : MessageRef
