package com.cylaria.ui.common.displays

import android.graphics.Bitmap
import android.util.LruCache

/**
 * Bitmap cache sized in kilobytes that recycles the bitmaps it evicts.
 */
internal class BitmapCache(maxSize: Int) : LruCache<String, Bitmap>(maxSize) {

  public override fun entryRemoved(
    evicted: Boolean,
    key: String,
    oldValue: Bitmap,
    newValue: Bitmap?,
  ) {
    // Only evictions recycle. Bitmaps that are removed or replaced stay usable by whoever holds
    // them.
    if (evicted && newValue == null && !oldValue.isRecycled) {
      oldValue.recycle()
    }
  }

  public override fun sizeOf(key: String, bitmap: Bitmap): Int {
    // Sizes are in whole kilobytes, matching maxSize; a bitmap under 1024 bytes counts as 0.
    return bitmap.byteCount / 1024
  }
}
