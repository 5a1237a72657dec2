package com.cylaria.api.chat.brain

// Runs a single turn through the prompt runner with the current brain state.
internal suspend fun ChatBrain.modelTurnCall(turn: String, state: BrainState): String =
    promptRunner.execute(mapOf("turn" to turn), state)
