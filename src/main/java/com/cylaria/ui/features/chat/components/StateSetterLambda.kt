/*
 * Writes an untyped callback argument into one shared state, with the index choosing how the
 * argument is cast or combined with the current value; every branch returns Unit except index 10,
 * which returns the result of the back-state setter.
 */
package com.cylaria.ui.features.chat.components

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.text.TextLayoutResult
import com.cylaria.ui.features.chat.webview.workspace.WebViewBackStateLambda
import com.cylaria.ui.features.memory.screens.FolderExpandedState
import app.editor.CallbackHolder

class StateSetterLambda(
  val state: MutableState<Any?>,
  val index: Int,
) : (Any?) -> Any? {
  override fun invoke(arg1: Any?): Any? {
    when (index) {
      1 -> {
        val coordinates = arg1 as LayoutCoordinates
        // Lower 32 bits of the packed size hold the height.
        state.value = coordinates.size.height
      }
      2, 3 -> state.value = arg1 as Boolean
      4, 5, 22, 23 -> state.value = arg1 as Float
      7 -> state.value = arg1 as TextLayoutResult
      9 -> state.value = arg1 as CallbackHolder
      // The state is cast unchecked to a Boolean state before being handed to the setter.
      10 -> return WebViewBackStateLambda.setCanWebViewGoBack(state as MutableState<Boolean>, arg1 as Boolean)
      13 -> {
        val path = arg1 as String
        // Toggles the path in the expanded set.
        val current = state.value as FolderExpandedState
        state.value =
          if (current.expandedPaths.contains(path)) {
            FolderExpandedState(current.expandedPaths - path)
          } else {
            FolderExpandedState(current.expandedPaths + path)
          }
      }
      16 -> {
        // The argument must still be a Boolean or the cast throws, but only the current state
        // value is negated.
        arg1 as Boolean
        state.value = !(state.value as Boolean)
      }
      // All remaining indices hold text values.
      else -> state.value = arg1 as String
    }
    return Unit
  }
}
