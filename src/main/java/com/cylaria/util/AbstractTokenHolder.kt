package com.cylaria.util

/** The outcome of a text recognition: SuccessResult with the page read, or ErrorResult. */
abstract class AbstractTokenHolder
