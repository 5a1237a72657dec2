package com.cylaria.api.chat.brain

import java.util.Date

/**
 * Per-conversation state of the chat brain.
 */
data class TwBrainState(
  val chatId: String,
  var memory: BrainMemory = BrainMemory(),
  var userProfile: UserProfile = UserProfile(),
  val midSessionNotes: MutableList<TwMidSessionNote> = mutableListOf(),
  var mode: TwAgentMode = TwAgentMode(false, false, false),
  val activeBranches: MutableList<Any> = mutableListOf(),
  val fileSnapshots: MutableMap<String, Any> = mutableMapOf(),
  val iterationBudget: Int = 20,
  var currentIteration: Int = 0,
  val maxContextTokens: Int = 160000,
  val sessionStartedAt: Date = Date(),
  val loadedSkills: MutableList<Any> = mutableListOf(),
  var conversationHistory: List<Pair<String, String>> = emptyList(),
  val modelRouter: ModelRouter = ModelRouter(),
)
