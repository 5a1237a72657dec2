package com.cylaria.api.chat.brain

/**
 * The shared helpers under the name the display lambdas call them by (DisplayStateLambda logs the
 * export directory through its logConcatenated): the same object as [BrainHelpers].
 */
typealias SimulatedConnectionSerializer = BrainHelpers
