package com.cylaria.core.chat

/** The chat message manager, under the package that the chat reset names it in. */
typealias AIMessageManager = com.cylaria.services.core.AIMessageManager
