package com.cylaria.api.chat.brain

/** The kind of a [SlashSuggestion] (its `type`): the chat's suggestions are all brain commands. */
enum class SaveBotContinuation { COMMAND }
