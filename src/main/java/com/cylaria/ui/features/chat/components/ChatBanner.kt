package com.cylaria.ui.features.chat.components

/** A one-line banner shown across the chat. */
data class ChatBanner(val text: String)
