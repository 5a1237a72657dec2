/*
 * Pairs an integer dimension with an array of QrPoint values.
 */
package com.cylaria.util

import qrcode.QrPoint

data class DetectedQr(
    val dimension: Int,
    val points: Array<QrPoint>
)
