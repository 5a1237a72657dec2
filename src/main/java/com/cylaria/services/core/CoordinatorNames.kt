package com.cylaria.services.core

/** Other names for the chat delegates in this package. */
typealias MessageCoordinator = MessageCoordinationDelegate

/** The message-processing delegate, as EmitMessageAction names the service it emits through. */
typealias BrainToolService = MessageProcessingDelegate

/** A one-argument result callback (ClearActiveChatLambda's onResult). */
typealias ResultCallback<T> = (T) -> Unit

/** The coordination delegate as ManualMemoryUpdate names it (its log tag is "MessageCoordinationDelegate"). */
typealias ChatMessagesCompanion = MessageCoordinationDelegate

/** The coordination delegate as ChatReplyLambda, the suspend lambda of its send, names it. */
typealias ChatCoordinator = MessageCoordinationDelegate
