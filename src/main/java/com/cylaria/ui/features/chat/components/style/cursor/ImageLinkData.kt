/*
 * Pairs an image identifier with a bitmap that may be null.
 */
package com.cylaria.ui.features.chat.components.style.cursor

import android.graphics.Bitmap

data class ImageLinkData(val id: String, val bitmap: Bitmap?)
