package com.cylaria.api.chat.brain

import kotlinx.coroutines.CoroutineScope

/**
 * Maps the supplied string value to the `enable=` flag string
 * (`"true"` / `"false"`), then forwards it to the tool executor.
 */
internal class EnableFlagCoroutine(
  private val chatBrain: ChatBrain,
  private val enable: String?,
  private val state: TwBrainState,
) {
  suspend operator fun invoke(scope: CoroutineScope): String {
    val enableValue = enable.orEmpty()
    val input = buildMap<String, String> {
      // Matching ignores case and surrounding spaces, so " ON " maps to "true"; a null enable
      // becomes empty and adds no key.
      when (enableValue.trim().lowercase()) {
        "true", "1", "on", "enable" -> put("enable", "true")
        "false", "0", "off", "disable" -> put("enable", "false")
        // Empty or unknown values leave the key out.
      }
    }
    return with(chatBrain.toolExecutor) { applyEnableFlag(input, state) }
  }
}
