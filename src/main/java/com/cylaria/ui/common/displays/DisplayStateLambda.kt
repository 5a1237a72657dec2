package com.cylaria.ui.common.displays

import android.app.Activity
import android.view.Choreographer
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableState
import com.cylaria.api.chat.brain.SimulatedConnectionSerializer
import com.cylaria.data.model.CharacterCard
import com.cylaria.data.model.ProviderType
import com.cylaria.data.model.Tag
import com.cylaria.ui.features.chat.components.MessagePart
import com.cylaria.ui.features.settings.sections.ApiSettingsSaver
import java.io.File

/**
 * Shared callback for several state-updating lambdas, dispatching on [kind].
 *
 * Kind 0 posts a [FrameRateCounter] frame callback and returns its disposable.
 *
 * Kind 1 stores an updated message part, replacing the part at the edited index or appending it,
 * then clears the edit and the flag.
 *
 * Kind 2 records the export work directory, logs it with the chat id and sets the flag.
 *
 * Kind 3 takes the URI of a successful activity result, clears the secondary state and sets the
 * flag.
 *
 * Kind 4 stores a tag's id and title, kind 5 a card's title and a copy of the card, and kind 6 a
 * card's id and title; each sets the flag.
 *
 * Any other kind selects a provider, refreshes the key and clears the flag.
 */
internal class DisplayStateLambda(
  private val primaryState: MutableState<Any?>,
  private val secondaryState: MutableState<Any?>,
  private val flagState: MutableState<Any?>,
  private val kind: Int,
) : (Any?) -> Any? {
  override fun invoke(argument: Any?): Any? {
    when (kind) {
      0 -> {
        val fpsCounter = FrameRateCounter(primaryState, secondaryState, flagState)
        Choreographer.getInstance().postFrameCallback(fpsCounter)
        return FrameCallbackDisposable(fpsCounter)
      }
      1 -> {
        val updatedPart = argument as MessagePart
        // The first element of the pair is the index into the parts list. It must be within range,
        // or the assignment below throws IndexOutOfBoundsException.
        val editing = primaryState.value as Pair<*, *>?
        if (editing != null) {
          val parts = (secondaryState.value as List<*>).toMutableList()
          val edited = (primaryState.value as Pair<*, *>?)!!
          // The part is replaced in place and the size stays the same. For example, editing (2, …)
          // on four parts replaces the third.
          parts[(edited.first as Number).toInt()] = updatedPart
          secondaryState.value = parts
        } else {
          // With no edit in progress the part is appended, so three parts become four.
          secondaryState.value = (secondaryState.value as List<*>) + updatedPart
        }
        // Clearing the edit makes the next part append unless a new edit is started.
        primaryState.value = null
        flagState.value = false
      }
      2 -> {
        val workDir = argument as File
        primaryState.value = workDir
        // The chat id may be null here.
        SimulatedConnectionSerializer.logConcatenated("currentlyexport: ", workDir.absolutePath, ", chatID: ", secondaryState.value as String?, "AIChatScreen")
        flagState.value = true
      }
      3 -> {
        val result = argument as ActivityResult
        // A non-OK result, or an OK result without a data URI, leaves all three states untouched.
        if (result.resultCode == Activity.RESULT_OK) {
          result.data?.data?.let { uri ->
            primaryState.value = uri
            secondaryState.value = null
            flagState.value = true
          }
        }
        return Unit
      }
      4 -> {
        val tag = argument as Tag
        primaryState.value = tag.id
        secondaryState.value = tag.title
        flagState.value = true
      }
      5 -> {
        val card = argument as CharacterCard
        primaryState.value = card.title
        secondaryState.value = card.copy()
        flagState.value = true
      }
      6 -> {
        val card = argument as CharacterCard
        primaryState.value = card.id
        secondaryState.value = card.title
        flagState.value = true
      }
      else -> {
        val type = argument as ProviderType
        primaryState.value = type
        // A provider with a stored key always overwrites the current key.
        if (ApiSettingsSaver.keyOf(type).length > 0) {
          secondaryState.value = ApiSettingsSaver.keyOf(type)
        } else {
          // A custom key stays; it is replaced only when empty or equal to some provider's key.
          val selectedKey = secondaryState.value as String
          // In this branch keyOf(type) is empty, so replacing clears the key field. secondaryState
          // must hold a String here, or the cast throws.
          if (selectedKey.length == 0 || ProviderType.values().any { ApiSettingsSaver.keyOf(it) == selectedKey }) {
            secondaryState.value = ApiSettingsSaver.keyOf(type)
          }
        }
        flagState.value = false
      }
    }
    return Unit
  }
}
