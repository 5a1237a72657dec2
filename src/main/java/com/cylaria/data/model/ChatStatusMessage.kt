package com.cylaria.data.model

/** A chat state that shows a status line (for example while a summary is generated). */
data class ChatStatusMessage(val message: String) : PersonalityBase()
