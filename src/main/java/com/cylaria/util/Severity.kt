package com.cylaria.util

/** How grave a [ParseError] is. */
enum class Severity { ERROR }
