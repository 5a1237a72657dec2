package com.cylaria.data.model

/** Group a model parameter is shown under. */
enum class ParameterCategory {
    GENERATION,
    CREATIVITY,
    REPETITION,
    OTHER
}
