package com.cylaria.data.model

/** A screen position in dp from the top-right corner, where the voice bubble is placed. */
data class InputEvent(val x: Int, val y: Int)
