package com.cylaria.data.tts

/** A text-to-speech voice: the one voice model of [com.cylaria.api.voice]. */
typealias Voice = com.cylaria.api.voice.Voice
