package com.cylaria.ui.features.chat.components.style.bubble

import android.graphics.Bitmap

data class ImageLinkData(
  val bitmap: Bitmap?,
  val id: String,
) {
  // Hashed and printed in the order id, bitmap
  override fun hashCode(): Int = id.hashCode() * 31 + (bitmap?.hashCode() ?: 0)

  override fun toString(): String = "ImageLinkData(id=$id, bitmap=$bitmap)"
}
