package com.cylaria.services.core

import kotlinx.coroutines.flow.first

/** Awaits the first value of the active card id preference. */
internal suspend fun ReadFirstPreferenceLambda(coordinator: MessageCoordinator): String =
    coordinator.chatState.activeCardIdFlow.first()
