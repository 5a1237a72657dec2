package com.cylaria.features.agent

/** How strongly the agent is repeating itself; EXACT is the same action with the same arguments on the same screen. */
enum class LoopTier { EXACT }
