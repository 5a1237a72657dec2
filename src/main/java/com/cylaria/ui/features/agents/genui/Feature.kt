package com.cylaria.ui.features.agents.genui

/** The language features a GenUI prompt section or example depends on (see [Flags]). */
enum class Feature {
    TOOL_CALLS,
    BINDINGS,
    EDIT_MODE,
    INLINE_MODE,
}
