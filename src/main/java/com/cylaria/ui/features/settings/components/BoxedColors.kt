@file:JvmName("BoxedColors")

package com.cylaria.ui.features.settings.components

import androidx.compose.ui.graphics.Color

/**
 * A boxed Compose [Color] from its packed value, for Java callers such as ColorChangeAction: Java
 * cannot name Color's own box-impl.
 */
fun boxColor(value: Long): Any = Color(value.toULong())
