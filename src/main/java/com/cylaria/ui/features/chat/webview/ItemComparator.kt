package com.cylaria.ui.features.chat.webview

import com.cylaria.data.skill.SkillRepository.InstalledSkill

/** Orders list items; kind 4 orders installed skills by name (MemoryScreenCallbacks' skill list). */
class ItemComparator(private val kind: Int) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int = compareValues((a as InstalledSkill).name, (b as InstalledSkill).name)
}
