package com.cylaria.api.chat.brain

/*
 * The brain's classes are declared with a "Tw" prefix; much of the code names them without it.
 * These names point at the one declaration of each.
 */

typealias MemoryEntry = TwMemoryEntry
typealias MemoryEntry2 = TwMemoryEntryData
typealias BrainMemory = TwBrainMemory
typealias BrainMemoryData = TwBrainMemoryData
typealias BrainInsights = TwBrainInsights
typealias BrainInsightsData = TwBrainInsightsData
typealias UserProfile = TwUserProfile
