package com.cylaria.ui.features.agents.genui

/** The generated UI's bridge, under the name terminal/ui/ScreenContentLambda3 gives it. */
typealias GenUiController = AgentBridge
