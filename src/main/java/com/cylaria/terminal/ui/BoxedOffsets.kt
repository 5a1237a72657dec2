@file:JvmName("BoxedOffsets")

package com.cylaria.terminal.ui

import androidx.compose.ui.geometry.Offset

/**
 * A boxed Compose [Offset] from its packed bits (x in the high word, y in the low word), for Java
 * callers such as ScreenStateAction: Java cannot name Offset's own box-impl.
 */
fun boxOffset(packed: Long): Any = Offset(Float.fromBits((packed ushr 32).toInt()), Float.fromBits(packed.toInt()))
