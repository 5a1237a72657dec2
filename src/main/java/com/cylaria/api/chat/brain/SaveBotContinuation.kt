package com.cylaria.api.chat.brain

/** The kind of a [SlashSuggestion] (its `type`); no line names a kind of its own. */
enum class SaveBotContinuation
