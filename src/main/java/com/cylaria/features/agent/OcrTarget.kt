/*
 * Value type pairing an integer id and text with two integer image coordinates.
 */
package com.cylaria.features.agent

data class OcrTarget(val id: Int, val text: String, val imageX: Int, val imageY: Int)
