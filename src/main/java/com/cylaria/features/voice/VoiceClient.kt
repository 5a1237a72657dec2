package com.cylaria.features.voice

/** The voice session, as the request runner names it. */
typealias VoiceClient = VoiceAgentSession

/** Listens for one spoken request and runs it (see [SessionLifetimeTask]). */
internal suspend fun VoiceClient.runRequest() = SessionLifetimeTask(null)
