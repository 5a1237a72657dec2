package com.cylaria.data.model

/** Group a model parameter is shown under. */
enum class ParameterCategory {
    GENERATION,
    CREATIVITY,
    REPETITION,
    OTHER
}

/** The same categories under the name the parameter tabs' label and selection use (StatusLabelContent). */
typealias AgentCategory = ParameterCategory
