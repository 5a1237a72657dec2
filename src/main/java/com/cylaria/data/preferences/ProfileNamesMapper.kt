/*
 * Maps each preferences snapshot to the stored appearance description string rather than to
 * profile names.
 */
package com.cylaria.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

/**
 * 将偏好设置映射为外观描述
 * 未设置时使用默认描述
 */
class ProfileNamesMapper(private val downstream: FlowCollector<String>) : FlowCollector<Preferences> {

  /**
   * An unset appearance key falls back to a fixed tag-style description, so downstream always
   * receives a non-null string.
   */
  override suspend fun emit(value: Preferences)
  { downstream.emit(value[PreferenceKeys3.APPEARANCE_KEY] ?: "kipfel vrchat, long hair, Matcha color hair, purple eyes, sweater vest, black skirt, black necktie, collared shirt, long sleeves, black headwear, beanie, pleated skirt, hair bun, white shirt, hair ribbon, hairclip, hair between eyes, black footwear, blush, hair ornament, cat hat, very long hair, sweater, animal ear headwear, bag, bandaid on leg, socks") }

}
