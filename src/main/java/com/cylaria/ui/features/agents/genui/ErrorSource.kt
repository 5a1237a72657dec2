package com.cylaria.ui.features.agents.genui

/** Where a [GenUiError] arose: the parser reading the program. */
enum class ErrorSource { PARSER }

/** What kind of [GenUiError] it is: a statement that does not parse. */
enum class FlowWrapper { SYNTAX }
