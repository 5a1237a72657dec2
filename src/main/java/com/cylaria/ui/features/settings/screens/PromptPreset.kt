package com.cylaria.ui.features.settings.screens

import android.content.Context

/** The preset a new prompt tag is created from: the bilingual tag preset. */
typealias PromptPreset = PresetTagBilingual

/** Whether the first configured locale is Chinese (see [PresetTagBilingual.isChineseLocale]). */
fun Context.isChineseLocale(): Boolean = PresetTagBilingual.isChineseLocale(this)

/** The profile's memory box, by the getter name the counts read it under. */
internal fun com.cylaria.data.repository.MemoryRepository.getMemoryBox() = memoryBox
