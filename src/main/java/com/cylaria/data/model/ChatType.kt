package com.cylaria.data.model

/** Kind of chat: a user chat, or one the system keeps for voice, desktop pet or its own use. */
enum class ChatType {
    CUSTOM,
    SYSTEM_CHAT,
    SYSTEM_VOICE,
    SYSTEM_DESKTOP_PET
}
