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
typealias Persona = TwPersona
typealias PersonaFile = TwPersonaFile
typealias BrainState = TwBrainState
typealias ConversationState = TwBrainState
typealias ModelRouter = TwModelRouter
typealias MidSessionNote = TwMidSessionNote
typealias SessionBranch = TwSessionBranch

/** The chat brain, as the brain's tool-call helpers name it. */
typealias AttachmentDelegate = ChatBrain

/** The brain keeps the conversation of a snapshot as its history holds it: (role, content) pairs. */
typealias ConversationMessage = Pair<String, String>

/** What a mid-session note was left for. */
enum class MidSessionNoteType {
    /** A direction the user gave for the rest of the session. */
    STEER,
    /** A task to take up after the current one. */
    QUEUE,
    /** A side remark to keep in mind. */
    BTW,
    /** A reasoning step the model chose to keep. */
    REASONING,
}

/** Where a memory entry stands: its category, then its title (Approval matches entries by its end). */
val TwMemoryEntry.path: String get() = "$category/$title"
