package com.cylaria.ui.features.agents.genui

/** A titled example snippet and the set of features it requires. */
data class ExampleBlock(
    val title: String,
    val source: String,
    val requires: Set<Feature> = emptySet(),
)
