package com.cylaria.ui.features.chat.components

/** How chat messages are drawn: as bubbles or as the plain "cursor" layout. */
enum class ChatStyle { BUBBLE, CURSOR }
